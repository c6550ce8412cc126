/*
 * Registered as a cancel listener for SettingsAboutActivity; its onCancel body is empty, so
 * cancelling triggers no extra work.
 */
package com.pelnelix.learning.activity;

import android.content.DialogInterface;

final class SettingsAboutDismissListener implements DialogInterface.OnCancelListener {

	final SettingsAboutActivity activity;
	
	SettingsAboutDismissListener(SettingsAboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		
	}

}
