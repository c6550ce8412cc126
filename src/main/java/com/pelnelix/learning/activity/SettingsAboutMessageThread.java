/*
 * Background thread that posts one empty message, what 100, to the activity's handler, which
 * handles it on the handler's own thread.
 */
package com.pelnelix.learning.activity;

final class SettingsAboutMessageThread extends Thread {

	final SettingsAboutActivity activity;
	
	SettingsAboutMessageThread(SettingsAboutActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(100);
	}

}
