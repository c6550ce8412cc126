/*
 * Adds one question to a questionnaire: execute() posts the token, course_id and paper_id when
 * above zero, and type, content, answer and item_nums in every case. It then logs the parameters
 * without the token, logs the response, and passes the response to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建问题
 */
public class PaperItemCreate extends BaseTask {
	private static final String TAG = PaperItemCreate.class.getSimpleName();
	private long courseId;
	private long paperId;
	private int type;
	private String content;
	private String answer;
	private int itemNums;

	public PaperItemCreate() {
		this.initTask(1000071);
	}

	public PaperItemCreate(long courseId, long paperId, int type, String content,
			String answer, int itemNums) {
		this.initTask(1000071);
		this.courseId = courseId;
		this.paperId = paperId;
		this.type = type;
		this.content = content;
		this.answer = answer;
		this.itemNums = itemNums;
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
		// type and item_nums are sent in every case, so their default 0 goes out as "0"; content
		// and answer stay null when the no-argument constructor was used.
		params.put("type", String.valueOf(this.type));
		params.put("content", this.content);
		params.put("answer", this.answer);
		params.put("item_nums", String.valueOf(this.itemNums));

		Response response = this.httpClient.post("http://training.example/paper/item_create.json", params);
		// 日志中不输出令牌
		Map<String, String> logged = new HashMap<String, String>(params);
		// Only the copy loses the token, so the map already given to post is left as it was.
		logged.remove("oauth_token");
		Logger.logInfo(TAG, logged.toString());
		Logger.logInfo(TAG, response.toString());
		this.setResponse(response);
	}
}
