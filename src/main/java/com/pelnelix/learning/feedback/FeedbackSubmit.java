/*
 * Posts user feedback with the OAuth token, the current course id, an optional title and the
 * content, and sends nothing when the content is empty or null. It logs the endpoint and the
 * parameters without the token, stores the response, and then logs the response.
 */
package com.pelnelix.learning.feedback;

import android.text.TextUtils;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class FeedbackSubmit extends BaseTask {
    private static final String TAG = FeedbackSubmit.class.getSimpleName();

    private String title;
    private String content;

    public FeedbackSubmit() {
        // This class uses the byte-taking base constructor instead of the initTask call that the
        // other tasks here make.
        super((byte) 0);
    }

    public FeedbackSubmit(String content) {
        super((byte) 0);
        this.content = content;
    }

    @Override
    protected final void execute() {
        // TextUtils.isEmpty is true for both null and "", so either one skips the request.
        if (!TextUtils.isEmpty(content)) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
            params.put("course_id",
                    AppManager.getInstance().getCurrentCourse() == null ? "0" : String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
            // A null or empty title leaves the title parameter out.
            if(!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            params.put("content", content);
            Response response = httpClient.post("http://api.example/system/feedback.json", params);
            Logger.logInfo(TAG, "http://api.example/system/feedback.json");
            // the OAuth token is left out of the log
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());

            setResponse(response);
            Logger.logInfo(TAG, response.toString());
        }
    }
}
