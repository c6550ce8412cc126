/*
 * Represents one quiz question with its type, text and answer, built from the "items" array of a
 * JSON response by parseItems; type and content can also be set directly.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试题目
 */
public final class QuizItem implements Serializable {
    private long id;
    // 类型
    private int type;
    // 题目
    private String content;
    // 答案
    private String answer;

    public QuizItem() {}

    private QuizItem(JSONObject json) {
        // Parse errors are swallowed without logging: a failing key leaves it and all later keys
        // at their defaults, so an item with a bad "type" has null content and answer.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("type"))
                this.type = json.getInt("type");
            if (json.has("content"))
                this.content = json.getString("content");
            if (json.has("answer"))
                this.answer = json.getString("answer");
        } catch (JSONException e) {}
    }

    public static ArrayList parseItems(JSONObject json) {
        ArrayList items = new ArrayList();
        try {
            // isNull covers both a missing and a JSON-null "items" key, giving an empty list; if
            // element i is not an object the loop ends and the first i items are returned.
            if (!json.isNull("items")) {
                JSONArray array = json.getJSONArray("items");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    items.add(new QuizItem(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setType(int type) {
        this.type = type;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public long getId() {
        return this.id;
    }
    public String getAnswer() {
        return this.answer;
    }
    public int getType() {
        return this.type;
    }
    public String getContent() {
        return this.content;
    }
}
