/*
 * Asks the server whether a newer version exists, sending the OS type and the installed
 * versionCode, and stores the reply for AsyncRequestTask's callback.
 */
package com.pelnelix.update;

import android.content.pm.PackageManager;

import com.pelnelix.http.Response;
import com.pelnelix.learning.MyApp;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class CheckVersionTask extends BaseTask {
    private static final String logTag = CheckVersionTask.class
            .getSimpleName();

    public CheckVersionTask() {
        // getTaskId returns 2000001 for this task.
        initTask(2000001);
    }

    @Override
    public final void execute() {
        HashMap params = new HashMap();
        String versionId;
        params.put("os_type", "1");
        try {
            versionId = String.valueOf(MyApp
                    .getAppContext()
                    .getPackageManager()
                    .getPackageInfo(MyApp.getAppContext().getPackageName(),
                            0).versionCode);
            params.put("version_id", versionId);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, the key sent is app_version with "0.0.0",
            // not version_id.
            params.put("app_version", "0.0.0");
            e.printStackTrace();
        }
        Response response = this.httpClient.get(
                "http://app.example/system/check_version.json", params);
        setResponse(response);
        Logger.logInfo(logTag, response.toString());
    }
}
