/*
 * Creates a course from a Course entity by POSTing its fields as form parameters. It then logs the
 * parameters without the token, together with the reply, and hands the reply to setResponse. A
 * null course makes execute do nothing.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Course;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建课程
 */
public class CourseCreate extends BaseTask {

    private static final String TAG = CourseCreate.class.getSimpleName();

    private Course course;

    public CourseCreate(Course course) {
        initTask(1000010);
        this.course = course;
    }

    @Override
    protected final void execute() {
        if (course != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
            // type, the two dates, province_id and city_id are always sent through String.valueOf,
            // even when they are zero. Only the text fields are skipped when empty.
            params.put("type", String.valueOf(course.getType()));
            // StringUtils.isEmpty guards each text field, so an empty name, summary, schedule,
            // city name or address produces no key at all rather than an empty value.
            if (!StringUtils.isEmpty(course.getName())) {
                params.put("name", course.getName());
            }
            if (!StringUtils.isEmpty(course.getSummary())) {
                params.put("summary", course.getSummary());
            }
            params.put("start_time", String.valueOf(course.getStartTime()));// 开课日期
            params.put("end_time", String.valueOf(course.getEndTime()));// 结课日期
            if (!StringUtils.isEmpty(course.getSchedule())) {
                params.put("schedule", course.getSchedule());
            }
            params.put("province_id", String.valueOf(course.getProvinceId()));
            params.put("city_id", String.valueOf(course.getCityId()));
            if (!StringUtils.isEmpty(course.getCityName())) {
                params.put("city_name", course.getCityName());
            }
            if (!StringUtils.isEmpty(course.getAddress())) {
                params.put("address", course.getAddress());
            }
            Response response = httpClient.post("http://api.example/train/course_create.json",
                    params);
            // 日志中不输出令牌
            Map<String, String> loggedParams = new HashMap<String, String>(params);
            // Only the copy loses oauth_token; params itself was already posted, so the removal
            // affects just the log line.
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }

}
