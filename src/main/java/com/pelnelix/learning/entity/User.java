/*
 * Holds the basic profile of a person: ID, mobile number, display name and avatar URL. The public
 * JSON constructor is reused by the other entities for nested "user" objects and array elements,
 * and parseUsers reads the "users" array of a response.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户
 */
public final class User implements Serializable {
    // 用户ID
    private long id;
    // 电话号码
    private String mobile;
    // 昵称
    private String name;
    // 头像地址
    private String avatarUrl;

    public User() {}

    public User(JSONObject json) {
        // One try covers all keys in order, so a failure on "mobile" leaves mobile, name and
        // avatar URL unset while id is kept.
        try {
            if (json.has("id"))
                this.id = json.getLong("id");
            if (json.has("mobile"))
                this.mobile = json.getString("mobile");
            if (json.has("name"))
                this.name = json.getString("name");
            if (json.has("avatar_url"))
                this.avatarUrl = json.getString("avatar_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList parseUsers(JSONObject json) {
        ArrayList users = new ArrayList();
        try {
            // A missing or JSON-null "users" key gives an empty list; a non-object element ends
            // the loop and returns the users parsed so far.
            if (!json.isNull("users")) {
                JSONArray array = json.getJSONArray("users");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    User user = new User(array.getJSONObject(i));
                    users.add(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Get and Set
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return this.name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return this.mobile;
    }
    public String getAvatarUrl() {
        return this.avatarUrl;
    }
}
