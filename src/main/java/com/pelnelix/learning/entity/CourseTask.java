/*
 * Holds one vote read from server JSON. parseList turns a response's "votes" array into a list and
 * parse reads a single object; both go through the private JSON constructor, while the public
 * no-argument constructor leaves every field at its default. Only opened can be changed
 * afterwards, through setOpened.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票
 */
public final class CourseTask implements Serializable {
  private long id;
  private String title;
  private int itemNums;
  private boolean opened;
  private boolean done;
  private String answer;

  public CourseTask() {}

  /**
   * Private, so JSON instances come only through parse and parseList. The first field that throws
   * ends parsing.
   */
  private CourseTask(JSONObject json) {
    try {
      // Each key is optional: an absent one leaves its field at 0, false or null, so {"id": 7}
      // yields id 7 and a null title.
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("title"))
        title = json.optString("title");
      if (json.has("item_nums"))
        itemNums = json.getInt("item_nums");
      if (json.has("is_opened"))
        opened = json.getBoolean("is_opened");
      if (json.has("is_done"))
        done = json.getBoolean("is_done");
      if (json.has("answer"))
        answer = json.optString("answer");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * A JSONException is dropped without logging; the list keeps the votes parsed before it.
   */
  public static ArrayList<CourseTask> parseList(JSONObject json) {
    ArrayList<CourseTask> votes = new ArrayList<CourseTask>();
    try {
      // isNull is true both for a missing key and for JSON null, so either gives an empty list.
      if (!json.isNull("votes")) {
        JSONArray array = json.getJSONArray("votes");
        for (int i = 0, len = array.length(); i < len; i++) {
          votes.add(new CourseTask(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {}

    return votes;
  }

  public static CourseTask parse(JSONObject json) {
    return new CourseTask(json);
  }

  /** The vote id. */
  public final long getTaskId() {
    return id;
  }

  public final String getTitle() {
    return title;
  }

  public final int getItemNums() {
    return itemNums;
  }

  public final boolean isOpened() {
    return opened;
  }

  public final void setOpened(boolean opened) {
    this.opened = opened;
  }

  public final boolean isDone() {
    return done;
  }

  public final String getAnswer() {
    return answer;
  }
}
