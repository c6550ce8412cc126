package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Paper;
import com.pelnelix.learning.entity.PaperItem;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.course.PaperCommit;
import com.pelnelix.learning.course.PaperItemCreate;
import com.pelnelix.learning.course.PaperItemDestroy;
import com.pelnelix.learning.course.PaperShow;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for managing one paper. It loads the paper's items, adds items through dialog 10000, and
 * submits answers through PaperCommit. The right button's job depends on the AppManager role.
 */
public class ExamMngrActivity extends BaseActivity {

    private TextView leftTabView;
    private TextView rightTabView;
    private LinearLayout tabLayout;
    private ListView listView;
    private com.pelnelix.learning.adapter.ExamMngrAdapter adapter;
    private TextView scoreView;

    Paper exam;
    private User user;

    private static final String TAG = ExamMngrActivity.class.getSimpleName();

    /**
     * Set to 1 whenever dialog 10000 is built. The number buttons only change the count while this
     * is not 3.
     */
    int dialogMode = 0;

    LinearLayout numsLayout;
    EditText numsEdit;
    int surveyNum;

    /**
     * Shows progress dialog 1000 before the request. onResult removes that dialog first for every
     * task result.
     */
    static void createItem(ExamMngrActivity activity, int type, String content, String answer, int optionCount) {
        activity.showDialog(1000);
        activity.executeTask(new PaperItemCreate(AppManager.getInstance()
                .getCurrentCourse().getId(), activity.exam.getId(), type, content, answer, optionCount),
                activity);
    }

    /**
     * Reloads the whole paper with PaperShow. When a user was passed in, the request is narrowed
     * to that user's id.
     */
    private void initTitleBar() {
        PaperShow task = new PaperShow(AppManager.getInstance()
                .getCurrentCourse().getId(), exam.getId());
        if (user != null)
            task.setUserId(user.getId());
        executeTask(task, this);
    }

    /**
     * Sends PaperItemDestroy for item id within this paper. No progress dialog is shown for it.
     */
    public final void loadExamItem(long id) {
        PaperItemDestroy task = new PaperItemDestroy(AppManager.getInstance()
                .getCurrentCourse().getId(), exam.getId(), id);
        executeTask(task, this);
    }

    public final void openExamStat(PaperItem item) {
        Intent intent = new Intent(this, ExamStatActivity.class);
        intent.putExtra("com.mxiang.learning.intent.extra.EXAM", exam);
        intent.putExtra("com.mxiang.learning.intent.extra.EXAM_ITEM", item);
        startActivity(intent);
    }

