/*
 * Posts the creation of a team in the current course with only the OAuth token and the course id.
 * It logs the parameters without the token and the response, and stores the response.
 */
package com.pelnelix.learning.team;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class TeamCreate extends BaseTask {
    private static final String TAG = TeamCreate.class.getSimpleName();

    public TeamCreate() {
        initTask(1000048);
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        // The course id is read when the task runs, and a null current course makes getId throw
        // NullPointerException.
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));

        Response response = httpClient.post("http://api.example/team/create.json", params);
        // the OAuth token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
