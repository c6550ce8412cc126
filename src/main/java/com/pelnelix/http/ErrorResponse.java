/*
 * Reads error_id and error_message from a JSON error object, which must not be null. Both keys are
 * required: a missing error_id leaves both fields unset, while a missing message keeps the code.
 * Parse errors are logged, not thrown.
 */
package com.pelnelix.http;

import com.pelnelix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类封装服务器返回的错误对象
 *
 */
public class ErrorResponse {
	
	private static final String TAG = ErrorResponse.class.getSimpleName();
	
	private int errorCode;
	private String errorMessage;
	
	public ErrorResponse(JSONObject json) {
		super();
		try {
			errorCode = json.getInt("error_id");
			errorMessage = json.getString("error_message");
		} catch (JSONException e) {
			Logger.logInfo(TAG, e.toString());
		}
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "ErrorResponse [errorCode=" + errorCode + ", error=" + errorMessage + "]";
	}
	
}
