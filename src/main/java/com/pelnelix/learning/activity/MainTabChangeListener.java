/*
 * Tab change handler for MainActivity: selecting either of two named tabs puts the tab host back
 * on the previously recorded tab and launches CourseMainActivity instead. Every change ends by
 * recording the tab now shown.
 */
package com.pelnelix.learning.activity;

import android.content.Intent;
import android.widget.TabHost;

final class MainTabChangeListener implements TabHost.OnTabChangeListener {

	final MainActivity activity;
	
	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTabChanged(String tabId) {
		// These tabs open the course screen instead of switching the visible tab
		if (tabId.equals("tab_main_my_train") || tabId.equals("tab_main_my_study")) {
			activity.tabHost.setCurrentTab(activity.currentTab);
			Intent intent = new Intent(activity, CourseMainActivity.class);
			activity.startActivity(intent);
		}
		// currentTab is the fallback used above, so it is refreshed after every change; e.g.
		// leaving tab 0 for a course tab restores and records 0 again.
		activity.currentTab = activity.tabHost.getCurrentTab();
	}

}
