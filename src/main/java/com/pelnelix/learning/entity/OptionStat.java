/*
 * Holds results for one option, read from the "item_stat" array of a JSON response by
 * parseItemStats, which builds each entry with the private constructor; after parsing the values
 * are only read through getters.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选项调查结果
 */
public final class OptionStat implements Serializable {
    private long id;
    // 选项标识
    private String optionKey;
    // 选项数量
    private int count;
    // 比率
    private String rate;

    public OptionStat() {}

    private OptionStat(JSONObject json) {
        // One try covers all keys, so a failure on, say, a non-integer "count" leaves count and
        // rate at their defaults while id and option key stay set.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("option_key"))
                this.optionKey = json.getString("option_key");
            if (json.has("count"))
                this.count = json.getInt("count");
            if (json.has("rate"))
                this.rate = json.getString("rate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList parseItemStats(JSONObject json) {
        ArrayList itemStats = new ArrayList();
        try {
            // A missing or JSON-null "item_stat" key gives an empty list; a non-object element
            // stops the loop and returns what was built before it.
            if (!json.isNull("item_stat")) {
                JSONArray array = json.getJSONArray("item_stat");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    itemStats.add(new OptionStat(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemStats;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Getter
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public String getRate() {
        return this.rate;
    }
    public String getOptionKey() {
        return this.optionKey;
    }
    public int getCount() {
        return this.count;
    }
}
