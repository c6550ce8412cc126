/*
 * Models one member of a team for a given round, with leader flag, award count and the nested
 * user. parseMembers reads the "members" array of the object it is given, and Team calls it with a
 * team's own JSON. Leader and award count can be updated locally through setters.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组成员
 */
public final class TeamMember implements Serializable {
    // 成员ID
    private long id;
    // 所属课程ID
    private long courseId;
    // 所在分组ID
    private long teamId;
    // 小组轮次
    private int roundId;
    // 用户ID
    private long userId;
    // 排序
    private int orderId;
    // 是否为组长
    private boolean leader;
    // 得分数量
    private int awardCount;
    // 用户
    private User user;

    public TeamMember() {}

    public TeamMember(JSONObject json) {
        // Keys are read in order inside one try, so a failing key, such as a non-boolean
        // "is_leader", leaves that field and all later ones (award count, user) at their defaults.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("course_id"))
                this.courseId = json.getLong("course_id");
            if (json.has("team_id"))
                this.teamId = json.getLong("team_id");
            if (json.has("round_id"))
                this.roundId = json.getInt("round_id");
            if (json.has("user_id"))
                this.userId = json.getLong("user_id");
            if (json.has("order_id"))
                this.orderId = json.getInt("order_id");
            if (json.has("is_leader"))
                this.leader = json.getBoolean("is_leader");
            if (json.has("award_count"))
                this.awardCount = json.getInt("award_count");
            // If "user" is not an object, getJSONObject throws and the catch below ends parsing;
            // errors inside the nested object are caught by User's own constructor instead.
            if (json.has("user"))
                this.user = new User(json.getJSONObject("user"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList parseMembers(JSONObject json) {
        ArrayList members = new ArrayList();
        try {
            // A missing or JSON-null "members" key gives an empty list; a non-object element ends
            // the loop and returns the members built before it.
            if (!json.isNull("members")) {
                JSONArray array = json.getJSONArray("members");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    TeamMember member = new TeamMember(object);
                    members.add(member);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getId() {
        return this.id;
    }
    public long getTeamId() {
        return this.teamId;
    }
    public int getRoundId() {
        return this.roundId;
    }
    public long getUserId() {
        return this.userId;
    }
    public boolean isLeader() {
        return this.leader;
    }
    public User getUser() {
        return this.user;
    }
    public int getAwardCount() {
        return awardCount;
    }
}
