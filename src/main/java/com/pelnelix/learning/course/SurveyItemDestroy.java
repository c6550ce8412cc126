/*
 * Posts the deletion of one survey item, sending the OAuth token plus whichever of the course,
 * survey and item ids are positive, then logs and stores the response.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class SurveyItemDestroy extends BaseTask {
    private static final String TAG = SurveyItemDestroy.class.getSimpleName();

    private long courseId;
    private long surveyId;
    private long itemId;

    /**
     * The no-argument constructor leaves all three ids at 0, so only the token is sent.
     */
    public SurveyItemDestroy() {
        initTask(1000064);
    }

    public SurveyItemDestroy(long courseId, long surveyId, long itemId) {
        initTask(1000064);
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
        // Example: new SurveyItemDestroy(4, 9, 0) sends course_id "4" and survey_id "9" with no
        // item_id.
        if(itemId > 0) {
            params.put("item_id", String.valueOf(itemId));
        }

        Response response = httpClient.post("http://api.example/survey/item_destroy.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
