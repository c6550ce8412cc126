/*
 * Posts the assignment of a team member as leader for a round. It sends the OAuth token, the
 * current course id and the team, round and member ids without checking any of them. The
 * parameters without the token and the response are logged, and the response is stored.
 */
package com.pelnelix.learning.team;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class LeaderCreate extends BaseTask {
    private static final String TAG = LeaderCreate.class.getSimpleName();

    private long teamId;
    private int roundId;
    private long memberId;

    public LeaderCreate(long teamId, int roundId, long memberId) {
        initTask(1000053);
        this.teamId = teamId;
        this.roundId = roundId;
        this.memberId = memberId;
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
        // There is no positivity check here, so a 0 id goes out as "0", while the leader removal
        // task skips a non-positive team id.
        params.put("team_id", String.valueOf(teamId));
        params.put("round_id", String.valueOf(roundId));
        params.put("member_id", String.valueOf(memberId));

        Response response = httpClient.post("http://api.example/team/leader_create.json", params);
        // the OAuth token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());

        setResponse(response);
    }
}
