/*
 * Opens or closes a survey by posting to one of two endpoints chosen by the open flag, and sends
 * the course and survey ids when they are positive. All three values come from setters that must
 * run before execute. The parameters without the token and the response are logged, and the
 * response is stored.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class SurveyOpenClose extends BaseTask {
    private static final String TAG = SurveyOpenClose.class.getSimpleName();

    private long courseId;
    private long surveyId;
    /**
     * The flag defaults to false, so a task whose setOpen was never called closes the survey.
     */
    private boolean open;

    public SurveyOpenClose() {
        initTask(1000057);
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

        // Both endpoints get the same parameters; only the target changes.
        String url = open ? "http://api.example/survey/open.json" : "http://api.example/survey/close.json";

        Response response = httpClient.post(url, params);
        // the OAuth token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

    public final void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public final void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public final void setOpen(boolean open) {
        this.open = open;
    }
}
