/*
 * Fetches a page of zone notes for the current course by GET. The user id, type, page and count
 * are optional filters, set through the constructors and setters. Each one is sent only when it is
 * positive. The token and course id are always sent, and the reply is logged and kept through
 * setResponse. execute has no early return, so a request goes out even when no filter is set.
 */
package com.pelnelix.learning.zone;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class ZoneListTask extends BaseTask {
	private static final String TAG = ZoneListTask.class.getSimpleName();

	/** the user id */
	private long userId;
	/** the type of list */
	private int type;
	/** the page */
	private int page;
	/** number to fetch */
	private int count;

	// *********************************************
	// * Constructor
	// *********************************************

	public ZoneListTask() {
		// With this constructor all four filters stay at 0, so only the token and course id are
		// sent.
		initTask(1000036);
	}

	/**
	 * A type of 0 or below passed here is simply left out of the query.
	 */
	public ZoneListTask(int type) {
		initTask(1000036);
		this.type = type;
	}

	// *********************************************
	// * Task methods
	// *********************************************

	@Override
	protected final void execute() {
		/* parameters */
		HashMap<String, String> parameters = new HashMap<String, String>();
		String token = AppManager.getInstance().getTokenStore().getToken();
		parameters.put("oauth_token", token);

		/* course id */
		parameters.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
		/** user id */
		if (userId > 0) {
			// Each of the filters below follows the same rule: a value of 0 or below is omitted.
			// For example, page 0 and count 20 send only count=20.
			parameters.put("user_id", String.valueOf(userId));
		}
		/** the type */
		if (type > 0) {
			parameters.put("type", String.valueOf(type));
		}
		/** the page */
		if (page > 0) {
			parameters.put("page", String.valueOf(page));
		}
		/** number to fetch */
		if (count > 0) {
			parameters.put("count", String.valueOf(count));
		}

		/* request the list from server */
		Response response = httpClient.get("http://api.example/zone/list.json", parameters);
		// The reply is logged before it is stored; the parameter keys are not logged in this task.
		Logger.logInfo(TAG, response.toString());

		setResponse(response);
	}

	// *********************************************
	// * Mutator methods
	// *********************************************

	public final void setPage(int page) {
		// The value is not checked here; execute leaves out any value of 0 or below.
		this.page = page;
	}

	/**
	 * A value of 0 or below clears the user filter for the next execute.
	 */
	public final void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * The value is stored as given; a non-positive count sends no count key.
	 */
	public final void setCount(int count) {
		this.count = count;
	}
}
