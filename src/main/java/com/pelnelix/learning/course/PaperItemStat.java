/*
 * Fetches the item statistics for one question with a GET request carrying the token plus
 * course_id, paper_id and item_id, then logs the response and passes it to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 问卷/测验问题分项统计接口
 */
public class PaperItemStat extends BaseTask {
	private static final String TAG = PaperItemStat.class.getSimpleName();
	private long courseId;
	private long paperId;
	private long itemId;

	public PaperItemStat() {
		this.initTask(1000074);
	}

	public PaperItemStat(long courseId, long paperId, long itemId) {
		this.initTask(1000074);
		this.courseId = courseId;
		this.paperId = paperId;
		this.itemId = itemId;
	}

	@Override
	protected final void execute() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
		// Ids of zero or below are dropped, and the no-argument constructor leaves all three at 0,
		// so it sends only the token; for example ids 2, 9 and 4 send "2", "9" and "4".
		if (this.courseId > 0) {
			params.put("course_id", String.valueOf(this.courseId));
		}
		if (this.paperId > 0) {
			params.put("paper_id", String.valueOf(this.paperId));
		}
		if (this.itemId > 0) {
			params.put("item_id", String.valueOf(this.itemId));
		}

		Response response = this.httpClient.get("http://training.example/paper/item_stat.json", params);
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
