/*
 * Creates a titled answer activity for a course through a POST and passes the reply to
 * setResponse. The no-argument constructor leaves courseId at 0 and title null.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建抢答活动
 */
public class AnswerCreate extends BaseTask {

    private static final String TAG = AnswerCreate.class.getSimpleName();

    private long courseId;// 课程id
    private String title;// 标题

    public AnswerCreate() {
        initTask(1000087);
    }

    public AnswerCreate(long courseId, String title) {
        initTask(1000087);
        this.courseId = courseId;
        this.title = title;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        // Unlike course_id, title is put without an empty check, so whatever the constructor
        // stored, including null, goes into the map.
        params.put("title", title);
        Response response = httpClient.post("http://api.example/answer/create.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
