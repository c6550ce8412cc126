/*
 * Turns the "item_stat" array of a JSON response into ItemStat objects, each carrying a user id,
 * content text and a nested user. The JSON constructor is private, so outside code gets parsed
 * instances only through parseList.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemStat implements Serializable {
  private long id;
  private long userId;
  private String content;
  private User user;

  public ItemStat() {}

  /**
   * Each key is read only if present; a failure stops parsing and leaves that field and later ones
   * at their defaults.
   */
  private ItemStat(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("user_id"))
        userId = json.getLong("user_id");
      if (json.has("content"))
        content = json.getString("content");
      if (json.has("user"))
        user = new User(json.getJSONObject("user"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static ArrayList parseList(JSONObject json) {
    ArrayList stats = new ArrayList();
    try {
      // A missing or null "item_stat" gives an empty list; an error mid-array returns the entries
      // read so far.
      if (!json.isNull("item_stat")) {
        JSONArray array = json.getJSONArray("item_stat");
        for (int i = 0, len = array.length(); i < len; i++) {
          stats.add(new ItemStat(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return stats;
  }

  public final String getContent() {
    return content;
  }

  public final User getUser() {
    return user;
  }
}
