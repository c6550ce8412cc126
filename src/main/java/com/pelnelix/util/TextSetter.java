/*
 * Runnable posted to a TextView's thread that replaces its text with the given spannable.
 */
package com.pelnelix.util;

import android.text.SpannableString;
import android.widget.TextView;

final class TextSetter implements Runnable {

	TextSetter(EmoticonSpanTask task, TextView view, SpannableString s) {
		this.task = task;
		this.view = view;
		text = s;
	}

	public final void run() {
        view.setText(text);
	}

	EmoticonSpanTask task;
	private final TextView view;
	private final SpannableString text;
}
