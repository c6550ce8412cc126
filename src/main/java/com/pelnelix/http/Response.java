/*
 * Carries one request's outcome: the HTTP status code, the body text and any error message. The
 * status stays 0 when no response arrived. Only ApiClient sets these fields in the shown code.
 */
package com.pelnelix.http;

import com.pelnelix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类适配http请求结果
 * 
 */
public class Response {

    private static final String TAG = Response.class.getSimpleName();

    private int statusCode;
    private String responseStr;
    private String error;

    public final int getStatusCode() {
        return statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public final String getResponseStr() {
        return responseStr;
    }

    public final void setError(String error) {
        this.error = error;
    }

    /**
     * Never returns null. A null body or text that fails to parse both give an empty object, so an
     * empty result alone does not tell missing data from bad data.
     */
    public final JSONObject getJson() {
        JSONObject json = null;
        if (responseStr == null) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(responseStr);
            } catch (JSONException e) {
                // JSON解析出错，返回空的JSONObject
                json = new JSONObject();
                Logger.logException(TAG, "JSONException", e);
            }
        }
        return json;
    }

    @Override
    public String toString() {
        return "Response [statusCode=" + statusCode + ", responseStr=" + responseStr + ", error=" + error + "]";
    }

}
