/*
 * Models a note or share parsed from JSON, including its author, likers and comments. parseNotes
 * reads the "notes" array and builds each Note with the private constructor, which in turn fills
 * likes through parseLikes and comments through parseComments. isLiked and removeMyLike compare
 * entries in the likes list against the logged-in user's ID from AppManager, so they need that
 * user to be set.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnelix.learning.AppManager;

/**
 * 笔记/分享
 */
public final class Note implements Serializable {
    // 笔记ID
    private long id;
    // 所属课程ID
    private long courseId;
    // 所属用户ID
    private long userId;
    // 类型
    private int type;
    // 是否私有
    private boolean privated;
    // 内容
    private String content;
    // 关联内容
    private String attachUrl;
    // 评论数
    private int commentCount;
    // 点赞数
    private int likeCount;
    // 创建时间
    private long createTime;
    // 分享者信息
    private User user;

    // 点赞列表
    private ArrayList likes;
    // 评论列表
    private ArrayList comments;

    // 是否已点赞
    private boolean liked;

    public Note() {}

    private Note(JSONObject json) {
        // A single try covers every key, so a JSONException stops at the failing key: for example,
        // if "user" is not an object, likes and comments are never parsed while the earlier scalar
        // fields stay set.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("course_id"))
                this.courseId = json.getLong("course_id");
            if (json.has("user_id"))
                this.userId = json.getLong("user_id");
            if (json.has("type"))
                this.type = json.getInt("type");
            if (json.has("is_privated"))
                this.privated = json.getBoolean("is_privated");
            if (json.has("content"))
                this.content = json.getString("content");
            if (json.has("attach_url"))
                this.attachUrl = json.getString("attach_url");
            if (json.has("comment_count"))
                this.commentCount = json.getInt("comment_count");
            if (json.has("like_count"))
                this.likeCount = json.getInt("like_count");
            if (json.has("create_time"))
                this.createTime = json.getLong("create_time");
            if (json.has("user"))
                this.user = new User(json.getJSONObject("user"));
            // likes and comments stay null when their keys are absent, which isLiked and
            // removeMyLike allow for by checking for null first.
            if (json.has("likes"))
                this.likes = parseLikes(json.getJSONArray("likes"));
            if (json.has("comments"))
                this.comments = parseComments(json.getJSONArray("comments"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static ArrayList parseLikes(JSONArray array) {
        ArrayList likes = new ArrayList();
        // Each array element becomes a User; the loop needs no catch of its own because User's
        // constructor catches JSON errors inside each object.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            User user = new User(object);
            likes.add(user);
        }
        return likes;
    }

    public static ArrayList parseNotes(JSONObject json) {
        ArrayList notes = new ArrayList();
        try {
            // isNull is true both when "notes" is missing and when it is JSON null, so either case
            // returns an empty list rather than failing.
            if (!json.isNull("notes")) {
                JSONArray array = json.getJSONArray("notes");
                int size = array.length();
                // If an element is not an object, getJSONObject throws and the catch returns the
                // notes built before it, so a failure at index 2 yields a two-element list.
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    Note note = new Note(object);
                    notes.add(note);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notes;
    }

    private static ArrayList parseComments(JSONArray array) {
        ArrayList comments = new ArrayList();
        // Comments are added in the same order as the JSON array.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Comment comment = new Comment(object);
            comments.add(comment);
        }
        return comments;
    }



    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Getter & Setter
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getId() {
        return this.id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLikes(ArrayList likes) {
        this.likes = likes;
    }

    public void setPrivated(boolean privated) {
        this.privated = privated;
    }

    public long getUserId() {
        return this.userId;
    }


    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public void setComments(ArrayList comments) {
        this.comments = comments;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getType() {
        return this.type;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isPrivated() {
        return this.privated;
    }

    public String getContent() {
        return this.content;
    }

    public String getAttachUrl() {
        return this.attachUrl;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public long getCreateTime() {
        return this.createTime;
    }
    public User getUser() {
        return this.user;
    }
    public ArrayList getLikes() {
        return this.likes;
    }
    public ArrayList getComments() {
        return this.comments;
    }
    public boolean isLiked() {
        // The likes list takes precedence: if any liker has the current user's ID the note counts
        // as liked, otherwise the liked flag set through setLiked decides.
        if (likes != null) {
            // The current user's ID is fetched once before the scan rather than for each element.
            long userId = AppManager.getInstance().getUser().getId();
            for (int i = 0, size = likes.size(); i < size; i++) {
                User liker = (User) likes.get(i);
                if (liker != null && liker.getId() == userId) {
                    return true;
                }
            }
        }
        return this.liked;
    }

    public void removeMyLike() {
        if (likes != null) {
            long userId = AppManager.getInstance().getUser().getId();
            // Only the first entry with the current user's ID is removed; the break is needed
            // because removing shifts later elements down while size was cached before the loop.
            for (int i = 0, size = likes.size(); i < size; i++) {
                User liker = (User) likes.get(i);
                if (liker != null && liker.getId() == userId) {
                    likes.remove(i);
                    break;
                }
            }
        }
    }
}
