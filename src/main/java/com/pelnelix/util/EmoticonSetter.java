/*
 * Shows the text at once, then starts a background EmoticonSpanTask that later replaces bracketed
 * emoticon names with animated images in the same view.
 */
package com.pelnelix.util;

import android.content.Context;
import android.widget.TextView;

public final class EmoticonSetter {
	static int[] emoticonIds = EmoticonTable.emoticonIds;
	static String[] emoticonNames = EmoticonTable.emoticonNames;

	public static void setEmoticonText(Context context, TextView view, String text) {
		view.setText(text);
		new Thread(new EmoticonSpanTask(text, context, view)).start();
	}

}
