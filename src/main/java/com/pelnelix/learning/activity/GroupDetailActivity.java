/*
 * Shows one team, with its name and leader in a header and its members in a drag-enabled grid.
 * onCreate takes the team from the intent, finds the first member flagged as leader and moves that
 * member to the front of the member list before the adapter receives it. setLeader and
 * removeMember change local state and send leader and member requests without waiting for their
 * results. showHeader redraws the header from the leader field.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.entity.Team;
import com.pelnelix.learning.entity.TeamMember;
import com.pelnelix.learning.team.LeaderCreate;
import com.pelnelix.learning.team.LeaderDestroy;
import com.pelnelix.learning.team.MemberDestroy;
import com.pelnelix.util.ImageLoader;
import com.pelnelix.util.StringUtils;
import com.pelnelix.view.DragGridView;

import java.util.ArrayList;

public class GroupDetailActivity extends BaseActivity {

    private Team group;
    private TeamMember leader;


    WindowManager windowManager;

    View headerView;
    private TextView teamNameView;
    private TextView leaderNameView;
    private ImageView leaderAvatarView;

    private DragGridView memberGrid;
    com.pelnelix.learning.adapter.GroupDetailAdapter memberAdapter;

    /**
     * Stores the new leader and, when it is non-null, sends a leader-create request with its team,
     * round and member ids; passing null only clears the field.
     */
    public final void setLeader(TeamMember leader) {
        this.leader = leader;
        if (leader != null) {
            executeTask(new LeaderCreate(leader.getTeamId(), leader.getRoundId(), leader.getId()), this);
        }
    }

    public final void removeMember(TeamMember member) {

        // The member leaves the adapter's list before the count check below, so promotion only
        // considers the remaining members.
        memberAdapter.getMembers().remove(member);
        if (member.isLeader()) {
            // The ids come from the leader field, not from member, so the field must still hold
            // the removed leader at this point.
            executeTask(new LeaderDestroy(leader.getTeamId(), leader.getRoundId(), leader.getId()), this);
            if (memberAdapter.getCount() > 0) {
                //提升第一个为组长
                memberAdapter.promoteToLeader(0);
            } else {
                //移除组长
                leader = null;
                showHeader();
            }
        }
        memberAdapter.notifyDataSetChanged();

        // Sent whether or not the member was leader, using the group id and the member's own round
        // and user ids.
        executeTask(new MemberDestroy(group.getId(), member.getRoundId(), member.getUserId()), this);
    }

    public final void showHeader() {
        teamNameView.setText(group.getName());
        if (leader != null) {
            leaderNameView.setText(String.format(getString(R.string.group_detail_leader_name), leader.getUser().getName()));
            // The placeholder is set first so an earlier avatar does not stay on screen when the
            // URL is empty or still loading.
            leaderAvatarView.setImageResource(R.drawable.ic_contact_avatar);
            if (!StringUtils.isEmpty(leader.getUser().getAvatarUrl())) {
                //加载用户头像
                ImageLoader.getInstance().load(leader.getUser().getAvatarUrl(), ".mytrain/origin", leaderAvatarView);
            }
        } else {
            //移除组长
            leaderNameView.setText("");
            leaderAvatarView.setImageResource(R.drawable.ic_contact_avatar);
        }

    }

    public final TeamMember getLeader() {
        return leader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_detail_layout);
        windowManager = this.getWindowManager();

        showTitle(R.string.group_detail_activity_title);
        getLeftButton().setImage(R.drawable.ic_topbar_back);

        headerView = findViewById(R.id.group_detail_layout_header);
        teamNameView = (TextView) findViewById(R.id.group_detail_layout_team_name_tv);
        leaderNameView = (TextView) findViewById(R.id.group_detail_layout_leader_name_tv);
        leaderAvatarView = (ImageView) findViewById(R.id.group_detail_layout_leader_avatar_iv);

        memberGrid = (DragGridView) findViewById(R.id.group_detail_layout_grid_view);


        // Filled from the intent only when no team is set yet.
        if (group == null) {
            group = (Team) getIntent().getSerializableExtra("com.mxiang.learning.intent.extra.TEAM");
        }
        if (group != null) {
            //查询队长
            ArrayList<TeamMember> members = group.getMembers();
            for (TeamMember member : members) {
                if (member != null && member.isLeader()) {
                    leader = member;
                    break;
                }
            }
            // Putting the leader at index 0 keeps it first in the grid, the same position
            // removeMember promotes from.
            if (leader != null) {
                group.getMembers().remove(leader);
                group.getMembers().add(0, leader);
            }

            showHeader();
            memberAdapter = new com.pelnelix.learning.adapter.GroupDetailAdapter(this);

            memberAdapter.setMembers(group.getMembers());
            memberGrid.setAdapter(memberAdapter);
            memberGrid.setOnChangeListener(new GroupDetailDragChangeListener(this));

        } else {
            finish();
        }
    }
}
