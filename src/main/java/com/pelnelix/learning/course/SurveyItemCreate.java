/*
 * Posts one new survey item. Its type and content come from the given QuizItem and go out with the
 * OAuth token, the course and survey ids when positive, and an item count. A null item sends
 * nothing. The parameters without the token and the response are logged, and the response is
 * stored.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.QuizItem;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class SurveyItemCreate extends BaseTask {
    private static final String TAG = SurveyItemCreate.class.getSimpleName();

    private long courseId;
    private long surveyId;
    private QuizItem item;
    /**
     * This count is sent without a positivity check, so 0 or a negative number still goes out as
     * text.
     */
    private int itemNums;

    public SurveyItemCreate() {
        initTask(1000063);
    }

    public SurveyItemCreate(long courseId, long surveyId, QuizItem item, int itemNums) {
        initTask(1000063);
        this.courseId = courseId;
        this.surveyId = surveyId;
        this.item = item;
        this.itemNums = itemNums;
    }

    @Override
    protected final void execute() {
        // The guard is needed because the item's getters are called below, where a null item would
        // throw NullPointerException.
        if (item != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
            if (courseId > 0) {
                params.put("course_id", String.valueOf(courseId));
            }
            if (surveyId > 0) {
                params.put("survey_id", String.valueOf(surveyId));
            }
            // The type goes through String.valueOf, so the server receives its text form.
            params.put("type", String.valueOf(item.getType()));
            params.put("content", item.getContent());
            params.put("item_nums", String.valueOf(itemNums));

            Response response = httpClient.post("http://api.example/survey/item_create.json", params);
            // the OAuth token is left out of the log
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }
}
