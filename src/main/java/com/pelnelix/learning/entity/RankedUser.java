/*
 * Pairs a user with that user's list of per-type scores, both read from the same JSON object in
 * the "users" array. getTotalScore sums the scores, whose values come from the rules in
 * ScoreRuleCache at call time; the separate score field is only set through setScore.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带各类型得分的用户
 */
public final class RankedUser implements Serializable {
    // 用户
    private User user;
    // 得分。按各类型得分分别返回数据。
    private ArrayList scores;

    /**
     * A single score set from outside; the JSON constructor does not fill it and getTotalScore
     * does not read it.
     */
    private Score score;

    public RankedUser() {}

    private RankedUser(JSONObject object) {
        // The user keys and the "scores" array sit side by side in one object, so both parsers are
        // given that same object.
        this.user = new User(object);
        this.scores = Score.parseScores(object);
    }

    public static ArrayList parseRankedUsers(JSONObject json) {
        ArrayList users = new ArrayList();
        try {
            if (!json.isNull("users")) {
                JSONArray array = json.getJSONArray("users");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    RankedUser user = new RankedUser(object);
                    users.add(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public User getUser() {
        return this.user;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList getScores() {
        return this.scores;
    }

    /**
     * The weighted scores are summed whole and the sum is then cut to an int: scores of 1.5 and
     * 1.5 give 3.
     */
    public int getTotalScore() {
        double score = 0;
        // scores is filled only by the JSON constructor, so this loop needs an instance built from
        // JSON; each getScore call looks up the current rule, so the total follows any change in
        // the cached rules.
        for (Score item : (ArrayList<Score>) scores) {
            score += item.getScore();
        }
        return (int) score;
    }

    public Score getScore() {
        return this.score;
    }
}
