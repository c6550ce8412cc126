/*
 * Posts a change to the signed-in user's name. setName stores the value. execute then sends the
 * token, plus the name when it is non-empty, logs the URL and the key names, and keeps the reply
 * through setResponse. If no name was set, the post still goes out carrying only the token.
 */
package com.pelnelix.learning.account;

import android.text.TextUtils;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class UserUpdateTask extends BaseTask {
	private static final String TAG = UserUpdateTask.class.getSimpleName();

	private String name;

	// *********************************************
	// * Constructor
	// *********************************************

	public UserUpdateTask() {
		initTask(1000006);
	}

	// *********************************************
	// * Task methods
	// *********************************************

	@Override
	public final void execute() {
		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		String token = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", token);
		// An empty or null name is omitted, leaving oauth_token as the only key.
		if (!TextUtils.isEmpty(name)) {
			parameters.put("name", this.name);
		}

		/* post the user update to server */
		Logger.logInfo(TAG, "http://api.example/users/update.json");
		// The parameter values, including the token, are kept out of the log; only the keys are
		// printed.
		Logger.logInfo(TAG, parameters.keySet().toString());
		Response response = httpClient.post("http://api.example/users/update.json", parameters);
		setResponse(response);
		Logger.logInfo(TAG, response.toString());
	}

	// *********************************************
	// * Mutator methods
	// *********************************************

	public final void setName(String name) {
		// The name is not checked here; the emptiness test happens in execute.
		this.name = name;
	}
}
