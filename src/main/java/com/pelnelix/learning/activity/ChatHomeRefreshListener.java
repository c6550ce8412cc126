/*
 * Handles a pull-to-refresh on the chat home list by either requesting another page of messages or
 * ending the refresh with a toast. pageIndex is incremented on the activity before requestMessages
 * runs, so that call sees the new page number.
 */
package com.pelnelix.learning.activity;

import com.keo2o.ktzs.R;
import com.pelnelix.util.Logger;
import com.pelnelix.view.PullToRefreshListView.OnRefreshListener;

public final class ChatHomeRefreshListener implements OnRefreshListener {

    final ChatHomeActivity activity;

    public ChatHomeRefreshListener(ChatHomeActivity chathomeactivity) {
        activity = chathomeactivity;
    }

    public final void onRefresh() {
        // Logs loading, pageIndex and pageCount joined by "; ", for example "true; 2; 5", to trace
        // each pull.
        Logger.logIfError(ChatHomeActivity.TAG, (new StringBuilder()).append(activity.loading).append("; ").append(activity.pageIndex).append("; ").append(activity.pageCount).toString());
        // With loading false, the next page is requested even past pageCount. pageCount limits
        // paging only while loading is true.
        if (!activity.loading || activity.pageIndex < activity.pageCount) {
            activity.pageIndex = activity.pageIndex + 1;
            activity.requestMessages();
        } else {
            activity.listView.onRefreshComplete();
            activity.showToast(activity.getString(R.string.pull_to_refresh_more_null));
            Logger.logInfo(ChatHomeActivity.TAG, "finish()");
        }
    }
}
