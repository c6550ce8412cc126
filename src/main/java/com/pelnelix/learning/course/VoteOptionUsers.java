/*
 * Lists the users who chose one option of a vote activity with a GET request; courseId, voteId and
 * optionKey are fixed by the only constructor. The reply is logged and passed to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 分项对应的投票用户列表
 */
public final class VoteOptionUsers extends BaseTask {

    private static final String TAG = VoteList.class.getSimpleName();

    private long courseId;// 课程id
    private long voteId;// 投票活动id
    private String optionKey;// 项目key值

    public VoteOptionUsers(long courseId, long voteId, String optionKey) {
        initTask(1000085);
        this.courseId = courseId;
        this.voteId = voteId;
        this.optionKey = optionKey;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (voteId > 0) {
            params.put("vote_id", String.valueOf(voteId));
        }
        // optionKey is put without a check, so a null or empty key is sent as given, whereas
        // course_id and vote_id are left out when zero or below.
        params.put("option_key", optionKey);
        Response response = httpClient.get("http://api.example/vote/stat_users.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
