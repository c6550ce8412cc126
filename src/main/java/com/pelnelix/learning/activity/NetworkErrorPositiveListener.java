package com.pelnelix.learning.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings. Coming back resumes the screen, which checks again.
 */
final class NetworkErrorPositiveListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	NetworkErrorPositiveListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

}
