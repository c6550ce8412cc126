/*
 * Fetches the participants of one survey in a course with a GET and hands the reply to
 * setResponse. The no-argument constructor leaves both ids at 0, and because ids are sent only
 * when positive, such a task sends the token alone.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 调查参与人列表
 */
public class SurveyUserList extends BaseTask {

    private static final String TAG = SurveyUserList.class.getSimpleName();

    private long courseId;// 课程id
    private long surveyId;// 调查id

    public SurveyUserList() {
        initTask(1000065);
    }

    /**
     * Sets both ids once; with no setters, the task cannot be pointed at another survey
     * afterwards.
     */
    public SurveyUserList(long courseId, long surveyId) {
        initTask(1000065);
        this.courseId = courseId;
        this.surveyId = surveyId;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (surveyId > 0) {
            params.put("survey_id", String.valueOf(surveyId));
        }
        Response response = httpClient.get("http://api.example/survey/user_list.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
