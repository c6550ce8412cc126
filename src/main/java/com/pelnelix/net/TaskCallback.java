/*
 * Receives the finished task after AsyncRequestTask has run it. Cast it back to BaseTask to read
 * the response.
 */
package com.pelnelix.net;

public interface TaskCallback {
    void onResult(Object result);
}
