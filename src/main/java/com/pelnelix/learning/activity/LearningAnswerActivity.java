/*
 * Runs answer rounds for the current course. onCreate requests the course's round list, and the
 * results of the round, user-list, status, agree and award requests decide which dialogs show and
 * whether handler keeps the poll or refresh runnable posted. Every request goes through
 * executeTask with this activity as callback, and onResult switches on the task id. currentRound
 * is set by the list or create result and must exist before the agree, status, user-list and ask
 * requests can name a round. Dialogs 20002 and 20004 read their user and count from Bundle args
 * that onResult fills.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.CourseStudentAdapter;
import com.pelnelix.learning.adapter.GroupRoundAdapter;
import com.pelnelix.learning.entity.Answer;
import com.pelnelix.learning.entity.CourseUser;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.award.CreateAwardRequest;
import com.pelnelix.learning.course.AnswerAgree;
import com.pelnelix.learning.course.AnswerAsk;
import com.pelnelix.learning.course.AnswerCommit;
import com.pelnelix.learning.course.AnswerCreate;
import com.pelnelix.learning.course.AnswerList;
import com.pelnelix.learning.course.AnswerShow;
import com.pelnelix.learning.course.AnswerUserList;
import com.pelnelix.net.BaseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Screen for running answer rounds. It creates and asks rounds, checks their status, chooses a
 * student and awards them, and polls through handler.
 */
public class LearningAnswerActivity extends BaseActivity {

    /**
     * Disabled in onCreate and enabled by the round list or create result.
     */
    private TextView consoleButton;
    /**
     * Shown only when the course has more than one round, and then it is filled with round
     * numbers.
     */
    private GridView roundGrid;
    private GridView studentGrid;
    // student layout
    private LinearLayout studentLayout;

    // adapter
    GroupRoundAdapter roundAdapter;
    /**
     * Starts with the course's students. The user-list result replaces or clears its items.
     */
    CourseStudentAdapter studentAdapter;

    /**
     * Null until the list result holds at least one round or the create result parses one.
     */
    Answer currentRound;

    // total round
    int roundCount = 1;

    /**
     * Read by the agree result to name the user in dialog 20002, so it must be set before that
     * result arrives.
     */
    CourseUser chosenStudent;

    /**
     * Needs currentRound to be set, because its id is read without a null check.
     */
    final void chooseUser(long userId) {
        long entityId = AppManager.getInstance().getCurrentCourse().getId();
        long roundId = currentRound.getId();
        executeTask(new AnswerAgree(entityId, roundId, userId), this);
    }

    /**
     * Sends roundCount, not a round id, together with the user and count.
     */
    final void createAward(long userId, int count) {
        executeTask(new CreateAwardRequest(roundCount, userId, count), this);
    }

    /**
     * Sends nothing when no round is current.
     */
    final void checkAnswerStatus() {
        long entityId = AppManager.getInstance().getCurrentCourse().getId();
        if (currentRound != null) {
            executeTask(new AnswerShow(entityId, currentRound.getId()), this);
        }
    }

    /**
     * Falls back to round id 0 when no round is current, so the request is sent either way.
     */
    final void awardAnswer(long userId, int count) {
        long entityId = AppManager.getInstance().getCurrentCourse().getId();
        long roundId = currentRound != null ? currentRound.getId() : 0L;
        executeTask(new AnswerCommit(entityId, roundId, userId, count), this);
    }

    /**
     * The console passes an empty title. LearningAnswerTitleSaveListener is the other listener
     * wired to the question dialog.
     */
    final void createRound(String title) {
        long entityId = AppManager.getInstance().getCurrentCourse().getId();
        executeTask(new AnswerCreate(entityId, title), this);
    }

    /**
     * Sends nothing when no round is current.
     */
    final void loadAnswerUsers() {
        long entityId = AppManager.getInstance().getCurrentCourse().getId();
        if (currentRound != null) {
            executeTask(new AnswerUserList(entityId, currentRound.getId()), this);
        }
    }

