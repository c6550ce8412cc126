/*
 * Deletes one question from a questionnaire by posting the token plus course_id, paper_id and
 * item_id, logging the response and passing it to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除问题
 */
public class PaperItemDestroy extends BaseTask {
	private static final String TAG = PaperItemDestroy.class.getSimpleName();
	private long courseId;
	private long paperId;
	private long itemId;

	public PaperItemDestroy() {
		this.initTask(1000070);
	}

	public PaperItemDestroy(long courseId, long paperId, long itemId) {
		this.initTask(1000070);
		this.courseId = courseId;
		this.paperId = paperId;
		this.itemId = itemId;
	}

	@Override
	protected final void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
		// Each id is added only when above zero, so the no-argument constructor, which leaves all
		// three at 0, yields a request with just the token; for example ids 3, 7 and 0 send
		// course_id and paper_id but no item_id.
		if (this.courseId > 0) {
			params.put("course_id", String.valueOf(this.courseId));
		}
		if (this.paperId > 0) {
			params.put("paper_id", String.valueOf(this.paperId));
		}
		if (this.itemId > 0) {
			params.put("item_id", String.valueOf(this.itemId));
		}

		Response response = this.httpClient.post("http://training.example/paper/item_destroy.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
