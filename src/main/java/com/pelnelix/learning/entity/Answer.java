/*
 * Turns server JSON into Answer objects, one per element of the "answers" array. Each field is
 * taken only when its key is present, so missing keys keep their zero or null defaults.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Answer implements Serializable {
  private long id;
  private long courseId;
  private String title;
  private long createTime;

  public Answer() {}

  /**
   * A conversion error stops at the failing key. Fields after it in this order keep their
   * defaults, and the partly filled object is still returned.
   */
  private Answer(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("course_id"))
        courseId = json.getLong("course_id");
      if (json.has("title"))
        title = json.getString("title");
      if (json.has("create_time"))
        createTime = json.getLong("create_time");

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static ArrayList parseList(JSONObject json) {
    ArrayList answers = new ArrayList();
    try {
      // A missing or JSON-null "answers" gives an empty list. Errors inside the loop are dropped
      // silently, returning the answers parsed before the failure.
      if (!json.isNull("answers")) {
        JSONArray array = json.getJSONArray("answers");
        for (int i = 0, len = array.length(); i < len; i++) {
          answers.add(new Answer(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {}

    return answers;
  }

  public static Answer parse(JSONObject json) {
    return new Answer(json);
  }

  public final long getId() {
    return id;
  }

}
