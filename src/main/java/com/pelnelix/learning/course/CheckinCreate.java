/*
 * Submits a check-in for the current course by POST, taking the course id from AppManager rather
 * than from a field. The code is set through setCheckCode before execution. If both checkId and
 * checkCode are empty, execute sends nothing and never calls setResponse.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到
 */
public class CheckinCreate extends BaseTask {

    private static final String TAG = CheckinCreate.class.getSimpleName();

    private String checkId;// 签到活动id
    private String checkCode;// 签到码

    public CheckinCreate() {
        initTask(1000024);
    }

    @Override
    protected final void execute() {
        // At least one of the two values must be non-empty for a request to go out, and each is
        // then added only if it is non-empty.
        if (!StringUtils.isEmpty(checkId) || !StringUtils.isEmpty(checkCode)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
            params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
            if (!StringUtils.isEmpty(checkId)) {
                params.put("check_id", checkId);
            }
            if (!StringUtils.isEmpty(checkCode)) {
                params.put("check_code", checkCode);
            }
            Response response = httpClient.post("http://api.example/train/checkin.json", params);
            // 日志中不输出令牌
            Map<String, String> loggedParams = new HashMap<String, String>(params);
            // Removing the token from the copy keeps it out of the log output while the map that
            // was posted stays unchanged.
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }

    public final void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

}
