/*
 * Maps a paper JSON object to a Paper with its own list of items. PaperItem parses those items
 * from the same object's "items" key. parseList reads the "papers" array and parse wraps a single
 * object; the JSON constructor is private.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Paper implements Serializable {
  private long id;
  private long courseId;
  private String title;
  private long createTime;
  private boolean opened;
  private boolean done;
  private int score;

  private ArrayList items;

  public Paper() {}

  /**
   * Keys are read in order, and a conversion failure skips the rest, including items, which then
   * stays null. When parsing succeeds, items is never null, because a missing "items" key gives an
   * empty list.
   */
  private Paper(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("course_id"))
        courseId = json.getLong("course_id");
      // optString returns a string form of the value instead of throwing when the value is not a
      // string.
      if (json.has("title"))
        title = json.optString("title");
      if (json.has("create_time"))
        createTime = json.getLong("create_time");
      if (json.has("is_opened"))
        opened = json.getBoolean("is_opened");
      if (json.has("is_done"))
        done = json.getBoolean("is_done");
      if (json.has("score"))
        score = json.getInt("score");

      items = PaperItem.parseList(json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static ArrayList parseList(JSONObject json) {
    ArrayList papers = new ArrayList();
    try {
      // An absent or null "papers" gives an empty list. Errors in the loop are swallowed without
      // logging, and the papers read so far are returned.
      if (!json.isNull("papers")) {
        JSONArray array = json.getJSONArray("papers");
        for (int i = 0, len = array.length(); i < len; i++) {
          papers.add(new Paper(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {}

    return papers;
  }

  public static Paper parse(JSONObject json) {
    return new Paper(json);
  }

  public final long getId() {
    return id;
  }

  public final void setItems(ArrayList items) {
    this.items = items;
  }

  public final void setOpened(boolean opened) {
    this.opened = opened;
  }

  public final String getTitle() {
    return title;
  }

  public final boolean isOpened() {
    return opened;
  }

  public final int getScore() {
    return score;
  }
}
