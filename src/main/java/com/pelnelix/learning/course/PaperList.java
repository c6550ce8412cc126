/*
 * Fetches a page of questionnaires for a course with a GET request carrying the token and, when
 * each is above zero, course_id, page and size; the response is logged and passed to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取问卷/测验列表
 */
public class PaperList extends BaseTask {
	private static final String TAG = PaperList.class.getSimpleName();
	private long courseId;
	private int page;
	private int size;

	public PaperList() {
		this.initTask(1000066);
	}

	/**
	 * This constructor fills in page 1 and size 20, so new PaperList(8) sends course_id "8", page
	 * "1" and size "20"; the no-argument constructor leaves all three at 0 and sends only the
	 * token.
	 */
	public PaperList(long courseId) {
		this.initTask(1000066);
		this.courseId = courseId;
		this.page = 1;
		this.size = 20;
	}

	@Override
	protected final void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
		if (this.courseId > 0) {
			params.put("course_id", String.valueOf(this.courseId));
		}
		if (this.page > 0) {
			params.put("page", String.valueOf(this.page));
		}
		if (this.size > 0) {
			params.put("size", String.valueOf(this.size));
		}

		Response response = this.httpClient.get("http://training.example/paper/list.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
