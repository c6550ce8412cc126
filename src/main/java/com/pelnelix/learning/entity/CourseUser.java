/*
 * Maps one person's membership of a course from JSON, with nested user and check-in objects, and
 * turns the numeric type into a localized role label. Course holds one of these as its
 * "course_user"; parseList builds a list from the "course_users" array.
 */
package com.pelnelix.learning.entity;

import com.keo2o.ktzs.R;
import com.pelnelix.learning.MyApp;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseUser implements Serializable {
  private long id;
  private long courseId;
  private long userId;
  private String mobile;
  private int type;

  private CourseCheckin courseCheckin;
  private User user;

  public CourseUser() {}

  /**
   * Fields are read in order and only when their key exists. One catch wraps the body, so a
   * failure on any key leaves that field and the later ones, including user and courseCheckin, at
   * their defaults.
   */
  public CourseUser(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("course_id"))
        courseId = json.getLong("course_id");
      if (json.has("user_id"))
        userId = json.getLong("user_id");
      if (json.has("mobile"))
        mobile = json.getString("mobile");
      if (json.has("type"))
        type = json.getInt("type");

      if (json.has("user"))
        user = new User(json.getJSONObject("user"));
      // The nested check-in is parsed by CourseCheckin, which in turn parses its own "user"
      // object.
      if (json.has("course_checkin"))
        courseCheckin = new CourseCheckin(json.getJSONObject("course_checkin"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static ArrayList parseList(JSONObject json) {
    ArrayList users = new ArrayList();
    try {
      // An absent or null "course_users" yields an empty list; if an element fails, the members
      // read so far are returned.
      if (!json.isNull("course_users")) {
        JSONArray array = json.getJSONArray("course_users");
        for (int i = 0, len = array.length(); i < len; i++) {
          users.add(new CourseUser(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return users;
  }

  public final CourseCheckin getCourseCheckin() {
    return courseCheckin;
  }

  public final long getId() {
    return id;
  }

  public final void setUser(User user) {
    this.user = user;
  }

  public final long getUserId() {
    return userId;
  }

  public final String getMobile() {
    return mobile;
  }

  public final int getType() {
    return type;
  }

  public final User getUser() {
    return user;
  }

  /**
   * Type 1 gives the teacher label, 2 the student label and 99 the manager label, each read from
   * string resources through the application context. Any other value, such as 0 when "type" was
   * missing, returns an empty string rather than null.
   */
  public final String getRoleName() {
    String text = "";
    switch (type) {
      case 1:
        text = MyApp.getAppContext().getString(R.string.course_select_layout_teacher);
        break;
      case 2:
        text = MyApp.getAppContext().getString(R.string.course_select_layout_student);
        break;
      case 99:
        text = MyApp.getAppContext().getString(R.string.course_select_layout_manager);
        break;
      default:
        break;
    }

    return text;
  }
}
