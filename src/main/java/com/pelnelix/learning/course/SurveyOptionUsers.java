/*
 * Lists the users who picked one option of one survey item, using a GET request whose four values
 * are all fixed by the constructor. The reply is logged and passed to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 参与调查用户列表
 */
public final class SurveyOptionUsers extends BaseTask {

    private static final String TAG = VoteList.class.getSimpleName();

    private long courseId;// 课程id
    private long surveyId;// 调查id
    private long itemId;// 调查项目id
    private String optionKey;// 调查选项key

    public SurveyOptionUsers(long courseId, long surveyId, long itemId, String optionKey) {
        initTask(1000062);
        this.courseId = courseId;
        this.surveyId = surveyId;
        this.itemId = itemId;
        this.optionKey = optionKey;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        // The three ids are dropped when they are zero or below. For instance, itemId 0 leaves out
        // item_id while survey_id is still sent.
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (surveyId > 0) {
            params.put("survey_id", String.valueOf(surveyId));
        }
        if (itemId > 0) {
            params.put("item_id", String.valueOf(itemId));
        }
        // option_key is put unchecked, so a null or empty key from the constructor still goes into
        // the map.
        params.put("option_key", optionKey);
        Response response = httpClient.get("http://api.example/survey/item_stat_users.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
