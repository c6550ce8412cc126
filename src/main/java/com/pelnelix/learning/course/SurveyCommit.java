/*
 * Posts a survey submission made of the OAuth token, the course and survey ids when they are
 * positive, and the content text, then logs and stores the response.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class SurveyCommit extends BaseTask {
    private static final String TAG = SurveyCommit.class.getSimpleName();

    /**
     * Only the three-argument constructor sets these; the no-argument one leaves the ids at 0 and
     * the content null.
     */
    private long courseId;
    private long surveyId;
    private String content;

    public SurveyCommit() {
        initTask(1000059);
    }

    public SurveyCommit(long courseId, long surveyId, String content) {
        initTask(1000059);
        this.courseId = courseId;
        this.surveyId = surveyId;
        this.content = content;
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (surveyId > 0) {
            params.put("survey_id", String.valueOf(surveyId));
        }
        // The content is put even when null, unlike the ids, which are filtered.
        params.put("content", content);

        Response response = httpClient.post("http://api.example/survey/commit.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
