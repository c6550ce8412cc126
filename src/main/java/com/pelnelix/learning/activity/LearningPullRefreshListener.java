/*
 * Pull-to-refresh handler for the notes list that loads one more page per pull until page reaches
 * pageCount. With page 2 of 3, a pull loads page 3. The next pull finds 3 < 3 false and only ends
 * the refresh with a no-more toast.
 */
package com.pelnelix.learning.activity;

import com.keo2o.ktzs.R;
import com.pelnelix.util.Logger;
import com.pelnelix.view.PullToRefreshListView;

public final class LearningPullRefreshListener implements PullToRefreshListView.OnRefreshListener {
  
  final LearningActivity activity;
    
  public LearningPullRefreshListener(LearningActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onRefresh() {
    Logger.logDebug(LearningActivity.TAG, "MyRefreshListener: " + activity.page + "; " + activity.pageCount);
    
    // More loads only while page < pageCount. page is incremented before loadNotes so the next
    // page is requested.
    if(activity.page < activity.pageCount) {
      activity.page++;
      activity.loadNotes();
     
    }else {
      // No load starts in this branch, so the pull indicator is reset here.
      activity.listView.onRefreshComplete();
      activity.showToast(activity.getString(R.string.pull_to_refresh_more_null));
      Logger.logInfo(LearningActivity.TAG, "finish()");
    }
  }

}
