/*
 * Sends an edited course to the server: the constructor keeps the Course, and execute() copies its
 * fields into form parameters, posts them with the token, logs the parameters without the token,
 * logs the response, then passes the response to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.http.Response;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程修改
 */
public class CourseModify extends BaseTask {
	private static final String TAG = CourseModify.class.getSimpleName();
	private Course course;

	public CourseModify(Course course) {
		this.initTask(1000011);
		this.course = course;
	}

	@Override
	protected final void execute() {
		// A null course, or an id of zero or below, ends the call before any request is built, so
		// setResponse is not reached.
		if (this.course != null && this.course.getId() > 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
			params.put("id", String.valueOf(this.course.getId()));
			params.put("type", String.valueOf(this.course.getType()));
			// Empty names, summaries, schedules, city names and addresses are left out rather than
			// sent as blanks, while type, start and end times and the region ids go out even when
			// zero; for example city_id 0 is sent as "0".
			if (!StringUtils.isEmpty(this.course.getName())) {
				params.put("name", this.course.getName());
			}
			if (!StringUtils.isEmpty(this.course.getSummary())) {
				params.put("summary", this.course.getSummary());
			}
			params.put("start_time", String.valueOf(this.course.getStartTime()));
			params.put("end_time", String.valueOf(this.course.getEndTime()));
			if (!StringUtils.isEmpty(this.course.getSchedule())) {
				params.put("schedule", this.course.getSchedule());
			}
			params.put("province_id", String.valueOf(this.course.getProvinceId()));
			params.put("city_id", String.valueOf(this.course.getCityId()));
			if (!StringUtils.isEmpty(this.course.getCityName())) {
				params.put("city_name", this.course.getCityName());
			}
			if (!StringUtils.isEmpty(this.course.getAddress())) {
				params.put("address", this.course.getAddress());
			}

			Response response = this.httpClient.post("http://training.example/train/course_modify.json", params);
			// 日志中不输出令牌
			Map<String, String> logged = new HashMap<String, String>(params);
			logged.remove("oauth_token");
			Logger.logInfo(TAG, logged.toString());
			Logger.logInfo(TAG, response.toString());
			this.setResponse(response);
		}
	}
}
