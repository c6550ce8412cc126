/*
 * Maps one item of a paper, with its type code, content and answer, from JSON. parseList collects
 * items from an "items" array, and parse wraps one object. Paper calls parseList with its own
 * JSON, so each paper's items come from that paper's object.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaperItem implements Serializable {
  private long id;
  private int type;
  private String content;
  private String answer;

  public PaperItem() {}

  /**
   * Keys are read only when present, in the order shown; a failure leaves that field and later
   * ones at their defaults.
   */
  private PaperItem(JSONObject json) {
    try {
      if (json.has("id"))
        id = json.getLong("id");
      if (json.has("type"))
        type = json.getInt("type");
      if (json.has("content"))
        content = json.getString("content");
      if (json.has("answer"))
        answer = json.getString("answer");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static ArrayList parseList(JSONObject json) {
    ArrayList items = new ArrayList();
    try {
      // A missing or null "items" yields an empty list, which is what Paper stores. An element
      // that is not an object ends the loop and keeps the earlier items.
      if (!json.isNull("items")) {
        JSONArray array = json.getJSONArray("items");
        for (int i = 0, len = array.length(); i < len; i++) {
          items.add(new PaperItem(array.getJSONObject(i)));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return items;
  }

  public static PaperItem parse(JSONObject json) {
    return new PaperItem(json);
  }

  public final long getId() {
    return id;
  }

  public final int getType() {
    return type;
  }

  public final String getContent() {
    return content;
  }

  public final String getAnswer() {
    return answer;
  }
}
