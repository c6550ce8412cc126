/*
 * Fetches a user record from the server by GET, filtered by id, by mobile number, or by both.
 * execute always sends the stored token and adds each filter only when it holds a usable value. It
 * logs the reply, then keeps it through setResponse.
 */
package com.pelnelix.learning.account;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.HashMap;

public class UserShowTask extends BaseTask {
	private static final String TAG = UserShowTask.class.getSimpleName();

	/** users with id **/
	private long userId;

	/** users with mobile */
	private String mobile;

	// *********************************************
	// * Constructor
	// *********************************************

	public UserShowTask() {
		initTask(1000005);
	}

	// *********************************************
	// * Task methods
	// *********************************************

	@Override
	public final void execute() {
		/* build RequestParams by parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		String oauthToken = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", oauthToken);
		// Ids of 0 or below are left out, so the default value 0 sends no user_id.
		if (userId > 0) {
			parameters.put("user_id", String.valueOf(userId));
		}
		// Both filters can be sent together; if neither is set, the query carries only the token.
		if (!StringUtils.isEmpty(mobile)) {
			parameters.put("mobile", mobile);
		}

		/* request the user from server */
		Response response = httpClient.get("http://api.example/users/show.json", parameters);
		Logger.logInfo(TAG, response.toString());

		/* save message to task */
		setResponse(response);
	}

	/**
	 * A null or empty mobile means no mobile filter is added on the next execute.
	 */
	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
