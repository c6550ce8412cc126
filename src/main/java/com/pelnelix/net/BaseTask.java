/*
 * Base for network jobs. A subclass sets its id through initTask, makes its request in execute(),
 * and stores the outcome with setResponse. Because run() just calls execute(), the job can be
 * handed to a thread or to AsyncRequestTask.
 */
package com.pelnelix.net;

import com.pelnelix.http.ApiClient;
import com.pelnelix.http.Response;

public abstract class BaseTask implements Runnable {
    /**
     * A single ApiClient, shared by every task.
     */
    protected static ApiClient httpClient = ApiClient.getInstance();

    private int taskId;

    private Response response;

    public BaseTask() {

    }

    public BaseTask(byte taskId) {
        setTaskId(2000002);
    }

    private void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    protected abstract void execute();

    protected final void setResponse(Response response) {
        this.response = response;
    }

    protected final void initTask(int taskId) {
        setTaskId(taskId);
    }

    public final int getTaskId() {
        return this.taskId;
    }

    public final Response getResponse() {
        return this.response;
    }

    public void run() {
        execute();
    }
}
