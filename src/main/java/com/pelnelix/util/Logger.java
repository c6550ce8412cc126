/*
 * Thin wrappers over android.util.Log: logInfo always writes, with "[train]" prefixed to the tag,
 * while the others write only when Log.isLoggable allows that level for the tag.
 */
package com.pelnelix.util;

import android.util.Log;

public class Logger {
	
	private static final String TAG = Logger.class.getSimpleName();
	
	/**
	 * Logs under this class's own tag, not the caller's.
	 */
	public static void logError(String msg) {
        logIfError(TAG, msg);
	}

	public static void logInfo(String tag, String msg) {
        Log.i("[train]" + tag, msg);
	}

	public static void logException(String tag, String msg, Throwable t) {

        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, t);
		}
	}

	public static void logDebug(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
		}
	}

	public static void logIfInfo(String tag, String msg) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg);
		}
	}

	public static void logIfError(String tag, String msg) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg);
		}
	}
}
