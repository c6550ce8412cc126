/*
 * Fetches the teachers of AppManager's current course with a GET request and passes the reply to
 * setResponse. The course id is read when execute runs, so a current course must be set by then.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取老师列表
 */
public class TeacherList extends BaseTask {

    private static final String TAG = TeacherList.class.getSimpleName();

    private int page;
    private int count;

    public TeacherList() {
        initTask(1000015);
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
        // page and count are sent only when greater than zero; at their default of 0, neither key
        // is added.
        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        if (count > 0) {
            params.put("count", String.valueOf(count));
        }
        Response response = httpClient.get("http://api.example/train/teacher_list.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
