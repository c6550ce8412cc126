/*
 * Lists teachers and lets the user add or remove one, each through a request whose reply comes
 * back to onResult as a BaseTask and is handled by task id. onCreate binds a TeacherMngrAdapter to
 * the list and requests the list once. onRightClick clears the name and mobile values and opens
 * dialog 10000. doShowUser looks a user up by the current mobile so that onResult can copy the
 * returned name into the name field. createTeacher and deleteTeacher show dialog 1000 before
 * sending, and onResult removes it and then updates the adapter.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.adapter.TeacherMngrAdapter;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.account.UserShowTask;
import com.pelnelix.learning.course.TeacherCreate;
import com.pelnelix.learning.course.TeacherDestroy;
import com.pelnelix.learning.course.TeacherList;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

public class TeacherMngrActivity extends BaseActivity {

    static final String TAG = TeacherMngrActivity.class.getSimpleName();

    private View emptyView;
    private ListView listView;

    private TeacherMngrAdapter adapter;

    /**
     * These edit fields stay null until onCreateDialog first builds dialog 10000, which is why
     * onRightClick checks them before writing.
     */
    EditText nameEdit, mobileEdit;
    String name, mobile;

    /**
     * Index of the row whose delete request was sent last. onResult removes that row when the
     * reply is 200. Only one value is kept, so it always refers to the latest deleteTeacher call.
     */
    private int pendingPosition;

    // 根据手机号查询用户，用于回填姓名
    static void doShowUser(final TeacherMngrActivity activity) {
        Logger.logDebug(TAG, "doShowUser: mobile=" + activity.mobile);
        // The reply reaches onResult under the user lookup case, where a 200 response replaces
        // name and the name field's text.
        UserShowTask task = new UserShowTask();
        task.setMobile(activity.mobile);
        activity.executeTask(task, activity);
    }

    @Override
    protected final void onRightClick() {
        // showDialog builds dialog 10000 once and reuses it, so both values and fields are cleared
        // here or the dialog would show the previous entry.
        name = "";
        mobile = "";
        if (nameEdit != null) {
            nameEdit.setText(name);
        }
        if (mobileEdit != null) {
            mobileEdit.setText(mobile);
        }
        showDialog(10000);
    }

    public final void createTeacher() {
        showDialog(1000);
        // Sends the current name and mobile values. On a 200 reply the parsed CourseUser is added
        // to the adapter; otherwise the server's error message is shown.
        TeacherCreate task = new TeacherCreate(mobile);

        task.setName(name);

        executeTask(task, this);
    }

    @Override
    public final void onResult(Object result) {
        // Dialog 1000 is removed before any check, so it closes even when the reply is null or its
        // id matches no case.
        removeDialog(1000);

        final BaseTask task = (BaseTask) result;
        final Response resp = task.getResponse();
        // A task without a response ends here and leaves the list unchanged.
        if (resp == null) {
            return;
        }

        switch (task.getTaskId()) {
            case 1000016: // 添加老师
                if (resp.getStatusCode() == 200) {
                    adapter.addTeacher(new CourseUser(resp.getJson()));
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(new ErrorResponse(resp.getJson()).getErrorMessage());
                }
                break;
            case 1000015: // 老师列表
                if (resp.getStatusCode() == 200) {
                    adapter.addTeachers(CourseUser.parseList(resp.getJson()));
                    adapter.notifyDataSetChanged();
                }
                // The empty view is attached only after the first list reply, whatever its status,
                // so the empty layout is not shown while the list is still loading.
                listView.setEmptyView(emptyView);
                break;
            case 1000005: // 查询用户
                if (resp.getStatusCode() == 200) {
                    User user = new User(resp.getJson());
                    name = user.getName();
                    // A null name becomes an empty string, so name stays non-null for a later
                    // createTeacher.
                    if (name == null) {
                        name = "";
                    }
                    nameEdit.setText(name);
                }
                break;
            case 1000017: // 删除老师
                if (resp.getStatusCode() == 200) {
                    // The row is removed by the index that deleteTeacher stored, not by the
                    // teacher's id.
                    adapter.getTeachers().remove(pendingPosition);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(new ErrorResponse(resp.getJson()).getErrorMessage());
                }
                break;
        }
    }

    public final void deleteTeacher(final int position) {
        showDialog(1000);
        // Stored before sending so that onResult knows which row to drop.
        pendingPosition = position;
        executeTask(new TeacherDestroy(adapter.getTeacher(position).getId()), this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_teacher_layout);
        showTitle(R.string.train_mngr_label_teacher_mngr);

        getLeftButton().setImage(R.drawable.ic_topbar_back);
        getRightButton().setImage(R.drawable.ic_topbar_add);

        listView = (ListView) findViewById(R.id.manage_teacher_layout_list_view);
        emptyView = findViewById(R.id.empty_layout);

        adapter = new TeacherMngrAdapter(this);
        listView.setAdapter(adapter);

        executeTask(new TeacherList(), this);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {

        switch (id) {
            case 10000:
                final AlertDialog.Builder addbuilder = new AlertDialog.Builder(this);
                final View addDialog = getLayoutInflater().inflate(R.layout.manage_teacher_dialog_layout, null);
                addbuilder.setView(addDialog);
                addbuilder.setTitle(R.string.manage_teacher_layout_add_title);

                // Only one watcher is attached, because the dialog is built once and then cached
                // by showDialog.
                final TeacherMngrSearchWatcher watcher = new TeacherMngrSearchWatcher(this);

                nameEdit = (EditText) addDialog.findViewById(R.id.manage_teacher_dialog_name);
                mobileEdit = (EditText) addDialog.findViewById(R.id.manage_teacher_dialog_mobile);
                mobileEdit.addTextChangedListener(watcher);

                Button submitBtn = (Button) addDialog.findViewById(R.id.manage_teacher_dialog_submit);
                Button cancelBtn = (Button) addDialog.findViewById(R.id.manage_teacher_dialog_cancel);

                // The dialog is wired twice: the builder buttons and the layout's own submit and
                // cancel buttons each get their own listener.
                addbuilder.setPositiveButton(R.string.manage_student_layout_submit_btn,
                        new TeacherMngrConfirmDialogListener(this));
                addbuilder.setNegativeButton(R.string.manage_student_layout_cancel_btn,
                        new TeacherMngrCancelDialogListener(this));

                submitBtn.setOnClickListener(new TeacherMngrSaveClickListener(this));
                cancelBtn.setOnClickListener(new TeacherMngrCancelClickListener(this));

                return addbuilder.create();
            default:
                return super.onCreateDialog(id);
        }
    }

}
