/*
 * Represents one course message built from server JSON and can be flattened into a Parcel for
 * passing between Android components. parseList reads the "messages" array. The JSON constructor
 * also records the id of the user held by AppManager at parse time. CREATOR, a MessageCreator,
 * rebuilds instances from a Parcel.
 */
package com.pelnelix.learning.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelix.learning.AppManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message implements Parcelable {
  private long currentUserId;
  private long id;
  private long courseId;
  private long userId;
  private String content;
  private long createTime; // 发表时间
  private User user;

  public Message() {}

  public Message(JSONObject json) {
    try {
      // This is read before any JSON key, so the current user must be available from AppManager
      // whenever messages are parsed.
      currentUserId = AppManager.getInstance().getUser().getId();
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("course_id"))
        courseId = json.getLong("course_id");
      if (json.has("user_id"))
        userId = json.getLong("user_id");

      if (json.has("content"))
        content = json.getString("content");
      if (json.has("create_time"))
        createTime = json.getLong("create_time");

      if (json.has("user"))
        user = new User(json.getJSONObject("user"));

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static ArrayList parseList(JSONObject json) {
    ArrayList messages = new ArrayList();
    try {
      // This tests has, so a "messages" key holding JSON null makes getJSONArray throw; the catch
      // then returns an empty list.
      if (json.has("messages")) {
        JSONArray data = json.getJSONArray("messages");
        for (int i = 0; i < data.length(); i++) {
          JSONObject jmessage = data.getJSONObject(i);
          messages.add(new Message(jmessage));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return messages;

  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final User getUser() {
    return user;
  }

  public final String getContent() {
    return content;
  }

  public final long getUserId() {
    return userId;
  }

  public final void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public final void setId(long id) {
    this.id = id;
  }

  public final void setCourseId(long courseId) {
    this.courseId = courseId;
  }

  public final void setUser(User user) {
    this.user = user;
  }

  public final long getCreateTime() {
    return createTime;
  }

  public final long getId() {
    return id;
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the Parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel values are read back by position, so the creator must read id, courseId, content,
    // createTime and user in this same order. userId and currentUserId are not written.
    dest.writeLong(id);
    dest.writeLong(courseId);
    dest.writeString(content);
    dest.writeLong(createTime);
    dest.writeSerializable(user);
  }

  public static final Creator CREATOR = new MessageCreator();
}
