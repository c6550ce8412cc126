/*
 * Posts the deletion of the team given at construction, together with the OAuth token and current
 * course id, and only when the team id is positive. It logs the parameters without the token and
 * the response, and stores the response.
 */
package com.pelnelix.learning.team;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class TeamDestroy extends BaseTask {
    private static final String TAG = TeamDestroy.class.getSimpleName();

    private long teamId;

    public TeamDestroy(long teamId) {
        initTask(1000049);
        this.teamId = teamId;
    }

    @Override
    protected final void execute() {
        // A team id of 0 or less skips the request, so setResponse is never reached.
        if (teamId > 0) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
            params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
            params.put("team_id", String.valueOf(teamId));

            Response response = httpClient.post("http://api.example/team/destroy.json", params);
            // the OAuth token is left out of the log
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }
}
