/*
 * Removes a teacher from AppManager's current course by POST, using the teacher id given at
 * construction. The course id is read when execute runs, so whichever course is current at that
 * moment is the one used.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除老师
 */
public class TeacherDestroy extends BaseTask {

    private static final String TAG = TeacherDestroy.class.getSimpleName();

    private long teacherId;

    public TeacherDestroy(long teacherId) {
        initTask(1000017);
        this.teacherId = teacherId;
    }

    @Override
    protected final void execute() {
        // A teacherId of 0 or below sends no request and skips setResponse, so this method stores
        // no response.
        if (teacherId > 0L) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("oauth_token", AppManager.getInstance().getTokenStore().getOauthToken());
            params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
            params.put("teacher_id", String.valueOf(teacherId));
            Response response = httpClient.post("http://api.example/train/teacher_destroy.json",
                    params);
            // 日志中不输出令牌
            Map<String, String> loggedParams = new HashMap<String, String>(params);
            // Only the copy loses the token; the posted params map is untouched.
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }

}
