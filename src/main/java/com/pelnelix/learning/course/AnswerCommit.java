/*
 * Posts the score a user earned in an answer activity. Every value comes from the constructor and
 * is turned into a string form parameter in execute. The reply is then logged and handed to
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
 * 提交分数
 */
public class AnswerCommit extends BaseTask {

    private static final String TAG = AnswerCommit.class.getSimpleName();

    private long courseId;// 课程id
    private long roundId;// 轮次id
    private long answerId;// 抢答活动标识
    private long userId;// 用户id
    private int awardCount;// 获得的分数

    public AnswerCommit(long courseId, long answerId, long userId, int awardCount) {
        initTask(1000093);
        this.courseId = courseId;
        // The round is fixed at 1, so round_id is always sent as "1".
        this.roundId = 1L;
        this.answerId = answerId;
        this.userId = userId;
        this.awardCount = awardCount;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (roundId > 0) {
            params.put("round_id", String.valueOf(roundId));
        }
        if (answerId > 0) {
            params.put("answer_id", String.valueOf(answerId));
        }
        if (userId > 0) {
            params.put("user_id", String.valueOf(userId));
        }
        // award_count has no guard, so a score of 0 or a negative score is still sent; for example
        // -5 becomes "-5". The ids above, by contrast, are dropped when they are not positive.
        params.put("award_count", String.valueOf(awardCount));
        Response response = httpClient.post("http://api.example/answer/commit.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
