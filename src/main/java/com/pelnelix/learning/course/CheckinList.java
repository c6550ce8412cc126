/*
 * Fetches the check-in list of the course AppManager currently holds, using a GET that carries
 * only the token and course_id. A current course must be set before execute runs. The parameters
 * minus the token are logged along with the reply, and the reply then goes to setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取签到列表
 */
public class CheckinList extends BaseTask {

    private static final String TAG = CheckinList.class.getSimpleName();

    public CheckinList() {
        initTask(1000022);
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
        Response response = httpClient.get("http://api.example/train/checkin_list.json", params);
        // 日志中不输出令牌
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

}
