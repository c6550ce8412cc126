/*
 * Fetches one survey with a GET, adding the course, survey and user ids when they are positive.
 * The ids come from setters called before the task runs. The response is logged and stored.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public final class SurveyShow extends BaseTask {
    private static final String TAG = SurveyOpenClose.class.getSimpleName();

    private long courseId;
    private long surveyId;
    private long userId;

    public SurveyShow() {
        initTask(1000058);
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
        // Without a setUserId call, userId stays 0 and no user_id is sent.
        if (userId > 0) {
            params.put("user_id", String.valueOf(userId));
        }

        Response response = httpClient.get("http://api.example/survey/show.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

    /**
     * Each setter affects only the next run of execute.
     */
    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public final void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }
}
