/*
 * Deletes one course on the server: the constructor keeps the Course, and execute() posts the
 * current token and that course's id, logs the parameters without the token, logs the response,
 * then hands the response to setResponse. When the stored course is null, execute() sends nothing
 * and never calls setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程删除
 */
public class CourseDestroy extends BaseTask {
	private static final String TAG = CourseDestroy.class.getSimpleName();
	private Course course;

	public CourseDestroy(Course course) {
		this.initTask(1000012);
		this.course = course;
	}

	@Override
	protected final void execute() {
		if (this.course != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
			params.put("id", String.valueOf(this.course.getId()));

			Response response = this.httpClient.post("http://training.example/train/course_destroy.json", params);
			// 日志中不输出令牌
			Map<String, String> logged = new HashMap<String, String>(params);
			// Removing the token from the copy leaves the map already handed to post unchanged.
			logged.remove("oauth_token");
			Logger.logInfo(TAG, logged.toString());
			Logger.logInfo(TAG, response.toString());
			this.setResponse(response);
		}
	}
}
