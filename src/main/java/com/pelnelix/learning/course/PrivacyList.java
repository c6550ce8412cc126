/*
 * Fetches the privacy list for the current course with a GET that carries the OAuth token and the
 * course id. It logs the sent parameters without the token, logs the response and stores the
 * response.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class PrivacyList extends BaseTask {
    private static final String TAG = PrivacyList.class.getSimpleName();

    public PrivacyList() {
        initTask(1000025);
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        // The course is read from AppManager when the task runs, not when it is built. getId is
        // called on it directly, so a null current course throws NullPointerException.
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));

        Response response = httpClient.get("http://api.example/train/privacy_list.json", params);
        // the OAuth token is left out of the log
        HashMap<String, String> loggedParams = new HashMap<String, String>(params);
        // Removing the token from the copy leaves params itself unchanged, so it is safe to reuse
        // after this line.
        loggedParams.remove("oauth_token");
        Logger.logInfo(TAG, loggedParams.toString());
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
