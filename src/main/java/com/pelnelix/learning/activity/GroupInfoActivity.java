/*
 * Shows one team of the current course for round roundId: the team's name, its leader's name and
 * avatar, and a grid of its members. Each onResume calls loadTeamInfo to start a TeamList request.
 * onResult fills the views from the first team in the reply, or blanks them when there is none.
 * onCreate builds a grid of round numbers from 1 to the course's round count, and its click
 * listener is handed this activity.
 */
package com.pelnelix.learning.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ErrorResponse;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.adapter.CourseStateStudentAdapter;
import com.pelnelix.learning.adapter.GroupRoundAdapter;
import com.pelnelix.learning.entity.Team;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.learning.team.TeamList;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoActivity extends BaseActivity {
    private GridView roundGridView;
    private TextView teamNameView;
    private TextView leaderNameView;
    private ImageView leaderAvatarView;
    private GridView studentGridView;
    private CourseStateStudentAdapter studentAdapter;
    GroupRoundAdapter roundAdapter;

    private Team team;
    private TeamMember leader;

    /**
     * Round sent with each TeamList request; it starts at the first round, numbered from 1 like
     * the round grid.
     */
    int roundId = 1;

    /**
     * Starts the team-list request for round roundId behind progress dialog 1000. onResult removes
     * that dialog for any result, before it checks the response.
     */
    final void loadTeamInfo() {
        showDialog(1000);

        executeTask(new TeamList(roundId), this);
    }

    @Override
    public final void onResult(Object result) {
        removeDialog(1000);

        BaseTask task = (BaseTask)result;
        Response response = task.getResponse();

        if (response != null) {
            switch (task.getTaskId()) {
            // Team list reply. Only a 200 reply carrying a teams key changes the views; without
            // that key the screen keeps what it already showed.
            case 1000046:
                if (response.getStatusCode() == 200) {
                    JSONObject json = response.getJson();

                    if (json.has("teams")) {
                        int totalnum = 0;

                        try {
                            // A missing or non-integer total_number leaves totalnum at 0, which is
                            // then handled the same as having no group.
                            totalnum = json.getInt("total_number");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (totalnum > 0) {
                            ArrayList list = Team.parseTeams(json);

                            // Only the first parsed team is shown, whatever total_number says.
                            team = (Team)list.get(0);
                        } else {
                            team = null;
                            showToast(getString(R.string.group_detail_label_no_group));
                        }

                        // A team whose member count is 0 is treated like no team: the name, leader
                        // and avatar views are blanked and the member grid is cleared.
                        if (team != null && team.getMemberCount() > 0) {
                            // The first member flagged as leader wins, and null entries in the
                            // member list are skipped.
                            leader = null;
                            for (TeamMember member : (ArrayList<TeamMember>)team.getMembers()) {
                                if (member != null) {
                                    if (member.isLeader()) {
                                        leader = member;
                                        break;
                                    }
                                }
                            }

                            teamNameView.setText(team.getName());

                            if (leader != null) {
                                leaderNameView.setText(String.format(getString(R.string.group_detail_leader_name), leader.getUser().getName()));
                                // The default avatar is set before any remote load, so the
                                // previous picture doesn't linger while the new one loads or when
                                // the URL is empty.
                                leaderAvatarView.setImageResource(R.drawable.ic_contact_avatar);

                                if (! StringUtils.isEmpty(leader.getUser().getAvatarUrl())) {
                                    ImageLoader.getInstance().load(leader.getUser().getAvatarUrl(), ".mytrain/origin", leaderAvatarView);
                                }
                            } else {
                                leaderNameView.setText("");
                                leaderAvatarView.setImageResource(R.drawable.ic_contact_avatar);
                            }

                            // Every member goes into the grid, the leader included.
                            studentAdapter.setItems(team.getMembers());
                        } else {
                            teamNameView.setText("");
                            leaderNameView.setText("");
                            leaderAvatarView.setImageResource(R.drawable.ic_contact_avatar);
                            studentAdapter.clearItems();
                        }

                        // Runs after both branches so the grid redraws after either setItems or
                        // clearItems.
                        studentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-200 reply shows the server's error message and leaves the views as
                    // they were.
                    showToast(new ErrorResponse(response.getJson()).getErrorMessage());
                }

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_info_layout);

        showTitle(R.string.train_guide_label_group_info);
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        roundGridView = (GridView)findViewById(R.id.group_info_layout_round_grid);
        teamNameView = (TextView)findViewById(R.id.group_info_layout_team_name_tv);
        leaderNameView = (TextView)findViewById(R.id.group_info_layout_leader_name_tv);
        leaderAvatarView = (ImageView)findViewById(R.id.group_info_layout_leader_avatar_iv);
        studentGridView = (GridView)findViewById(R.id.group_info_layout_student_gridview);

        studentAdapter = new CourseStateStudentAdapter(this);
        studentGridView.setAdapter(studentAdapter);

        roundAdapter = new GroupRoundAdapter(this);

        int roundCount = AppManager.getInstance().getCurrentCourse().getRoundCount();
        
        // Rounds are numbered from 1: a course with 3 rounds gets 1, 2 and 3.
        for (int i = 0; i < roundCount; i++) {
            roundAdapter.getRounds().add(i+1);
        }

        // The round grid is shown even for a course with a single round.
        roundGridView.setVisibility(View.VISIBLE);
        roundGridView.setOnItemClickListener(new GroupInfoItemClickListener(this));
        roundGridView.setAdapter(roundAdapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The team is fetched again on every resume, so coming back to this screen reloads it for
        // the current roundId.
        loadTeamInfo();
    }
}
