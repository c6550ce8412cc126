/*
 * Posts one privacy setting change for the current course. The key and enabled state of the given
 * FeatureFlag go out with the OAuth token and course id, then the parameters without the token and
 * the response are logged and the response is stored.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.FeatureFlag;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class PrivacyUpdate extends BaseTask {
    private static final String TAG = PrivacyUpdate.class.getSimpleName();

    private FeatureFlag privacy;

    public PrivacyUpdate(FeatureFlag privacy) {
        initTask(1000026);
        this.privacy = privacy;
    }

    @Override
    protected final void execute() {
        // With a null flag no request is made and setResponse is never called, so the task ends
        // without a response.
        if(privacy != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
            params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));
            params.put("enable_key", privacy.getKey());
            // The boolean is sent as the text "true" or "false".
            params.put("enable_value", String.valueOf(privacy.isEnabled()));

            Response response = httpClient.post("http://api.example/train/update_privacy.json", params);
            // the OAuth token is left out of the log
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("oauth_token");
            Logger.logInfo(TAG, loggedParams.toString());
            Logger.logInfo(TAG, response.toString());
            setResponse(response);
        }
    }
}
