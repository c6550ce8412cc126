/*
 * Looks up courses by a code with a GET request that carries the token and code_id, logs the
 * parameters without the token, logs the response, and passes the response to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程搜索
 */
public class CourseSearch extends BaseTask {
	private static final String TAG = CourseSearch.class.getSimpleName();
	private String codeId;

	public CourseSearch(String codeId) {
		this.initTask(1000014);
		this.codeId = codeId;
	}

	@Override
	protected final void execute() {
		// Only null is rejected here; an empty string passes the check and goes out as an empty
		// code_id.
		if (this.codeId != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
			params.put("code_id", this.codeId);

			Response response = this.httpClient.get("http://training.example/train/course_search.json", params);
			// 日志中不输出令牌
			Map<String, String> logged = new HashMap<String, String>(params);
			logged.remove("oauth_token");
			Logger.logInfo(TAG, logged.toString());
			Logger.logInfo(TAG, response.toString());
			this.setResponse(response);
		}
	}
}
