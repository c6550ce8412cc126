/*
 * Fetches student scores for the current course with a GET. It filters by a type given at
 * construction and a user id given through setUserId, and sends each filter only when it is
 * positive. The parameters without the token and the response are logged, and the response is
 * stored.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class StudentScoreList extends BaseTask {
    private static final String TAG = StudentScoreList.class.getSimpleName();

    private long userId;
    private int type;

    public StudentScoreList(int type) {
        initTask(1000021);
        this.type = type;
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));

        // Example: new StudentScoreList(0) sends no type; after setUserId(12) it sends user_id
        // "12".
        if(type > 0) {
            params.put("type", String.valueOf(type));
        }

        if(userId > 0) {
            params.put("user_id", String.valueOf(userId));
        }

        Response response = httpClient.get("http://api.example/train/student_score.json", params);
        // the OAuth token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

    /**
     * Call this before the task runs for the user filter to be included.
     */
    public final void setUserId(long userId) {
        this.userId = userId;
    }
}
