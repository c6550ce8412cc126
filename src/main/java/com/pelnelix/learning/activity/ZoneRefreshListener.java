/*
 * Loads the next timeline page on each pull-to-refresh until pageNumber reaches pageCount. Unlike
 * the chat list, this listener always enforces the page limit.
 */
package com.pelnelix.learning.activity;

import com.keo2o.ktzs.R;
import com.pelnelix.util.Logger;
import com.pelnelix.view.PullToRefreshListView.OnRefreshListener;

public final class ZoneRefreshListener implements OnRefreshListener {

    final ZoneActivity activity;

    public ZoneRefreshListener(ZoneActivity zoneactivity) {
        activity = zoneactivity;
    }

    public final void onRefresh() {
        Logger.logDebug(ZoneActivity.TAG, (new StringBuilder()).append("MyRefreshListener: ").append(activity.pageNumber).append("; ").append(activity.pageCount).toString());
        // With pageNumber 2 of pageCount 3, the page advances to 3 before loadTimeline runs. At 3
        // of 3, the refresh ends with a toast.
        if (activity.pageNumber < activity.pageCount) {
            activity.pageNumber = activity.pageNumber + 1;
            activity.loadTimeline();
        } else {
            activity.listView.onRefreshComplete();
            activity.showToast(activity.getString(R.string.pull_to_refresh_more_null));
            Logger.logInfo(ZoneActivity.TAG, "finish()");
        }
    }
}
