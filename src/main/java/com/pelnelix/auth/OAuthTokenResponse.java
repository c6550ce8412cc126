/*
 * Builds a token holder from a JSON object, copying each of five known keys only when it is
 * present, so absent keys leave their fields at null or zero. Only the access token can be read
 * from outside, and toString renders every field for logging.
 */
package com.pelnelix.auth;

import com.pelnelix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthTokenResponse {
    private static final String logTag = OAuthTokenResponse.class
            .getSimpleName();

    private String accessToken;
    private String refreshToken;
    private long expiresIn;
    private String userId;
    private String accountId;

    /**
     * Keys are read in this order. If one value can't be read as the expected type, the
     * JSONException skips every later key and is only logged, so the caller gets a half-filled
     * object rather than an error.
     */
    public OAuthTokenResponse(JSONObject json) {
        try {
            if (json.has("access_token")) {
                this.accessToken = json.getString("access_token");
            }
            if (json.has("refresh_token")) {
                this.refreshToken = json
                        .getString("refresh_token");
            }
            if (json.has("expires_in")) {
                this.expiresIn = json.getLong("expires_in");
            }
            if (json.has("user_id")) {
                this.userId = json.getString("user_id");
            }
            if (json.has("account_id")) {
                this.accountId = json.getString("account_id");
            }
        } catch (JSONException e) {
            Logger.logInfo(logTag, e.toString());
        }
    }

    public final String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "Oauth2AccessTokenResponse [accessToken=" + accessToken
                + ", refreshToken=" + refreshToken + ", expiresIn=" + expiresIn
                + ", userId=" + userId + ", accountId=" + accountId + "]";
    }

}
