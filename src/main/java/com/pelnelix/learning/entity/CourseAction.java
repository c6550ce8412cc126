/*
 * Holds one course event read from a JSON object; each field is copied only when its key is
 * present, otherwise it keeps the Java default (0 or null).
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程动态
 */
public final class CourseAction implements Serializable {
    private long id;
    // 事件内容
    private String message;
    // 事件所属课程ID
    private long courseId;
    // 事件对应的目标ID
    private long actionId;
    // 事件类型
    private int actionType;

    public CourseAction() {}

    public CourseAction(JSONObject json) {
        // One try covers all keys, so a JSONException on one key (for example a non-numeric
        // "course_id") stops parsing there: fields read before it are kept and the later ones stay
        // at their defaults.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("message"))
                this.message = json.getString("message");
            if (json.has("course_id"))
                this.courseId = json.getLong("course_id");
            if (json.has("action_id"))
                this.actionId = json.getLong("action_id");
            if (json.has("action_type"))
                this.actionType = json.getInt("action_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Getter
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getId() {
        return this.id;
    }
    public String getMessage() {
        return this.message;
    }
    public int getActionType() {
        return this.actionType;
    }
    public long getActionId() {
        return this.actionId;
    }
}
