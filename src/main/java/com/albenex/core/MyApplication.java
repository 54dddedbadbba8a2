/*
 * Keeps the application context in a static field for code that has no Context, and prepares the
 * local database once when the process starts.
 */
package com.albenex.core;

import android.app.Application;
import android.content.Context;

import com.albenex.Analytical.YootStorage;

public class MyApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns null until this assignment runs.
		context = getApplicationContext();
		new YootStorage(null).initDB(this);
	}

	public static Context getContext() {
		return context;
	}
}
