/*
 * Submits a user's vote for one vote activity in a course by POST, with the answer sequence as
 * content, and passes the reply to setResponse. The three-argument constructor fills every field,
 * while the no-argument one leaves the ids at 0 and content null.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 投票
 */
public class VoteCommit extends BaseTask {

    private static final String TAG = VoteCommit.class.getSimpleName();

    private long courseId;// 课程id
    private long voteId;// 投票活动id
    private String content;// 投票答案序列

    public VoteCommit() {
        initTask(1000082);
    }

    public VoteCommit(long courseId, long voteId, String content) {
        initTask(1000082);
        this.courseId = courseId;
        this.voteId = voteId;
        this.content = content;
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
        // content is added unchecked, so a null content is put into the map as is, while the ids
        // are dropped when not positive.
        params.put("content", content);
        Response response = httpClient.post("http://api.example/vote/commit.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
