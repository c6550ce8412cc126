/*
 * Lets a manager or teacher award points to course members, who are grouped into teams and, when
 * there is more than one round, into rounds. onCreate builds the round, team and member grids, and
 * sets a member click listener only for those roles. Each onResume reloads the awards for roundId
 * through ListAwardsRequest. showAwardDialog and awardMembers are static helpers that work on the
 * shared fields currentMember, points, selectedMember and selectedGroup, which must be set before
 * they run. onResult fills the team grid from the list response and, after a successful award,
 * adds points to both the member's and the team's counts.
 */
package com.pelnelix.learning.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.CourseAwardAdapter;
import com.pelnelix.learning.adapter.AwardRoundAdapter;
import com.pelnelix.learning.adapter.StudentAvatarAdapter;
import com.pelnelix.learning.entity.Team;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.learning.award.CreateAwardRequest;
import com.pelnelix.learning.award.ListAwardsRequest;
import com.pelnelix.net.BaseTask;
import com.pelnelix.view.DragGridView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseAwardActivity extends BaseActivity {

    private GridView roundGridView;

    private GridView groupGridView;

    private DragGridView studentGridView;

    /**
     * Round number sent with both the list and the create requests; rounds are numbered from 1.
     */
    int roundId = 1;

    /**
     * Index passed to groupAdapter.getTeamAt when an award succeeds.
     */
    int selectedGroup = 1;

    /**
     * Index into studentAdapter that is read back in onResult when an award succeeds; it defaults
     * to 1.
     */
    int selectedMember = 1;

    AwardRoundAdapter roundAdapter;

    CourseAwardAdapter groupAdapter;

    StudentAvatarAdapter studentAdapter;

    /**
     * List of Team objects from the last list response; it is an empty list after a response whose
     * total is 0.
     */
    private ArrayList groups;

    /**
     * Member that the award dialog and request are about; onResult also overwrites it after a
     * successful award.
     */
    TeamMember currentMember;

    /**
     * Amount that awardMembers sends and that is added to both counts on success; it is reset to 1
     * each time the award dialog opens.
     */
    int points;

    /**
     * Input field of the open award dialog, kept here so that code holding the activity can reach
     * it after the dialog is built.
     */
    EditText pointsInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_manage_layout);
        showTitle(R.string.learning_award_activity_title);
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        roundGridView = (GridView) this.findViewById(R.id.group_manage_layout_round_grid);
        groupGridView = (GridView) this.findViewById(R.id.group_manage_layout_group_gridview);
        studentGridView = (DragGridView) this.findViewById(R.id.group_manage_layout_student_gridview);

        roundAdapter = new AwardRoundAdapter(this);
        // Rounds 1 to roundCount are listed, so a count of 3 gives 1, 2 and 3; with a count of 1
        // or less the list stays empty and the grid is hidden.
        int roundCount = AppManager.getInstance().getCurrentCourse().getRoundCount();
        if (roundCount > 1) {
            for (int i = 0; i < roundCount; i++) {
                roundAdapter.getRounds().add(i + 1);
            }
            roundGridView.setVisibility(View.VISIBLE);
        } else {
            roundGridView.setVisibility(View.GONE);
        }

        // The adapter and listener are set even when the round grid is hidden.
        roundGridView.setAdapter(roundAdapter);
        roundGridView.setOnItemClickListener(new CourseAwardRoundClickListener(this));

        groupAdapter = new CourseAwardAdapter(this);
        studentAdapter = new StudentAvatarAdapter(this);
        groupGridView.setAdapter(groupAdapter);
        studentGridView.setAdapter(studentAdapter);

        // Members can only be tapped for an award when the role is manager or teacher.
        // Otherwise the student grid has no click listener.
        if (AppManager.getInstance().isManager() || AppManager.getInstance().isTeacher()) {
            getRightButton().setText(getString(R.string.about_label_help));
            studentGridView.setOnItemClickListener(new CourseAwardItemClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the activity, so the team counts are fetched
        // again each time.
        loadAwards();
    }

    final void loadAwards() {
        // This class does not build dialog 1000, so it comes from BaseActivity; onResult removes
        // it before reading the result.
        showDialog(1000);
        executeTask(new ListAwardsRequest(roundId), this);
    }

    // Asks how many points to award to the selected member.
    static AlertDialog showAwardDialog(CourseAwardActivity activity) {
        // Reset so a value from an earlier dialog does not carry over. currentMember must be set
        // before this is called, because its user name is read below.
        activity.points = 1;
        View view = activity.getLayoutInflater().inflate(R.layout.award_dialog_layout, null);
        TextView contentView = (TextView) view.findViewById(R.id.award_layout_content);
        View addView = view.findViewById(R.id.award_layout_add);
        View reduceView = view.findViewById(R.id.award_layout_reduce);
        activity.pointsInput = (EditText) view.findViewById(R.id.award_layout_nums);
        activity.pointsInput.setText(String.valueOf(activity.points));
        contentView.setText(String.format(activity.getString(R.string.course_award_layout_add_content),
                activity.currentMember.getUser().getName()));
        addView.setOnClickListener(new CourseAwardIncreaseListener(activity));
        reduceView.setOnClickListener(new CourseAwardDecreaseListener(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(R.string.course_award_layout_add_label);
        builder.setPositiveButton(R.string.sdk_label_ok, new CourseAwardConfirmListener(activity));
        builder.setNegativeButton(R.string.sdk_label_cancel, new CourseAwardDismissListener(activity));
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    static void awardMembers(CourseAwardActivity activity) {
        // The request carries the member's user id and the current points. The counts only change
        // once onResult sees status 200.
        activity.showDialog(1000);
        activity.executeTask(new CreateAwardRequest(activity.roundId, activity.currentMember.getUserId(), activity.points), activity);
    }

    @Override
    public final void onResult(Object result) {
        removeDialog(1000);
        BaseTask task = (BaseTask) result;
        Response response = task.getResponse();
        // A null response returns right after the dialog is removed, with no toast and no change
        // of state.
        if (response == null) {
            return;
        }

        switch (task.getTaskId()) {
        // Handles the response that lists teams; it needs the teams key and reads total_number to
        // choose between parsing the teams and using an empty list.
        case 1000094:
            if (response.getStatusCode() == 200) {
                JSONObject json = response.getJson();
                if (json.has("teams")) {
                    try {
                        int total = json.getInt("total_number");
                        if (total > 0) {
                            groups = Team.parseTeams(json);
                            groupAdapter.setItems(groups);
                            groupGridView.setOnItemClickListener(new CourseAwardClassClickListener(this));
                            // The first team is selected only when it has at least one member.
                            if (((Team) groups.get(0)).getMemberCount() > 0) {
                                groupGridView.setSelection(0);
                            }
                        } else {
                            // With no teams, groups becomes an empty list and the adapter is
                            // reloaded instead of being given items.
                            groups = new ArrayList();
                            groupAdapter.reload();
                        }
                        groupAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // A JSON error skips notifyDataSetChanged, so the grid keeps showing what
                        // it had before.
                        e.printStackTrace();
                    }
                }
            } else {
                // Any status other than 200 shows the server's error message as a toast.
                ErrorResponse error = new ErrorResponse(response.getJson());
                showToast(error.getErrorMessage());
            }
            break;
        case 1000095:
            if (response.getStatusCode() == 200) {
                // currentMember is re-read from the adapter at selectedMember. Both counts grow by
                // points; for example, 4 plus 3 gives 7.
                currentMember = studentAdapter.getItemAt(selectedMember);
                currentMember.setAwardCount(currentMember.getAwardCount() + points);
                studentAdapter.notifyDataSetChanged();

                // The team at selectedGroup receives the same number of points as the member.
                Team team = groupAdapter.getTeamAt(selectedGroup);
                team.setAwardCount(team.getAwardCount() + points);
                groupAdapter.notifyDataSetChanged();
            } else {
                ErrorResponse error = new ErrorResponse(response.getJson());
                showToast(error.getErrorMessage());
            }
            break;
        }
    }

    @Override
    protected final void onRightClick() {
        // The right button only shows a notice; onCreate gives it its help label only for managers
        // and teachers.
        showToast(getString(R.string.course_award_layout_notice));
    }
}
