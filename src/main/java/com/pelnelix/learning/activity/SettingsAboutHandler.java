package com.pelnelix.learning.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message shows the version and checks for a newer one. The message's what value is never checked.
 */
final class SettingsAboutHandler extends Handler {

	final SettingsAboutActivity activity;
	
	SettingsAboutHandler(SettingsAboutActivity activity) {
		// The default constructor binds to the looper of the constructing thread, so handleMessage
		// runs there.
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		SettingsAboutActivity.showVersion(activity);
		activity.checkVersion();
	}

}
