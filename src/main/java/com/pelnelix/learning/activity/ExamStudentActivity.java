package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.Paper;
import com.pelnelix.learning.entity.SelectableUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.course.PaperUserList;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

/**
 * Lists the students of a paper under three tabs: all, done and to-do. "Done" means the user's id
 * appears in the PaperUserList response.
 */
public class ExamStudentActivity extends BaseActivity {

    private TextView allView;
    private TextView doneView;
    private TextView todoView;
    private GridView gridView;
    com.pelnelix.learning.adapter.SurveyStudentAdapter2 studentAdapter;
    /**
     * Filled from the cached course users. Each entry is a SelectableUser whose selected flag
     * marks a done student.
     */
    private ArrayList students = new ArrayList(0);
    Paper exam;

    /**
     * Builds the to-do tab from unselected students, skipping null entries.
     */
    private void initTitleBar() {
        ArrayList users = new ArrayList(0);
        for (int i = 0, n = students.size(); i < n; i++) {
            SelectableUser sUser = (SelectableUser) students.get(i);
            if (sUser != null && !sUser.isSelected()) {
                users.add(sUser);
            }
        }
        studentAdapter.setItems(users);
        studentAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResult(Object o) {
        removeDialog(1000);
        BaseTask task = (BaseTask) o;
        Response resp = task.getResponse();
        if (resp != null) {
            switch (task.getTaskId()) {
                case 1000072:
                    if (resp.getStatusCode() == 200) {
                        ArrayList<CourseUser> originUsers = AppManager.getInstance().getTokenStore().getCourseUsers();
                        ArrayList<User> users = User.parseUsers(resp.getJson());
                        // Every cached course user gets an entry, whether or not the server listed
                        // them.
                        for (int i = 0, n = originUsers.size(); i < n; i++) {
                            CourseUser user = originUsers.get(i);
                            SelectableUser suser = new SelectableUser();
                            suser.setUser(user.getUser());
                            // A miss sets selected to false and a match sets true and stops. If
                            // the server list is empty, setSelected is never called and the entry
                            // keeps its default.
                            for (int j = 0; j < users.size(); j++) {
                                User u = users.get(j);
                                if (u.getId() == user.getUserId()) {
                                    suser.setSelected(true);
                                    break;
                                }
                                suser.setSelected(false);
                            }
                            students.add(suser);
                        }
                    }
                    // The tabs get listeners only after the first result arrives, including when
                    // the status is not 200. Clicks before then do nothing.
                    allView.setOnClickListener(this);
                    doneView.setOnClickListener(this);
                    todoView.setOnClickListener(this);
                    // Selects the "all" tab as the initial view. This also runs super.onClick with
                    // allView.
                    onClick(allView);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_student_layout_all:
                allView.setBackgroundResource(R.drawable.ic_btn_item_pressed);
                doneView.setBackgroundResource(R.drawable.ic_btn_item_normal);
                todoView.setBackgroundResource(R.drawable.ic_btn_item_normal);
                // The adapter receives the students list itself. The other two tabs pass newly
                // built lists.
                studentAdapter.setItems(students);
                studentAdapter.notifyDataSetChanged();
                break;
            case R.id.exam_student_layout_done:
                allView.setBackgroundResource(R.drawable.ic_btn_item_normal);
                doneView.setBackgroundResource(R.drawable.ic_btn_item_pressed);
                todoView.setBackgroundResource(R.drawable.ic_btn_item_normal);

                ArrayList users = new ArrayList(0);
                for (int i = 0, n = students.size(); i < n; i++) {
                    SelectableUser sUser = (SelectableUser) students.get(i);
                    if (sUser != null && sUser.isSelected()) {
                        users.add(sUser);
                    }
                }
                studentAdapter.setItems(users);
                studentAdapter.notifyDataSetChanged();
                break;
            case R.id.exam_student_layout_todo:
                allView.setBackgroundResource(R.drawable.ic_btn_item_normal);
                doneView.setBackgroundResource(R.drawable.ic_btn_item_normal);
                todoView.setBackgroundResource(R.drawable.ic_btn_item_pressed);
                initTitleBar();
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_exam_student_layout);
        showTitle(R.string.exam_student_activity_title);
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        allView = (TextView) findViewById(R.id.exam_student_layout_all);
        doneView = (TextView) findViewById(R.id.exam_student_layout_done);
        todoView = (TextView) findViewById(R.id.exam_student_layout_todo);

        gridView = (GridView) findViewById(R.id.student_exam_layout_grid_view);
        studentAdapter = new com.pelnelix.learning.adapter.SurveyStudentAdapter2(this);
        gridView.setAdapter(studentAdapter);
        gridView.setOnItemClickListener(new ExamStudentItemClickListener(this));


        exam = (Paper) getIntent().getSerializableExtra(
                "com.mxiang.learning.intent.extra.EXAM");
        // Without a paper the activity ends and no request is sent.
        if (exam != null) {
            long courseId = AppManager.getInstance().getCurrentCourse().getId();
            executeTask(new PaperUserList(courseId, exam.getId()), this);

        } else {
            finish();
        }
    }
}
