/*
 * Posts the deletion of a survey, sending the OAuth token and the course and survey ids when they
 * are positive, then logs and stores the response.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class SurveyDestroy extends BaseTask {
    private static final String TAG = SurveyDestroy.class.getSimpleName();

    private long courseId;
    private long surveyId;

    /**
     * With this constructor both ids stay 0, so only the token is sent.
     */
    public SurveyDestroy() {
        initTask(1000060);
    }

    public SurveyDestroy(long courseId, long surveyId) {
        initTask(1000060);
        this.courseId = courseId;
        this.surveyId = surveyId;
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

        Response response = httpClient.post("http://api.example/survey/destroy.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
