/*
 * Deletes a questionnaire by posting the token together with course_id and paper_id, each added
 * only when above zero, then logging the response and passing it to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除问卷
 */
public class PaperDestroy extends BaseTask {
	private static final String TAG = PaperDestroy.class.getSimpleName();
	private long courseId;
	private long paperId;

	/**
	 * Both ids stay 0 here, so execute() posts the token alone; for example new PaperDestroy(5, 0)
	 * sends course_id "5" and no paper_id.
	 */
	public PaperDestroy() {
		this.initTask(1000076);
	}

	public PaperDestroy(long courseId, long paperId) {
		this.initTask(1000076);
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

		Response response = this.httpClient.post("http://training.example/paper/destroy.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
