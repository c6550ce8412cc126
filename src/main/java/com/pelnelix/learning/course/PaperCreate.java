/*
 * Creates a questionnaire for a course by posting the token, course_id when it is above zero, and
 * title, then logging the response and passing it to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建问卷
 */
public class PaperCreate extends BaseTask {
	private static final String TAG = PaperCreate.class.getSimpleName();
	private long courseId;
	private String title;

	/**
	 * With this constructor courseId stays 0 and title stays null, so only the token and a null
	 * title go into the map.
	 */
	public PaperCreate() {
		this.initTask(1000067);
	}

	public PaperCreate(long courseId, String title) {
		this.initTask(1000067);
		this.courseId = courseId;
		this.title = title;
	}

	@Override
	protected final void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
		if (this.courseId > 0) {
			params.put("course_id", String.valueOf(this.courseId));
		}
		params.put("title", this.title);

		Response response = this.httpClient.post("http://training.example/paper/create.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
