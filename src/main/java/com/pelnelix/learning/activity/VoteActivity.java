package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.VoteAddAdapter;
import com.pelnelix.learning.entity.CourseTask;
import com.pelnelix.learning.course.VoteCommit;
import com.pelnelix.learning.course.VoteCreate;
import com.pelnelix.learning.course.VoteDestroy;
import com.pelnelix.learning.course.VoteList;
import com.pelnelix.learning.course.VoteOpenClose;
import com.pelnelix.learning.course.VoteStart;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

/**
 * 投票页面
 * 
 */
public class VoteActivity extends BaseActivity {
    VoteAddAdapter adapter;

    private LinearLayout tabLayout;
    private TextView tabLeft, tabRight;
    private ListView listView;

    // 选项数组
    String[] optionLabels = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J" };

    /**
     * Set when dialog 100001 or 100002 is built.
     */
    long voteId;

    CourseTask vote;

    EditText numsEdit;

    /**
     * Row index taken from dialog 100002's args. The delete result removes this row.
     */
    int position;

    String title;

    /**
     * Sends the title field together with the course id and task id.
     */
    static void commitVote(final VoteActivity activity, final long taskId) {
        // The course id is read from AppManager at call time, not cached.
        final long courseId = AppManager.getInstance().getCurrentCourse().getId();
        activity.executeTask(new VoteCommit(courseId, taskId, activity.title), activity);
    }

    static void saveVote(final VoteActivity activity, final String name, final int itemNums) {
        final long courseId = AppManager.getInstance().getCurrentCourse().getId();
        activity.executeTask(new VoteCreate(courseId, name, itemNums), activity);
    }

    private View buildOptionGroup(final int itemNums) {
        RadioGroup group = new RadioGroup(this);
        // -1 is MATCH_PARENT; -2 below is WRAP_CONTENT.
        group.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        group.setBackgroundColor(Color.WHITE);

        for (int i = 0; i < itemNums; i++) {
            final RadioButton button = new RadioButton(this);
            // The button id is the zero-based option index, so option A is id 0.
            button.setId(i);
            button.setText(optionLabels[i]);
            button.setTextColor(Color.BLACK);
            group.addView(button, -1, -2);
        }
        // 单选选定事件
        group.setOnCheckedChangeListener(new VoteOptionCheckedListener(this));

        return group;
    }

    static void startVote(final VoteActivity activity, final String name, final int itemNums) {
        final long courseId = AppManager.getInstance().getCurrentCourse().getId();
        activity.executeTask(new VoteStart(courseId, name, itemNums), activity);
    }

    /**
     * Despite its name, this sends a VoteDestroy request for the task.
     */
    public final void loadVote(final long taskId) {
        final long courseId = AppManager.getInstance().getCurrentCourse().getId();
        executeTask(new VoteDestroy(courseId, taskId), this);
    }

    public final void openStatistics(final CourseTask vote) {
        Intent intent = new Intent(VoteActivity.this, VoteStatActivity.class);
        intent.putExtra("com.mxiang.learning.intent.extra.VOTE", vote);
        startActivity(intent);
    }

    @Override
    public final void onResult(final Object result) {
        super.onResult(result);
        removeDialog(1000);

        final BaseTask task = (BaseTask) result;
        final Response resp = task.getResponse();
        if (resp == null) {
            return;
        }

        switch (task.getTaskId()) {
            case 1000077:
                // 结果列表
                if (resp.getStatusCode() == 200) {
                    final ArrayList<CourseTask> list = CourseTask.parseList(resp.getJson());
                    // An empty result clears the current items, so votes that no longer exist
                    // disappear from the list.
                    if (list.size() > 0) {
                        adapter.setItems(list);
                    } else {
                        adapter.getItems().clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1000078:
            case 1000079:
                // 发布成功
                removeDialog(100000);
                if (resp.getStatusCode() == 200) {
                    adapter.addItem(CourseTask.parse(resp.getJson()));
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1000080:
                // 删除成功
                if (resp.getStatusCode() == 200) {
                    // position is the value last set by dialog 100002.
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1000081:
                // 开始、结束
                // A refused change is told and the list read again, so no switch keeps an unsaved value.
                if (resp.getStatusCode() != 200) {
                    showToast(new ErrorResponse(resp.getJson()).getErrorMessage());
                    executeTask(new VoteList(AppManager.getInstance().getCurrentCourse().getId()), this);
                }
                break;
            case 1000082:
                if (resp.getStatusCode() == 200) {
                    showToast(getString(R.string.manage_survey_commit_succ));
                    // 跳转统计界面
                    openStatistics(vote);
                }
                break;
        }
    }

    public final void setVoteEnabled(final boolean enabled, final long taskId) {
        final long courseId = AppManager.getInstance().getCurrentCourse().getId();
        executeTask(new VoteOpenClose(courseId, taskId, enabled), this);
    }

    @Override
    protected final void onRightClick() {
        super.onRightClick();
        // 试题发布
        if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
            showDialog(100000);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vote_nums_add_btn:
                // Empty or non-numeric text reads as 0. Plus only acts within 2..9, so 9 becomes 10
                // and 10 stays 10.
                final int addCount = StringUtils.parseCount(numsEdit.getText().toString());
                // 点击加号，最多10个选项
                if (addCount < 10 && addCount >= 2) {
                    numsEdit.setText(String.valueOf(addCount + 1));
                }
                break;
            case R.id.vote_nums_reduce_btn:
                final int reduceCount = StringUtils.parseCount(numsEdit.getText().toString());
                // 点击减号，至少2个选项
                if (reduceCount <= 10 && reduceCount > 2) {
                    numsEdit.setText(String.valueOf(reduceCount - 1));
                }
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_vote_layout);

        showTitle(R.string.course_tab_vote);

        // 基本设置
        getLeftButton().setImage(R.drawable.ic_topbar_back);
        // 试题列表
        tabLayout = (LinearLayout) findViewById(R.id.manage_vote_layout_tab_layout);
        tabLeft = (TextView) findViewById(R.id.manage_vote_layout_tab_left);
        tabRight = (TextView) findViewById(R.id.manage_vote_layout_tab_right);
        if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
            getRightButton().setImage(R.drawable.ic_topbar_add);
        }
        // The tab row is hidden, but the tabs still get click listeners below.
        tabLayout.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.learning_vote_layout_list_view);

        tabLeft = (TextView) findViewById(R.id.manage_vote_layout_tab_left);
        tabRight = (TextView) findViewById(R.id.manage_vote_layout_tab_right);

        adapter = new VoteAddAdapter(this);
        listView.setAdapter(adapter);
        // 点击查看统计
        listView.setOnItemClickListener(new VoteItemClickListener(this));
        // 注册
        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);
    }

