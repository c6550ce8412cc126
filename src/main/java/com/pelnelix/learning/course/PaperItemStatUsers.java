/*
 * Fetches the user listing for one option of one question: execute() sends a GET request with the
 * token, the three ids when they are above zero, and option_key, then logs the response and passes
 * it to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 问卷/测验问题选项统计用户接口
 */
public final class PaperItemStatUsers extends BaseTask {
	private static final String TAG = VoteList.class.getSimpleName();
	private long courseId;
	private long paperId;
	private String optionKey;
	private long itemId;

	/**
	 * The parameter order puts itemId before optionKey, unlike the field order, so callers pass
	 * (courseId, paperId, itemId, optionKey).
	 */
	public PaperItemStatUsers(long courseId, long paperId,
			long itemId, String optionKey) {
		this.initTask(1000075);
		this.courseId = courseId;
		this.paperId = paperId;
		this.optionKey = optionKey;
		this.itemId = itemId;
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
		if (this.itemId > 0) {
			params.put("item_id", String.valueOf(this.itemId));
		}
		// option_key is put without a check, so a null key stays in the map as a null value.
		params.put("option_key", this.optionKey);

		Response response = this.httpClient.get("http://training.example/paper/item_stat_users.json",
				params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