    /**
     * Dialog 1000 is removed before anything else, so it also goes away when the response is null.
     * A null response is otherwise ignored.
     */
    @Override
    public final void onResult(Object o) {
        removeDialog(1000);
        BaseTask task = (BaseTask) o;
        Response resp = task.getResponse();
        if (resp != null) {
            switch (task.getTaskId()) {
                case 1000069:
                    if (resp.getStatusCode() == 200) {
                        ArrayList<PaperItem> items = PaperItem.parseList(resp
                                .getJson());
                        exam.setItems(items);

                        // An empty list only clears the adapter. The right button and score view
                        // keep whatever state they had.
                        if (items.size() > 0) {

                            // optBoolean returns false when "is_done" is absent, so a missing flag
                            // reads as not done.
                            final boolean isFinish = resp.getJson().optBoolean(
                                    "is_done");
                            if (isFinish) {
                                getRightButton().setVisibility(View.INVISIBLE);
                                // Once done, the score is shown only in the student role. In other
                                // roles the submit button is just hidden.
                                if (AppManager.getInstance().isStudent()) {
                                    scoreView.setVisibility(View.VISIBLE);
                                    scoreView.setText(String.format(
                                            getString(R.string.manage_survey_layout_score),
                                            String.valueOf(resp.getJson().optInt("score"))));
                                }
                            }
                            adapter.setEditable(isFinish);

                            adapter.setItems(items);
                        } else {
                            adapter.getItems().clear();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1000070:
                    // On success the whole paper is fetched again rather than patching the
                    // adapter. On failure the server's error message is shown.
                    if (resp.getStatusCode() == 200) {
                        initTitleBar();
                    } else
                        showToast(new ErrorResponse(resp.getJson())
                                .getErrorMessage());
                    break;
                case 1000071:
                    if (resp.getStatusCode() == 200) {
                        // removeDialog discards dialog 10000, so the next showDialog rebuilds it
                        // with empty inputs.
                        removeDialog(10000);
                        adapter.addItem(PaperItem.parse(resp.getJson()));
                        adapter.notifyDataSetChanged();
                    } else {
                        // dismissDialog keeps the dialog instance, so reopening it shows the text
                        // typed before the failed save.
                        dismissDialog(10000);
                        showToast(new ErrorResponse(resp.getJson())
                                .getErrorMessage());
                    }
                    break;
                case 1000073:
                    if (resp.getStatusCode() == 200) {
                        showToast(getString(R.string.manage_survey_commit_succ));
                    } else {
                        showToast(new ErrorResponse(resp.getJson())
                                .getErrorMessage());
                    }
                    break;
            }
        }
    }

    /**
     * In the final or started state this opens the add-item dialog. Otherwise it submits the
     * adapter's answers.
     */
    @Override
    protected final void onRightClick() {
        super.onRightClick();

        if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
            showDialog(10000);
        }else {
            showDialog(1000);
            try {
                HashMap<Long, Object> answers = adapter.getAnswers();
                JSONObject resp = new JSONObject();
                JSONArray arr = new JSONArray();
                // The body has the form {"items":[{"id":12,"content":"A"}, ...]}, with one entry
                // per answered item id.
                for (Map.Entry<Long, Object> entry : answers.entrySet()) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", entry.getKey());
                    obj.put("content", entry.getValue());
                    arr.put(obj);
                }

                // The array is never null, so "items" is always written. No answers gives
                // {"items":[]}.
                resp.putOpt("items", arr);
                Logger.logDebug(TAG, arr.toString());

                executeTask(new PaperCommit(AppManager.getInstance()
                        .getCurrentCourse().getId(), exam.getId(), resp.toString()),
                        this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manage_exam_layout_tab_left:
                Intent intent = new Intent(this, ExamStudentActivity.class);
                intent.putExtra("com.mxiang.learning.intent.extra.EXAM", exam);
                startActivity(intent);
                break;
            case R.id.manage_exam_layout_tab_right:
                Intent i = new Intent(this, ExamStatActivity.class);
                i.putExtra("com.mxiang.learning.intent.extra.EXAM", exam);
                startActivity(i);
                break;
            case R.id.survey_nums_reduce_btn:
                // An empty field or one that is not a number reads as 0, which neither button
                // changes.
                surveyNum = StringUtils.parseCount(numsEdit.getText()
                        .toString());
                if (dialogMode != 3) {
                    // This steps the value down by one only from 3..10, so this button never takes
                    // it below 2.
                    if (surveyNum <= 10 && surveyNum > 2) {
                        surveyNum -= 1;
                        numsEdit.setText(String
                                .valueOf(surveyNum));
                    }
                }
                break;
            case R.id.survey_nums_add_btn:
                surveyNum = StringUtils.parseCount(numsEdit.getText()
                        .toString());
                if (dialogMode != 3) {
                    // This steps the value up by one only from 2..9, so this button never takes it
                    // above 10.
                    if (surveyNum < 10 && surveyNum >= 2) {
                        surveyNum += 1;
                        numsEdit.setText(String
                                .valueOf(surveyNum));
                    }
                }
                break;
        }
        // The base handler runs for every view after the cases above.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_exam_layout);
        // The student role shows the list title; every other role shows the manage title.
        if (AppManager.getInstance().isStudent()) {
            showTitle(R.string.exam_list_activity_title);
        } else {
            showTitle(R.string.exam_manage_activity_title);
        }
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        tabLayout = (LinearLayout) findViewById(R.id.manage_exam_tab_layout);
        // Must match the branch in onRightClick. The add icon goes with the states that open
        // dialog 10000; the submit icon goes with the rest.
        if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
            getRightButton().setImage(R.drawable.ic_topbar_add);
        } else {
            getRightButton().setImage(R.drawable.ic_topbar_submit);

        }
        // The student and stat tabs are always hidden on this screen.
        tabLayout.setVisibility(View.GONE);
        leftTabView = (TextView) findViewById(R.id.manage_exam_layout_tab_left);
        rightTabView = (TextView) findViewById(R.id.manage_exam_layout_tab_right);
        listView = (ListView) findViewById(R.id.manage_exam_layout_list_view);
        scoreView = (TextView) findViewById(R.id.manage_exam_score_tv);
        rightTabView.setOnClickListener(this);
        leftTabView.setOnClickListener(this);

        adapter = new com.pelnelix.learning.adapter.ExamMngrAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Dialog 10000 is built once and reused until removeDialog discards it. numsLayout and
     * numsEdit always point at the most recently built instance.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 10000:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater layoutInflater = getLayoutInflater();
                View dialogView = layoutInflater.inflate(
                        R.layout.manage_survey_dialog_layout, null);
                final Spinner typeSpinner = (Spinner) dialogView
                        .findViewById(R.id.manage_survey_dialog_layout_type);

                LinearLayout answerLayout = (LinearLayout) dialogView.findViewById(R.id.manage_exam_dialog_answer_layout);
                // The layout is the survey dialog's. The answer row is made visible only here.
                answerLayout.setVisibility(View.VISIBLE);

                numsLayout = (LinearLayout) dialogView
                        .findViewById(R.id.manage_survey_dialog_nums_layout);
                ImageView addBtn = (ImageView) dialogView
                        .findViewById(R.id.survey_nums_add_btn);
                ImageView reduceBtn = (ImageView) dialogView
                        .findViewById(R.id.survey_nums_reduce_btn);
                addBtn.setOnClickListener(this);
                reduceBtn.setOnClickListener(this);
                numsEdit = (EditText) dialogView
                        .findViewById(R.id.survey_nums_text);

                ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
                        this, R.layout.spinner_style, getResources()
                        .getStringArray(
                                R.array.exam_item_name_list));
                typeAdapter
                        .setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                typeSpinner.setAdapter(typeAdapter);
                dialogMode = 1;

                final EditText contentInput = (EditText) dialogView
                        .findViewById(R.id.manage_survey_dialog_layout_content);
                // The type listener gets the content field so it can act on it when the item type
                // changes.
                typeSpinner.setOnItemSelectedListener(new ExamMngrTypeSelectListener(this, contentInput));
                final EditText answerInput = (EditText) dialogView.findViewById(R.id.manage_exam_dialog_layout_answer);
                builder.setView(dialogView);
                builder.setTitle(R.string.manage_survey_layout_add_title);
                builder.setPositiveButton(
                        R.string.manage_survey_layout_add_save,
                        new ExamMngrSaveListener(this, contentInput, answerInput));
                builder.setNegativeButton(
                        R.string.manage_survey_layout_add_cancel,
                        new ExamMngrDismissListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    /**
     * The paper and user are read again on every resume, so returning to this screen always
     * reloads the items. A missing paper ends the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        exam = (Paper) getIntent().getSerializableExtra(
                "com.mxiang.learning.intent.extra.EXAM");
        user = (User) getIntent().getSerializableExtra(
                "com.mxiang.learning.intent.extra.USER");
        if (exam != null)
            initTitleBar();
        else
            finish();
    }
}
