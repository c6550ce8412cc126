/*
 * Submits answers to a questionnaire by posting the token, course_id, paper_id and content, then
 * logging the response and passing it to setResponse. The two ids are added only when above zero,
 * and the no-argument constructor leaves them at 0.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 问卷答卷
 */
public class PaperCommit extends BaseTask {
	private static final String TAG = PaperCommit.class.getSimpleName();
	private long courseId;
	private long paperId;
	private String content;

	public PaperCommit() {
		this.initTask(1000073);
	}

	public PaperCommit(long courseId, long paperId, String content) {
		this.initTask(1000073);
		this.courseId = courseId;
		this.paperId = paperId;
		this.content = content;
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
		// content is put without any check, so a null content stays in the map as a null value,
		// which HashMap accepts.
		params.put("content", this.content);

		Response response = this.httpClient.post("http://training.example/paper/commit.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
