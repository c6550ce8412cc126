/*
 * Captures the application context in a static field when the process starts, then initializes the
 * preference store with that context.
 */
package com.pelnelix.learning;

import android.app.Application;
import android.content.Context;

import com.pelnelix.util.PrefsStore;

public class MyApp extends Application {

	private static Context appContext;
	/**
	 * Returns null until onCreate has run, because the field is only assigned there.
	 */
	public static Context getAppContext(){
		return appContext;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		//init the preference store
		PrefsStore.getInstance().init(appContext);
	}
}
