/*
 * Holds an error code and message read from the optional JSON keys error_id and error_message. A
 * missing key leaves 0 or null. A JSONException is printed and keeps any field already read.
 */
package com.pelnelix.http;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiError {

	private int errorCode;
	private String errorMessage;
	
	public ApiError() {
	}

    public ApiError(JSONObject json) {
        super();
        try {
            if (json != null) {
                if (json.has("error_id")) {
                    errorCode = json.getInt("error_id");
                }
                if (json.has("error_message")) {
                    errorMessage = json.getString("error_message");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	public final int getErrorCode() {
		return errorCode;
	}

	public final void setErrorMessage(String error) {
		this.errorMessage = error;
	}

}
