/*
 * Holds a count for one score type and turns it into points with the weight of the matching
 * ScoreRule from ScoreRuleCache. parseScores builds Scores from a "scores" array, and RankedUser
 * sums them.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnelix.learning.cache.ScoreRuleCache;

/**
 * 成绩
 */
public final class Score implements Serializable {
    // 成绩类型
    private int type;
    // 数量
    private int totalNums;

    // 得分，规则存在时由type/totalNums计算，不存在时返回此值
    private double score;

    public Score() {}

    /**
     * Only type and total count come from JSON; the score field is not filled here.
     */
    private Score(JSONObject json) {
        try {
            if (json.has("type"))
                this.type = json.getInt("type");
            if (json.has("total_nums"))
                this.totalNums = json.getInt("total_nums");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList parseScores(JSONObject json) {
        ArrayList scores = new ArrayList();
        try {
            // A missing or JSON-null "scores" key gives an empty list; a non-object element ends
            // the loop early and returns the scores built so far.
            if (!json.isNull("scores")) {
                JSONArray array = json.getJSONArray("scores");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    Score score = new Score(array.getJSONObject(i));
                    scores.add(score);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return scores;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public int getType() {
        return this.type;
    }
    public int getTotalNums() {
        return this.totalNums;
    }

    public double getScore() {
        // The rule is looked up on every call. With a rule the result is totalNums times its
        // weight, so 4 items at weight 2.5 give 10.0; without one, the stored score field is
        // returned.
        ScoreRule rule = ScoreRuleCache.getInstance().getRule(this.type);
        return rule == null ? this.score : this.totalNums * rule.getWeight();
    }
}
