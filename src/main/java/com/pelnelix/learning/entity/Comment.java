/*
 * Maps one comment JSON object, with its nested author and reply users, to a Comment; parseList
 * builds a list from the "comments" array. The setters let code fill a Comment by hand instead of
 * from JSON.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Comment implements Serializable {
  private long id;
  private long courseId;
  private long noteId;
  private long userId;
  private long replyId;
  private long createTime;
  private String content;

  private User user;
  private User reply;

  public Comment() {}

  /**
   * Scalar fields are read only when their key exists. The catch covers the whole body, so a
   * failed conversion leaves that field and every later one at its default.
   */
  public Comment(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("course_id"))
        courseId = json.getLong("course_id");
      if (json.has("note_id"))
        noteId = json.getLong("note_id");
      if (json.has("user_id"))
        userId = json.getLong("user_id");

      if (json.has("reply_id"))
        replyId = json.getLong("reply_id");
      if (json.has("content"))
        content = json.getString("content");
      if (json.has("create_time"))
        createTime = json.getLong("create_time");

      // isNull is true both for a missing key and for an explicit JSON null, so in either case the
      // user stays null instead of throwing.
      if (!json.isNull("user"))
        user = new User(json.getJSONObject("user"));
      if (!json.isNull("reply"))
        reply = new User(json.getJSONObject("reply"));

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * An absent or null "comments" yields an empty list. An element that is not an object ends the
   * loop and returns what was parsed so far.
   */
  public static ArrayList parseList(JSONObject json) {
    ArrayList comments = new ArrayList();
    try {
      if (!json.isNull("comments")) {
        JSONArray jarr = json.getJSONArray("comments");
        for (int i = 0, len = jarr.length(); i < len; i++) {
          comments.add(new Comment(jarr.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return comments;
  }

  public final void setId(long id) {
    this.id = id;
  }

  public final void setUser(User user) {
    this.user = user;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  /**
   * A reply id of 0, the default when "reply_id" is absent, means no reply; so does any negative
   * id.
   */
  public final boolean hasReply() {
    return replyId > 0;
  }

  public final long getId() {
    return id;
  }

  public final void setNoteId(long noteId) {
    this.noteId = noteId;
  }

  public final void setReply(User reply) {
    this.reply = reply;
  }

  public final long getNoteId() {
    return noteId;
  }

  public final void setUserId(long userId) {
    this.userId = userId;
  }

  public final long getUserId() {
    return userId;
  }

  public final void setReplyId(long replyId) {
    this.replyId = replyId;
  }

  public final long getReplyId() {
    return replyId;
  }

  public final void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public final String getContent() {
    return content;
  }

  public final User getUser() {
    return user;
  }

  public final User getReply() {
    return reply;
  }
}
