/*
 * Holds one update offer parsed from JSON. AppUpdater reads its revision, revision name, download
 * URL and description.
 */
package com.pelnelix.update;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionInfo implements Serializable {
    private long revision;
    private String revisionName;
    private String downloadUrl;
    private String description;

    /**
     * Leaves revision at 0 and all the strings null.
     */
    public VersionInfo() {

    }

    /**
     * Each key is copied only when present. A value of the wrong type throws JSONException, which
     * skips the remaining keys and is only printed, so fields read before it stay set.
     */
    public VersionInfo(JSONObject json) {
        try {
            if (json.has("revision")) {
                this.revision = json.getLong("revision");
            }
            if (json.has("revision_name")) {
                this.revisionName = json.getString("revision_name");
            }
            if (json.has("download_url")) {
                this.downloadUrl = json.getString("download_url");
            }
            if (json.has("description")) {
                this.description = json.getString("description");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final long getRevision() {
        return revision;
    }

    public final String getRevisionName() {
        return revisionName;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getDescription() {
        return description;
    }
    
}
