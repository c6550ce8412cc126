/*
 * Maps a check-in JSON object, with its user, to a CourseCheckin; parseList reads the
 * "course_checkins" array. CourseUser also builds one of these from its nested "course_checkin"
 * object.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseCheckin implements Serializable {
  private long id;
  private long courseId;
  private String mobile;
  private String codeId;
  private String codeUrl;
  private boolean checked;

  private User user;

  public CourseCheckin() {}

  /**
   * Keys are read in order and only when present. A failed conversion leaves that field and all
   * later ones at their defaults, and checked stays false unless "is_checked" is given.
   */
  public CourseCheckin(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("course_id"))
        courseId = json.getLong("course_id");
      if (json.has("mobile"))
        mobile = json.getString("mobile");
      if (json.has("code_id"))
        codeId = json.getString("code_id");
      if (json.has("code_url"))
        codeUrl = json.getString("code_url");
      if (json.has("is_checked"))
        checked = json.getBoolean("is_checked");

      // Presence is tested with has, so a "user" key holding JSON null makes getJSONObject throw,
      // and user stays null.
      if (json.has("user"))
        user = new User(json.getJSONObject("user"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static ArrayList parseList(JSONObject json) {
    ArrayList checkins = new ArrayList();
    try {
      // An absent or null "course_checkins" gives an empty list; an error partway keeps the
      // entries read before it.
      if (!json.isNull("course_checkins")) {
        JSONArray array = json.getJSONArray("course_checkins");
        for (int i = 0, len = array.length(); i < len; i++) {
          checkins.add(new CourseCheckin(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return checkins;
  }

  public final long getId() {
    return id;
  }

  public final String getCodeId() {
    return codeId;
  }

  public final String getCodeUrl() {
    return codeUrl;
  }

  public final boolean isChecked() {
    return checked;
  }

  public final User getUser() {
    return user;
  }
}
