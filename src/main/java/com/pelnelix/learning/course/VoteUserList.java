/*
 * Fetches the users who took part in one vote activity with a GET request and hands the reply to
 * setResponse. Both constructors register the same task code with initTask, but only the
 * two-argument one sets the ids.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 投票用户列表
 */
public class VoteUserList extends BaseTask {

    private static final String TAG = VoteUserList.class.getSimpleName();

    private long courseId;// 课程id
    private long voteId;// 投票活动id

    public VoteUserList() {
        initTask(1000084);
    }

    public VoteUserList(long courseId, long voteId) {
        initTask(1000084);
        this.courseId = courseId;
        this.voteId = voteId;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        // Non-positive ids are omitted from the query, which is why a task made without arguments
        // sends nothing besides the token.
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (voteId > 0) {
            params.put("vote_id", String.valueOf(voteId));
        }
        Response response = httpClient.get("http://api.example/vote/user_list.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
