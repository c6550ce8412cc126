/*
 * Models an announcement parsed from JSON, with its sender and, optionally, a list of receivers.
 * parseNotices reads the "notices" array of a response and builds each Notice with the public
 * constructor, which copies only the keys present.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告
 */
public final class Notice implements Serializable {
    private long id;
    // 所属课程ID
    private long courseId;
    // 发送者ID
    private long senderId;
    // 接收者ID
    private long receiverId;
    // 是否私人公告
    private boolean privated;
    // 是否发送短信
    private boolean sms;
    // 是否发送电子邮件
    private boolean email;
    // 内容
    private String content;
    // 是否已读
    private boolean read;
    // 创建时间
    private long createTime;

    // 发送者信息
    private User user;

    // 公告接收者
    private ArrayList users;

    public Notice() {}

    public Notice(JSONObject json) {
        // One try covers all keys, so a JSONException on a key stops parsing there and every later
        // field keeps its default.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("course_id"))
                this.courseId = json.getLong("course_id");
            if (json.has("sender_id"))
                this.senderId = json.getLong("sender_id");
            if (json.has("receiver_id"))
                this.receiverId = json.getLong("receiver_id");
            // The privacy flag is read from "is_private", whereas Note reads its own flag from
            // "is_privated".
            if (json.has("is_private"))
                this.privated = json.getBoolean("is_private");
            if (json.has("is_sms"))
                this.sms = json.getBoolean("is_sms");
            if (json.has("is_email"))
                this.email = json.getBoolean("is_email");
            if (json.has("content"))
                this.content = json.getString("content");
            if (json.has("is_readed"))
                this.read = json.getBoolean("is_readed");
            if (json.has("create_time"))
                this.createTime = json.getLong("create_time");
            if (json.has("user"))
                this.user = new User(json.getJSONObject("user"));
            // User.parseUsers is given this notice's own object and looks up "users" in it again;
            // if that value is JSON null, has() is still true but parseUsers returns an empty
            // list.
            if (json.has("users"))
                this.users = User.parseUsers(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList parseNotices(JSONObject json) {
        ArrayList notices = new ArrayList();
        try {
            // A missing or JSON-null "notices" key yields an empty list; a non-object element ends
            // the loop and returns the notices parsed so far.
            if (!json.isNull("notices")) {
                JSONArray array = json.getJSONArray("notices");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    Notice notice = new Notice(array.getJSONObject(i));
                    notices.add(notice);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notices;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getId() {
        return this.id;
    }
    public long getReceiverId() {
        return this.receiverId;
    }
    public String getContent() {
        return this.content;
    }
    public long getCreateTime() {
        return this.createTime;
    }
    /**
     * Returns the list itself, which is null unless the JSON had a "users" key.
     */
    public ArrayList getUsers() {
        return users;
    }
}
