/*
 * Process-wide wrapper over the app's default SharedPreferences. init must run with a Context
 * before any get, put or clear, because those methods use prefs directly.
 */
package com.pelnelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsStore {

	private Context context;
    private SharedPreferences prefs;
    private static PrefsStore INSTANCE = new PrefsStore();

	private PrefsStore() {

	}

	public synchronized static PrefsStore getInstance() {
        return INSTANCE;
	}

	/**
	 * Only the first Context is kept, and later calls change nothing.
	 */
	public final void init(Context context) {
		if (this.context == null)
			this.context = context;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	public final void putLong(String key, long value) {
        SharedPreferences.Editor editer = prefs.edit();
		editer.putLong(key, value);
		// commit writes synchronously on the calling thread.
		editer.commit();
	}

	public final long getLong(String key) {
        // A missing key reads as 0 here and as an empty string in getString.
        return prefs.getLong(key, 0l);
	}

	public final void putString(String key, String value) {
        SharedPreferences.Editor editer = prefs.edit();
		editer.putString(key, value);
		editer.commit();
	}

	public final String getString(String key) {
        return prefs.getString(key, "");
	}

	public final void clear() {
        SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
