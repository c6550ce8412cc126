/*
 * Fetches one page of answer activities for a course with a GET request and passes the reply to
 * setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 抢答列表
 */
public class AnswerList extends BaseTask {

    private static final String TAG = AnswerList.class.getSimpleName();

    private long courseId;// 课程id
    private int page;
    private int size;

    public AnswerList() {
        initTask(1000086);
    }

    public AnswerList(long courseId) {
        initTask(1000086);
        this.courseId = courseId;
        // The course constructor starts at page 1 with 20 entries per page, while the no-argument
        // constructor leaves both at 0.
        this.page = 1;
        this.size = 20;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        // page and size are sent only when positive, so with the no-argument constructor neither
        // key appears in the query.
        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        if (size > 0) {
            params.put("size", String.valueOf(size));
        }
        Response response = httpClient.get("http://api.example/answer/list.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
