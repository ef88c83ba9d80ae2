/*
 * Reads and writes one notifications flag in a private SharedPreferences file named after this
 * class. Each with call makes a fresh instance, and the flag reads as enabled until it is first
 * written.
 */
package com.selvara.petrol.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class AppSettingsManager {

	public static AppSettingsManager with(Context context) {
		return new AppSettingsManager(context);
	}

	/**
	 * Held weakly; once the context is collected, get returns null and both methods throw
	 * NullPointerException.
	 */
	private final WeakReference<Context> contextRef;

	private AppSettingsManager(Context context) {
		this.contextRef = new WeakReference<>(context);
	}

	private static final String key = "notificationsEnabled";

	public boolean notificationsEnabled() {
		SharedPreferences sp = this.contextRef.get().getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
		return sp.getBoolean(key, true);
	}

	public void setNotificationsEnabled(boolean enabled) {
        SharedPreferences sp = this.contextRef.get().getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        // apply writes to disk in the background while the in-memory value updates at once.
        sp.edit().putBoolean(key, enabled).apply();
	}
}
