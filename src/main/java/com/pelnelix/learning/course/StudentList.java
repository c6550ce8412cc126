/*
 * Fetches the students of the current course with a GET, adding page and count only when they are
 * positive, then logs and stores the response.
 */
package com.pelnelix.learning.course;

import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.Logger;

import java.util.HashMap;

public class StudentList extends BaseTask {
    private static final String TAG = StudentList.class.getSimpleName();

    /**
     * A value of 0 or less leaves the matching parameter out; at their default of 0 neither page
     * nor count is sent.
     */
    private int page;
    private int count;

    public StudentList() {
        initTask(1000018);
    }

    @Override
    protected final void execute() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("oauth_token", AppManager.getInstance().getTokenStore().getToken());
        params.put("course_id", String.valueOf(AppManager.getInstance().getCurrentCourse().getId()));

        if(page > 0) {
            params.put("page", String.valueOf(page));
        }
        if(count > 0) {
            params.put("count", String.valueOf(count));
        }

        Response response = httpClient.get("http://api.example/train/student_list.json", params);
        Logger.logInfo(TAG, response.toString());
        setResponse(response);
    }
}
