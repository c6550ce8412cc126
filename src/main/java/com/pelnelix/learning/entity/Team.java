/*
 * Models a group within a course with its counts and members. parseTeams reads the "teams" array,
 * and each Team constructor copies the keys present and hands its own object to
 * TeamMember.parseMembers for the nested "members" array. The award and member counts can be
 * changed later through setters.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组
 */
public final class Team implements Serializable {
    private long id;
    // 课程ID
    private long courseId;
    // 排序
    private int orderId;
    // 名称
    private String name;
    // 成员数
    private int memberCount;
    // 得分数量
    private int awardCount;

    /**
     * Starts as an empty list so getMembers is not null for a Team built with the no-arg
     * constructor or from JSON without "members".
     */
    private ArrayList members = new ArrayList();

    public Team() {}

    public Team(JSONObject json) {
        // A JSONException on one key stops parsing there, so a bad "award_count" leaves the
        // members list empty even if the JSON has members.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("course_id"))
                this.courseId = json.getLong("course_id");
            if (json.has("order_id"))
                this.orderId = json.getInt("order_id");
            if (json.has("name"))
                this.name = json.getString("name");
            if (json.has("member_count"))
                this.memberCount = json.getInt("member_count");
            if (json.has("award_count"))
                this.awardCount = json.getInt("award_count");
            if (json.has("members"))
                this.members = TeamMember.parseMembers(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList parseTeams(JSONObject json) {
        ArrayList teams = new ArrayList();
        try {
            // A missing or JSON-null "teams" key gives an empty list; a non-object element ends
            // the loop and returns the teams built so far.
            if (!json.isNull("teams")) {
                JSONArray array = json.getJSONArray("teams");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    Team team = new Team(array.getJSONObject(i));
                    teams.add(team);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return teams;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getId() {
        return this.id;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getName() {
        return this.name;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public int getMemberCount() {
        return this.memberCount;
    }

    public int getAwardCount() {
        return this.awardCount;
    }

    public ArrayList getMembers() {
        return this.members;
    }
}