    @Override
    protected Dialog onCreateDialog(final int id, final Bundle args) {
        final AlertDialog.Builder dialogBuilder;
        switch (id) {
            case 100000:
                dialogBuilder = new AlertDialog.Builder(this);
                final View dialog = getLayoutInflater().inflate(R.layout.manage_vote_list_dialog_layout, null);

                EditText nameText = (EditText) dialog.findViewById(R.id.vote_name_text);
                nameText.setText(R.string.vote_add_layout_default_content);
                nameText.setSelection(nameText.getText().length());

                numsEdit = (EditText) dialog.findViewById(R.id.vote_nums_text);
                // New votes start with four options.
                numsEdit.setText("4");
                // 注册点击事件
                ImageView addView = (ImageView) dialog.findViewById(R.id.vote_nums_add_btn);
                addView.setOnClickListener(this);
                ImageView reduceView = (ImageView) dialog.findViewById(R.id.vote_nums_reduce_btn);
                reduceView.setOnClickListener(this);

                dialogBuilder.setView(dialog);

                dialogBuilder.setTitle(R.string.vote_add_activity_title);

                // Neutral saves and positive starts. Both listeners read the same name field.
                dialogBuilder.setNeutralButton(R.string.manage_survey_list_layout_add_save, new VoteAddDialogListener(
                        this, nameText));
                dialogBuilder.setPositiveButton(R.string.manage_survey_list_layout_add_start,
                        new VoteEditDialogListener(this, nameText));
                dialogBuilder.setNegativeButton(R.string.manage_survey_list_layout_add_cancel,
                        new VoteDialogCloseListener(this));

                return dialogBuilder.create();
            case 100001:
                voteId = vote != null ? vote.getTaskId() : 0;
                title = null;

                dialogBuilder = new AlertDialog.Builder(this);
                View resubmit = null;

                // With no vote or no options the view stays null, and the dialog shows without
                // choices.
                if (vote != null) {
                    int itemNums = vote.getItemNums();
                    if (itemNums > 0) {
                        resubmit = buildOptionGroup(itemNums);
                    }
                }

                dialogBuilder.setView(resubmit);

                dialogBuilder.setTitle(R.string.vote_add_layout_dialog_title);

                dialogBuilder.setPositiveButton(R.string.manage_survey_commit_text, new VoteResubmitDialogListener(
                        this));
                dialogBuilder.setNegativeButton(R.string.manage_survey_list_layout_add_cancel,
                        new VoteCancelDialogListener(this));

                return dialogBuilder.create();
            case 100002:
                // Args are read only when the dialog is built. A cached dialog keeps its first
                // values unless it is removed before the next show.
                voteId = args.getLong("vote_id");
                position = args.getInt("position");

                dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.survey_paper_delete_survey_sure);

                dialogBuilder.setPositiveButton(R.string.survey_paper_sure_str, new VoteRetryDialogListener(this));
                dialogBuilder.setNegativeButton(R.string.survey_paper_cancel_str, new VoteRetryCancelListener(this));

                return dialogBuilder.create();
            default:
                return super.onCreateDialog(id, args);
        }
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, so returning from the statistics screen refreshes the list.
        super.onResume();
        final long courseId = AppManager.getInstance().getCurrentCourse().getId();
        executeTask(new VoteList(courseId), this);
    }

}
