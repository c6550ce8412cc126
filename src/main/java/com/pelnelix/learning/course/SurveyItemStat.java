/*
 * Fetches statistics for a survey item with a GET that carries the OAuth token and whichever of
 * the course, survey and item ids are positive, then logs and stores the response.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class SurveyItemStat extends BaseTask {
    private static final String TAG = SurveyItemStat.class.getSimpleName();

    /**
     * The constructor fixes these fields, and nothing in this class changes them afterwards.
     */
    private long courseId;
    private long surveyId;
    private long itemId;

    public SurveyItemStat() {
        initTask(1000061);
    }

    public SurveyItemStat(long courseId, long surveyId, long itemId) {
        initTask(1000061);
        this.courseId = courseId;
        this.surveyId = surveyId;
        this.itemId = itemId;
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
        if(itemId > 0) {
            params.put("item_id", String.valueOf(itemId));
        }

        // This is a GET, while the survey create, commit and destroy tasks use POST.
        Response response = httpClient.get("http://api.example/survey/item_stat.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
