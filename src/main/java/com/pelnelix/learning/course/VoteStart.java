/*
 * Starts a vote for a course by POST with a title, a type and the number of choices, and passes
 * the reply to setResponse. The only constructor sets every field, so there is no partly
 * configured instance.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 开始投票
 */
public class VoteStart extends BaseTask {

    private static final String TAG = VoteStart.class.getSimpleName();

    private long courseId;// 课程id
    private String title;// 投票标题
    /**
     * type is 1 at declaration and the constructor sets 1 again. Nothing else assigns it, so
     * type=1 is always sent.
     */
    private int type = 1;// 投票类型
    private int itemNums;// 投票可选数目

    public VoteStart(long courseId, String title, int itemNums) {
        initTask(1000079);
        this.courseId = courseId;
        this.type = 1;
        this.title = title;
        this.itemNums = itemNums;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        params.put("title", title);
        params.put("type", String.valueOf(type));
        params.put("item_nums", String.valueOf(itemNums));
        Response response = httpClient.post("http://api.example/vote/start.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
