/*
 * Fetches a course list with a GET request: execute() starts from the current token, adds each of
 * user_id, type, page and count only when its field is above zero, logs the response and passes it
 * to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取课程列表
 */
public class CourseList extends BaseTask {
	private static final String TAG = CourseList.class.getSimpleName();
	private long userId;
	private int type;
	private int page;
	private int count;

	public CourseList() {
		this.initTask(1000009);
	}

	@Override
	protected final void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
		// Zero, which is the field default, and negative values leave the key out; for example
		// page 3 adds "page"="3", while page 0 adds nothing.
		if (this.userId > 0) {
			params.put("user_id", String.valueOf(this.userId));
		}
		if (this.type > 0) {
			params.put("type", String.valueOf(this.type));
		}
		if (this.page > 0) {
			params.put("page", String.valueOf(this.page));
		}
		if (this.count > 0) {
			params.put("count", String.valueOf(this.count));
		}

		Response response = this.httpClient.get("http://training.example/train/course_list.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
