/*
 * Keeps the activity and note given at bind time and, on click, starts StatusActivity from that
 * activity with an explicit intent.
 */
package com.pelnelix.learning.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnelix.learning.activity.StatusActivity;
import com.pelnelix.learning.entity.Note;

/**
 * Opens the note detail screen with the row's note, the extra StatusActivity reads.
 */
final class ZoneStatusClickListener implements View.OnClickListener {
	private final Activity activity;
	/**
	 * Captured once; a rebind of the row installs a new listener rather than updating this note.
	 */
	private final Note note;

	ZoneStatusClickListener(Activity activity, Note note) {
		this.activity = activity;
		this.note = note;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, StatusActivity.class);
		intent.putExtra("com.mxiang.learning.intent.extra.NOTE", note);
		activity.startActivity(intent);
	}
}
