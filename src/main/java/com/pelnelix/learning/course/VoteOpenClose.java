/*
 * Opens or closes one vote activity of a course by POST, with the open flag chosen at construction
 * picking the endpoint. Both endpoints receive the same parameters, and the reply goes to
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
 * 打开/关闭投票
 */
public class VoteOpenClose extends BaseTask {

    private static final String TAG = VoteOpenClose.class.getSimpleName();

    private long courseId;// 课程id
    private long voteId;// 投票活动id
    private boolean open;// true-打开 false-关闭

    public VoteOpenClose() {
        initTask(1000081);
    }

    public VoteOpenClose(long courseId, long voteId, boolean open) {
        initTask(1000081);
        this.courseId = courseId;
        this.voteId = voteId;
        this.open = open;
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
        // When open is true the task posts to open.json, and when false to close.json. The
        // no-argument constructor leaves open false, so such a task posts to the close endpoint.
        String url = open ? "http://api.example/vote/open.json"
                : "http://api.example/vote/close.json";
        Response response = httpClient.post(url, params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
