/*
 * Fetches the distribution statistics of one vote activity with a GET and passes the reply to
 * setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 投票分布统计
 */
public class VoteStat extends BaseTask {

    private static final String TAG = VoteStat.class.getSimpleName();

    private long courseId;// 课程id
    private long voteId;// 投票活动id

    public VoteStat() {
        initTask(1000083);
    }

    public VoteStat(long courseId, long voteId) {
        initTask(1000083);
        this.courseId = courseId;
        this.voteId = voteId;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        // Each id is added only when positive, so a task from the no-argument constructor asks
        // with just the token. For example, courseId 2 with voteId 4 gives course_id=2 and
        // vote_id=4.
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (voteId > 0) {
            params.put("vote_id", String.valueOf(voteId));
        }
        Response response = httpClient.get("http://api.example/vote/stat.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
