/*
 * Sends an authenticated POST that records agreement with an answer. It carries the OAuth token
 * plus whichever of the course, answer and user ids are positive, then logs the response and
 * passes it to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class AnswerAgree extends BaseTask {
    private static final String TAG = AnswerAgree.class.getSimpleName();

    /**
     * These ids stay 0 when the no-argument constructor is used, and 0 or a negative value leaves
     * the matching parameter out of the request.
     */
    private long courseId;
    private long answerId;
    private long userId;

    public AnswerAgree() {
        initTask(1000092);
    }

    public AnswerAgree(long courseId, long answerId, long userId) {
        initTask(1000092);
        this.courseId = courseId;
        this.answerId = answerId;
        this.userId = userId;
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        // Example: new AnswerAgree(7, 0, 3) sends course_id "7" and user_id "3" but no answer_id.
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (answerId > 0) {
            params.put("answer_id", String.valueOf(answerId));
        }
        if (userId > 0) {
            params.put("user_id", String.valueOf(userId));
        }

        Response response = httpClient.post("http://api.example/answer/agree.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
