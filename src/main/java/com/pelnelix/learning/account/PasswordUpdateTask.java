/*
 * Sends a password change to the server, authorised by either a code or the stored token. Callers
 * set the code and the password through the setters, then run execute. execute picks the
 * credential, adds the password if present, posts the form and keeps the reply through
 * setResponse. execute has no early return, so a post goes out even when nothing was set.
 */
package com.pelnelix.learning.account;

import android.text.TextUtils;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class PasswordUpdateTask extends BaseTask {
	private static final String TAG = PasswordUpdateTask.class.getSimpleName();

	private String code;
	private String password;

	// *********************************************
	// * Constructor
	// *********************************************

	public PasswordUpdateTask() {
		initTask(1000008);
	}

	// *********************************************
	// * Task methods
	// *********************************************

	@Override
	public final void execute() {
		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		// A non-empty code replaces the token, so the form carries exactly one of "code" or
		// "oauth_token". For example, a null or "" code sends the token instead.
		if (TextUtils.isEmpty(code)) {
			String token = AppManager.getInstance().getTokenStore().getToken();
			parameters.put("oauth_token", token);
		} else {
			parameters.put("code", this.code);
		}
		// A null or empty password is left out of the form rather than sent as an empty value.
		if (!TextUtils.isEmpty(password)) {
			parameters.put("password", password);
		}

		/* post the new password to server */
		Logger.logInfo(TAG, "http://api.example/account/update_password.json");
		// Only the key names are logged, so the password and token values are not written to the
		// log.
		Logger.logInfo(TAG, parameters.keySet().toString());
		Response response = httpClient.post("http://api.example/account/update_password.json", parameters);
		setResponse(response);
		Logger.logInfo(TAG, response.toString());
	}

	// *********************************************
	// * Mutator methods
	// *********************************************

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setPassword(String password) {
		this.password = password;
	}
}