    /**
     * Posted for students after the round list result; removed when a status result reports the
     * round over, and in onDestroy.
     */
    private Runnable pollRunnable = new LearningAnswerPollTask(this);

    /**
     * Posted for non-students after the create result; removed when the agree result returns, and
     * in onDestroy.
     */
    private Runnable refreshRunnable = new LearningAnswerRefreshTask(this);

    Handler handler = new LearningAnswerHandler(this);

    @Override
    public final void onResult(Object result) {
        removeDialog(1000);
        BaseTask task = (BaseTask) result;
        Response response = task.getResponse();
        if (response != null) {
            switch (task.getTaskId()) {
                case 1000088:
                    if (response.getStatusCode() == 200) {
                        JSONObject json = response.getJson();
                        // optBoolean, optJSONObject and optInt return false, null and 0 for
                        // missing keys, so a status without a user object shows no dialog.
                        boolean isOver = json.optBoolean("is_over");
                        JSONObject userObj = json.optJSONObject("user");
                        int awardCount = json.optInt("award_count");
                        if (userObj != null) {
                            User user = new User(userObj);
                            // While the round is open, the chosen user is shown for confirmation.
                            // When it is over, polling stops and the award result is shown with
                            // the count.
                            if (!isOver) {
                                Bundle args = new Bundle();
                                args.putSerializable("user", user);
                                // removeDialog drops the cached dialog so that showDialog calls
                                // onCreateDialog again with the new user. Without it, the message
                                // built for the first user would stay.
                                removeDialog(20002);
                                showDialog(20002, args);
                            } else {
                                handler.removeCallbacks(pollRunnable);
                                Bundle args = new Bundle();
                                args.putSerializable("user", user);
                                args.putInt("nums", awardCount);
                                removeDialog(20004);
                                showDialog(20004, args);
                            }
                        }
                    }
                    break;
                case 1000089:
                    if (response.getStatusCode() == 200) {
                        JSONObject json = response.getJson();
                        // Without total_number the list is left unchanged. A positive count
                        // replaces it with each parsed user wrapped in a CourseUser, and zero or
                        // less clears it.
                        if (json.has("total_number")) {
                            if (json.optInt("total_number") > 0) {
                                ArrayList<User> list = User.parseUsers(json);
                                ArrayList<CourseUser> courseUsers = new ArrayList<CourseUser>();
                                for (int i = 0; i < list.size(); i++) {
                                    CourseUser user = new CourseUser();
                                    user.setUser(list.get(i));
                                    courseUsers.add(user);
                                }
                                studentAdapter.setItems(courseUsers);
                                studentAdapter.notifyDataSetChanged();
                            } else {
                                studentAdapter.getItems().clear();
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 1000091:
                    response.getStatusCode();
                    break;
                case 1000087:
                    if (response.getStatusCode() == 200) {
                        currentRound = Answer.parse(response.getJson());
                        // The console is enabled once a round exists. When no round exists, it is
                        // enabled only when the user is not a student.
                        if (currentRound != null) {
                            consoleButton.setEnabled(true);
                            if (!AppManager.getInstance().isStudent()) {
                                studentLayout.setVisibility(View.GONE);
                            }
                            loadAnswerUsers();
                            // Refreshing starts only when the user is not a student.
                            if (!AppManager.getInstance().isStudent()) {
                                handler.post(refreshRunnable);
                            }
                        } else {
                            if (!AppManager.getInstance().isStudent()) {
                                consoleButton.setEnabled(true);
                            }
                        }
                    }
                    break;
                case 1000086:
                    if (response.getStatusCode() == 200) {
                        JSONObject json = response.getJson();
                        // A count of zero leaves currentRound as it was. Otherwise the first
                        // parsed round becomes current; for example, a list [r5, r4] makes r5
                        // current.
                        if (json.has("total_number") && json.optInt("total_number") > 0) {
                            ArrayList<Answer> answers = Answer.parseList(json);
                            currentRound = answers.get(0);
                        }
                        if (currentRound != null) {
                            consoleButton.setEnabled(true);
                            if (!AppManager.getInstance().isStudent()) {
                                studentLayout.setVisibility(View.GONE);
                            }
                            loadAnswerUsers();
                            // Unlike the create result, this branch posts pollRunnable only
                            // when the user is a student.
                            if (AppManager.getInstance().isStudent()) {
                                handler.post(pollRunnable);
                            }
                        } else {
                            if (!AppManager.getInstance().isStudent()) {
                                consoleButton.setEnabled(true);
                            }
                        }
                    }
                    break;
                case 1000092:
                    if (response.getStatusCode() == 200) {
                        // Refreshing stops before the chosen user's confirmation is shown.
                        handler.removeCallbacks(refreshRunnable);
                        Bundle args = new Bundle();
                        // Names the user held in chosenStudent.
                        args.putSerializable("user", chosenStudent.getUser());
                        removeDialog(20002);
                        showDialog(20002, args);
                    }
                    break;
                case 1000095:
                    if (response.getStatusCode() == 200) {
                        JSONObject json = response.getJson();
                        JSONObject userObj = json.optJSONObject("user");
                        int awardCount = json.optInt("award_count");
                        // Shows the award result with the user and the award_count from the
                        // response.
                        User user = new User(userObj);
                        Bundle args = new Bundle();
                        args.putSerializable("user", user);
                        args.putInt("nums", awardCount);
                        removeDialog(20004);
                        showDialog(20004, args);
                    }
                    break;
            }
        }
    }

    @Override
    protected final void onRightClick() {
        // The question dialog is removed and rebuilt on each click, so its input starts empty.
        removeDialog(20003);
        showDialog(20003);
        super.onRightClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.learning_answer_layout_console:
                // For a student, the console asks the current round. Otherwise it refreshes the
                // answering users, or creates a round with an empty title if none exists.
                if (AppManager.getInstance().isStudent()) {
                    // start poll student list
                    long entityId = AppManager.getInstance().getCurrentCourse().getId();
                    if (currentRound != null) {
                        executeTask(new AnswerAsk(entityId, currentRound.getId()), this);
                    }
                } else {
                    if (currentRound != null) {
                        loadAnswerUsers();
                    } else {
                        createRound("");
                    }
                }
                break;
        }
        // super.onClick runs for every view after the switch.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learning_answer_layout);
        // Left
        showTitle(R.string.course_tab_answer);
        getLeftButton().setImage(R.drawable.ic_topbar_back);
        // "+" opens the question dialog (onRightClick).
        getRightButton().setImage(R.drawable.ic_topbar_add);
        consoleButton = (TextView)findViewById(R.id.learning_answer_layout_console);
        roundGrid = (GridView)findViewById(R.id.learning_answer_layout_round_grid);
        studentGrid = (GridView)findViewById(R.id.learning_answer_layout_student_gridview);

        consoleButton.setOnClickListener(this);
        // Stays disabled until a round list or create result enables it.
        consoleButton.setEnabled(false);
        studentLayout = (LinearLayout)findViewById(R.id.learning_answer_layout_ll);

        studentAdapter = new CourseStudentAdapter(this);
        // The course's students are shown at once. A later user-list result replaces them.
        studentAdapter.setItems(AppManager.getInstance().getCurrentCourse().getStudents());
        studentGrid.setAdapter(studentAdapter);
        studentGrid.setOnItemClickListener(new LearningAnswerItemClickListener(this));

        roundAdapter = new GroupRoundAdapter(this);
        roundCount = AppManager.getInstance().getCurrentCourse().getRoundCount();
        // With roundCount 3 the round grid holds 1, 2 and 3 and the student grid is hidden. With 1
        // or less, only the student grid is shown.
        if (roundCount > 1) {
            for (int i = 0; i < roundCount; i++) {
                roundAdapter.getRounds().add(i + 1);
            }
            roundGrid.setVisibility(View.VISIBLE);
            studentGrid.setVisibility(View.GONE);
        } else {
            roundGrid.setVisibility(View.GONE);
        }
        roundGrid.setOnItemClickListener(new LearningAnswerSelectListener(this));
        roundGrid.setAdapter(roundAdapter);
        long entityId = AppManager.getInstance().getCurrentCourse().getId();
        // The round list result sets currentRound and enables the console.
        executeTask(new AnswerList(entityId), this);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        View view = null;
        AlertDialog.Builder builder;
        switch (id) {
            case 20000:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.learning_answer_dialog_layout_title);
                builder.setMessage(R.string.learning_answer_dialog_layout_notice);
                builder.setPositiveButton(R.string.sdk_label_ok,
                        new LearningAnswerDialogListener(this));
                builder.setNegativeButton(R.string.sdk_label_cancel,
                        new LearningAnswerExitListener(this));
                dialog = builder.create();
                break;
            case 20001:
                builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.award_dialog_layout, null);
                TextView textView = (TextView)view.findViewById(R.id.award_layout_content);
                textView.setText(R.string.learning_answer_dialog_layout_award);
                // This count input is passed to ScoreInputConfirmListener along with the activity.
                EditText awardNumInput = (EditText)view.findViewById(R.id.award_layout_nums);
                // nums input
                builder.setView(view);
                builder.setTitle(R.string.learning_answer_dialog_layout_title);
                builder.setPositiveButton(R.string.sdk_label_ok, new ScoreInputConfirmListener(
                        this, awardNumInput));
                builder.setNegativeButton(R.string.sdk_label_cancel, new AnswerDismissListener(
                        this));
                dialog = builder.create();
                break;
            case 20002:
                User user = (User)args.getSerializable("user");
                builder = new AlertDialog.Builder(this);
                // With no user the dialog has its title and buttons but no message.
                if (user != null) {
                    builder.setMessage(String.format(
                            getString(R.string.course_answer_dialog_content), user.getName()));
                }
                builder.setTitle(R.string.learning_answer_dialog_layout_title);
                builder.setPositiveButton(R.string.sdk_label_ok, new LearningAnswerShowDialogListener(
                        this));
                builder.setNegativeButton(R.string.sdk_label_cancel, new LearningAnswerCloseListener(this));
                dialog = builder.create();
                break;
            case 20003:
                builder = new AlertDialog.Builder(this);
                inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.manage_survey_list_dialog_layout, null);
                textView = (TextView)view.findViewById(R.id.manage_survey_list_dialog_name);
                textView.setText(R.string.learning_answer_dialog_layout_question);
                // This question input is passed to LearningAnswerTitleSaveListener.
                EditText itemInput = (EditText)view.findViewById(R.id.manage_survey_list_dialog_input);
                // input
                builder.setView(view);
                builder.setTitle(R.string.learning_answer_dialog_title);
                builder.setPositiveButton(R.string.manage_survey_list_layout_add_save,
                        new LearningAnswerTitleSaveListener(this, itemInput));
                builder.setNegativeButton(R.string.manage_survey_list_layout_add_cancel,
                        new LearningAnswerDismissListener(this));
                dialog = builder.create();
                break;
            case 20004:
                // awardUser is dereferenced for its name, so the Bundle must hold a user.
                User awardUser = (User)args.getSerializable("user");
                int nums = args.getInt("nums");
                builder = new AlertDialog.Builder(this);
                inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.award_result_dialog_layout, null);
                ((TextView)view.findViewById(R.id.award_result_name_text)).setText(String.format(
                        getString(R.string.course_answer_dialog_award_to), awardUser.getName()));
                ((TextView)view.findViewById(R.id.award_result_nums_text)).setText(String.valueOf(nums));
                builder.setView(view);
                builder.setTitle(R.string.learning_answer_dialog_layout_title);
                // The shown user and count are handed to the submit listener for the OK action.
                builder.setPositiveButton(R.string.sdk_label_ok, new LearningAnswerSubmitListener(
                        this, awardUser, nums));
                builder.setNegativeButton(R.string.sdk_label_cancel, new LearningAnswerCancelListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending pollRunnable and refreshRunnable posts are dropped so that they do not run after
        // the activity is gone.
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(refreshRunnable);
    }
}
