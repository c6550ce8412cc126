/*
 * Fetches one questionnaire's details with a GET request carrying the token and, when each is
 * above zero, course_id, paper_id and user_id; the response is logged and passed to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取问卷详情
 */
public class PaperShow extends BaseTask {
	private static final String TAG = PaperShow.class.getSimpleName();
	/**
	 * No constructor sets userId, so user_id is sent only after setUserId is called with a
	 * positive value before execute() runs.
	 */
	private long userId;
	private long courseId;
	private long paperId;

	public PaperShow() {
		this.initTask(1000069);
	}

	public PaperShow(long courseId, long paperId) {
		this.initTask(1000069);
		this.courseId = courseId;
		this.paperId = paperId;
	}

	@Override
	protected final void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
		if (this.courseId > 0) {
			params.put("course_id", String.valueOf(this.courseId));
		}
		if (this.paperId > 0) {
			params.put("paper_id", String.valueOf(this.paperId));
		}
		if (this.userId > 0) {
			params.put("user_id", String.valueOf(this.userId));
		}
		Response response = this.httpClient.get("http://training.example/paper/show.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}

	/**
	 * Takes effect only if called before execute(); a value of 0 or below leaves user_id out of
	 * the request.
	 */
	public final void setUserId(long userId) {
		this.userId = userId;
	}
}
