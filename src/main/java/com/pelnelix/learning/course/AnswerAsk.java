/*
 * Posts an ask request for one answer activity of a course and passes the server's reply to
 * setResponse. Both constructors register the same task code with initTask, but only the
 * two-argument one sets the ids.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 抢答提问
 */
public class AnswerAsk extends BaseTask {

    private static final String TAG = AnswerAsk.class.getSimpleName();

    private long courseId;// 课程id
    private long answerId;// 抢答活动标识

    public AnswerAsk() {
        initTask(1000091);
    }

    public AnswerAsk(long courseId, long answerId) {
        initTask(1000091);
        this.courseId = courseId;
        this.answerId = answerId;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        // An id of zero or below is left out rather than sent as 0. With the no-argument
        // constructor both ids stay 0, so only oauth_token is posted.
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (answerId > 0) {
            params.put("answer_id", String.valueOf(answerId));
        }
        Response response = httpClient.post("http://api.example/answer/ask.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
