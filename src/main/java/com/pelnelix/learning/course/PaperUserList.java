/*
 * Fetches the list of users who answered a questionnaire with a GET request carrying the token
 * plus course_id and paper_id when they are above zero, then logs the response and passes it to
 * setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 问卷/测验答题用户列表接口
 */
public final class PaperUserList extends BaseTask {
	private static final String TAG = SurveyUserList.class.getSimpleName();
	private long courseId;
	private long paperId;

	/**
	 * Both ids stay 0 with this constructor, so the request carries only the token; for example
	 * ids 4 and 11 send course_id "4" and paper_id "11".
	 */
	public PaperUserList() {
		this.initTask(1000072);
	}

	public PaperUserList(long courseId, long paperId) {
		this.initTask(1000072);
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

		Response response = this.httpClient.get("http://training.example/paper/user_list.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
