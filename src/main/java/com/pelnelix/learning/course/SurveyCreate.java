/*
 * Posts a new survey built from the given Survey's course id and title, together with the OAuth
 * token, and sends nothing when the survey is null. The parameters without the token and the
 * response are logged, and the response is stored.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.Survey;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.HashMap;

public class SurveyCreate extends BaseTask {
    private static final String TAG = SurveyCreate.class.getSimpleName();

    private Survey survey;

    public SurveyCreate(Survey survey) {
        initTask(1000056);
        this.survey = survey;
    }

    @Override
    protected final void execute() {
        if (survey != null) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
            // The long id is turned into text before the emptiness test, so a value such as 15 is
            // tested and sent as "15", and 0 as "0".
            if (!StringUtils.isEmpty(String.valueOf(survey.getCourseId()))) {
                params.put("course_id", String.valueOf(survey.getCourseId()));
            }

            // A null or empty title leaves the title parameter out.
            if (!StringUtils.isEmpty(survey.getTitle())) {
                params.put("title", survey.getTitle());
            }

            Response response = httpClient.post("http://api.example/survey/create.json", params);
            // the OAuth token is left out of the log
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }
}
