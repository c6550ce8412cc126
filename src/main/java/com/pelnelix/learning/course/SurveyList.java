/*
 * Fetches a page of surveys for a course with a GET request. The caller configures the task with
 * setCourseId, resetPage and resetSize before execute. Each value is sent only when positive, so
 * fields that were never set are left out.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 调查列表
 */
public final class SurveyList extends BaseTask {

    private static final String TAG = SurveyCreate.class.getSimpleName();

    private long courseId;// 课程id
    private int page;
    private int size;

    public SurveyList() {
        initTask(1000055);
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        if (size > 0) {
            params.put("size", String.valueOf(size));
        }
        Response response = httpClient.get("http://api.example/survey/list.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

    public final void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * Resets to the first page; when called before execute, it makes page=1 appear in the query.
     */
    public final void resetPage() {
        page = 1;
    }

    /**
     * Sets 20 entries per page. Until this is called, size stays 0 and is not sent.
     */
    public final void resetSize() {
        size = 20;
    }

}
