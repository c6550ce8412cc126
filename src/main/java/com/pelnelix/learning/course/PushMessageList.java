/*
 * Fetches push messages with a GET that carries the OAuth token and, when positive, the course id
 * given at construction, then logs and stores the response.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class PushMessageList extends BaseTask {
    private static final String TAG = PushMessageList.class.getSimpleName();

    private long courseId;

    public PushMessageList(long courseId) {
        initTask(1000096);
        this.courseId = courseId;
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        // A course id of 0 or less omits course_id, so the request carries only the token.
        if (courseId > 0) {
            params.put("course_id", String.valueOf(courseId));
        }

        Response response = httpClient.get("http://api.example/push/messages.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
