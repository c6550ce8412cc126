/*
 * Fetches the teams of the current course for one round with a GET, then logs and stores the
 * response.
 */
package com.pelnelix.learning.team;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class TeamList extends BaseTask {
    private static final String TAG = TeamList.class.getSimpleName();

    private int roundId;

    public TeamList(int roundId) {
        initTask(1000046);
        this.roundId = roundId;
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
        // The round id is sent unfiltered, so a round of 0 goes out as "0".
        params.put("round_id", String.valueOf(roundId));

        Response response = httpClient.get("http://api.example/team/list.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
