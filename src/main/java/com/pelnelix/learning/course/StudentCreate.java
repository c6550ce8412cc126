/*
 * Posts a new student for the current course, identified by a mobile number and an optional name.
 * The name must be given through setName before the task runs to be included. The parameters
 * without the token and the response are logged, and the response is stored.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;
import com.pelnelix.util.StringUtils;

import java.util.HashMap;

public class StudentCreate extends BaseTask {
    private static final String TAG = StudentCreate.class.getSimpleName();

    private String name;
    private String mobile;

    public StudentCreate(String mobile) {
        initTask(1000019);
        this.mobile = mobile;
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));

        // The mobile is put unconditionally, so a null mobile becomes a null map value, which
        // HashMap accepts.
        params.put("mobile", mobile);
        // A null or empty name leaves the name parameter out.
        if(!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }

        Response response = httpClient.post("http://api.example/train/student_create.json", params);
        // the OAuth token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }

    /**
     * execute reads the field when it runs, so this call affects only requests built afterwards.
     */
    public final void setName(String name) {
        this.name = name;
    }
}
