/*
 * Opens or closes a questionnaire: execute() builds the token plus course_id and paper_id when
 * they are above zero, and the open flag picks which of two endpoints receives the POST. The
 * response is logged and passed to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 开放/关闭问卷
 */
public class PaperOpenClose extends BaseTask {
	private static final String TAG = PaperOpenClose.class.getSimpleName();
	private long courseId;
	private long paperId;
	private boolean open;

	/**
	 * open defaults to false with this constructor, so a task built this way posts to the close
	 * endpoint.
	 */
	public PaperOpenClose() {
		this.initTask(1000068);
	}

	public PaperOpenClose(long courseId, long paperId, boolean open) {
		this.initTask(1000068);
		this.courseId = courseId;
		this.paperId = paperId;
		this.open = open;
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

		// Both endpoints receive the same parameters, and only the URL carries the open or close
		// choice.
		String url = this.open ? "http://training.example/paper/open.json" : "http://training.example/paper/close.json";
		Response response = this.httpClient.post(url, params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
