/*
 * Turns a JSON array of feature switches into FeatureFlag objects through parseFlags, which builds
 * each one with the private constructor; the enabled flag can then be changed in place with
 * setEnabled.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展功能开关
 */
public final class FeatureFlag implements Serializable {
    // 功能KEY
    private String key;
    // 功能名称
    private String name;
    // 是否允许
    private boolean enabled;

    public FeatureFlag() {}

    /**
     * Each key is read in its own try, so a bad "enable_value" still leaves key and name set; an
     * absent key leaves null or false.
     */
    private FeatureFlag(JSONObject json) {
        if (json.has("enable_key")) {
            try {
                this.key = json.getString("enable_key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("enable_name")) {
            try {
                this.name = json.getString("enable_name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("enable_value")) {
            try {
                this.enabled = json.getBoolean("enable_value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList parseFlags(JSONArray array) {
        ArrayList features = new ArrayList();
        try {
            // The array length is read once up front; if an element is not a JSON object the catch
            // ends the loop and the flags built so far are returned.
            for (int i = 0, size = array.length(); i < size; i++) {
                FeatureFlag feature = new FeatureFlag(array.getJSONObject(i));
                features.add(feature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return features;
    }

    public String getKey() {
        return this.key;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public String getName() {
        return this.name;
    }
    public boolean isEnabled() {
        return this.enabled;
    }
}
