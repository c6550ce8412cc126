/*
 * Runs a BaseTask's run() on an AsyncTask worker thread, then checks its HTTP result on the UI
 * thread before handing the task to a TaskCallback. A non-200 response is turned into an ApiError.
 * For code 0 the message and the response body are replaced with a local unreachable-network text,
 * and code 10104 clears PrefsStore. The callback receives the task object itself and reads
 * getResponse() from it.
 */
package com.pelnelix.net;

import android.content.Context;
import android.os.AsyncTask;

import com.keo2o.ktzs.R;
import com.pelnelix.http.ApiError;
import com.pelnelix.http.Response;
import com.pelnelix.util.PrefsStore;

import org.json.JSONObject;

public final class AsyncRequestTask extends AsyncTask {
    private BaseTask task;
    private TaskCallback callback;

    public AsyncRequestTask(BaseTask task, TaskCallback callback) {
        this.callback = callback;
        this.task = task;
    }

    /**
     * The params array must really be a BaseTask[] with at least one slot. A null first slot keeps
     * the task that was given to the constructor.
     */
    protected final Object doInBackground(Object[] params) {
        BaseTask[] tasks = (BaseTask[]) params;
        if (tasks[0] != null) {
            this.task = tasks[0];
        }
        if (this.task != null) {
            this.task.run();
        }
        return this.task;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.callback != null) {
            Response response = ((BaseTask) result).getResponse();
            if (response != null && response.getStatusCode() != 200) {
                ApiError apiError = new ApiError(response.getJson());
                // Because of this cast, any callback that can receive a non-200 response must also
                // be a Context, such as an Activity.
                Context context = (Context) this.callback;
                // Error code 0 gets the local unreachable-network message, written into the body that
                // the callback reads its error from.
                if (apiError.getErrorCode() == 0) {
                    String message = context.getString(R.string.sdk_networ_errork_unreachable);
                    apiError.setErrorMessage(message);
                    response.setResponseStr("{\"error_id\":0,\"error_message\":" + JSONObject.quote(message) + "}");
                }
                if (apiError.getErrorCode() == 10104) {
                    PrefsStore.getInstance().clear();
                }
            }
            this.callback.onResult(result);
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
