/*
 * Adds a teacher, identified by mobile number, to AppManager's current course by POST. The mobile
 * is required at construction, while a display name may be set with setName before execute. The
 * parameters without the token are logged along with the reply, and the reply goes to setResponse.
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
 * 创建老师
 */
public class TeacherCreate extends BaseTask {

    private static final String TAG = TeacherCreate.class.getSimpleName();

    private String mobile;
    private String name;

    public TeacherCreate(String mobile) {
        initTask(1000016);
        this.mobile = mobile;
    }

    @Override
    protected final void execute() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
        // mobile is sent as given with no empty check, whereas name is added only when non-empty.
        params.put("mobile", mobile);
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        Response response = httpClient.post("http://api.example/train/teacher_create.json", params);
        // 日志中不输出令牌
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

    public final void setName(String name) {
        this.name = name;
    }

}
