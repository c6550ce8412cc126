package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.course.PaperItemStatUsers;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Grid of the users who gave one option key on one paper item.
 */
public class ExamStatStudentListActivity extends BaseActivity {

    private TextView titleView2;
    private GridView gridView;
    private com.pelnelix.learning.adapter.VoteStudentGridAdapter studentAdapter;

    private String optionKey;
    private long paperId;
    private long itemId;


    /**
     * If "total_number" is missing or not positive, the grid is left unchanged.
     */
    @Override
    public final void onResult(Object o) {
        removeDialog(1000);
        BaseTask task = (BaseTask) o;
        Response resp = task.getResponse();
        if (resp != null) {
            switch (task.getTaskId()) {
                case 1000075:
                    if (resp.getStatusCode() == 200) {
                        JSONObject json = resp.getJson();
                        if (json.has("total_number")) {
                            int number = json.optInt("total_number");
                            if (number > 0) {
                                ArrayList<User> users = User.parseUsers(json);
                                studentAdapter.setItems(users);
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_stat_user_list_layout);
        Bundle bundle = getIntent().getExtras();
        // Without extras the option key stays null and both ids stay 0, and the request below is
        // still sent.
        if (bundle != null) {
            optionKey = bundle.getString("option_key");
            paperId = bundle.getLong("paper_id");
            itemId = bundle.getLong("item_id");
        }
        showTitle(R.string.exam_student_bar_right_label);
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        gridView = (GridView) findViewById(R.id.vote_stat_layout_grid_view);
        studentAdapter = new com.pelnelix.learning.adapter.VoteStudentGridAdapter(this);
        gridView.setAdapter(studentAdapter);

        titleView2 = (TextView)findViewById(R.id.vote_student_layout_title);
        titleView2.setText(String.format(getString(R.string.vote_student_activity_title_format), optionKey));

        // Progress dialog 1000 is removed at the top of onResult.
        showDialog(1000);
        long courseId = AppManager.getInstance().getCurrentCourse().getId();
        executeTask(new PaperItemStatUsers(courseId, paperId, itemId, optionKey), this);
    }
}
