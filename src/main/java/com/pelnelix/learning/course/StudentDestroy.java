/*
 * Posts the removal of one student from the current course, keyed by the student id given at
 * construction. It then logs the parameters without the token, logs the response and stores it.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class StudentDestroy extends BaseTask {
    private static final String TAG = StudentDestroy.class.getSimpleName();

    private long studentId;

    public StudentDestroy(long studentId) {
        initTask(1000020);
        this.studentId = studentId;
    }

    @Override
    protected final void execute() {
        // An id of 0 or less skips the whole request, so no response is set.
        if (studentId > 0) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
            // getId is called on the current course directly, so one must be selected before the
            // task runs.
            params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
            params.put("student_id", String.valueOf(studentId));

            Response response = httpClient.post("http://api.example/train/student_destroy.json", params);
            // the OAuth token is left out of the log
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }
}
