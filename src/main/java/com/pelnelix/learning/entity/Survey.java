/*
 * Models one course evaluation survey parsed from JSON: parseSurveys reads the "surveys" array and
 * builds each Survey with the public constructor, and the setters let course, title and open state
 * be set locally.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程评教
 */
public final class Survey implements Serializable {
    private long id;
    // 所属课程ID
    private long courseId;
    // 标题
    private String title;
    // 创建时间
    private long createTime;
    // 是否开放
    private boolean opened;
    // 是否完成
    private boolean done;

    public Survey() {}

    public Survey(JSONObject json) {
        // One try covers all keys, so a failure such as a non-boolean "is_opened" leaves opened
        // and done at false while the earlier fields stay set.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("course_id"))
                this.courseId = json.getLong("course_id");
            // The title uses optString, which does not throw on a non-string value; the other keys
            // use the throwing getters.
            if (json.has("title"))
                this.title = json.optString("title");
            if (json.has("create_time"))
                this.createTime = json.getLong("create_time");
            if (json.has("is_opened"))
                this.opened = json.getBoolean("is_opened");
            if (json.has("is_done"))
                this.done = json.getBoolean("is_done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList parseSurveys(JSONObject json) {
        ArrayList surveys = new ArrayList();
        try {
            // A missing or JSON-null "surveys" key gives an empty list; on a JSON error the catch
            // is silent and the surveys built before the failing element are returned.
            if (!json.isNull("surveys")) {
                JSONArray array = json.getJSONArray("surveys");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    surveys.add(new Survey(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {}
        return surveys;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getId() {
        return this.id;
    }
    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public long getCourseId() {
        return this.courseId;
    }
    public String getTitle() {
        return this.title;
    }
    public boolean isOpened() {
        return this.opened;
    }
}
