package com.selvara.petrol.dacia.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.selvara.petrol.service.Configuration;

/**
 * Simple wrapper class around Android Toast which ensure a Toast is only visible when debugging
 */
public class DebugToast {
	private final int duration;
	private final String text;
	private final Context context;

	public static DebugToast makeText(Context context, String text, int duration) {
		return new DebugToast(context, text, duration);
	}

	private DebugToast(Context context, String text, int duration) {
		this.duration = duration;
		this.text = text;
		this.context = context;
	}

	/**
	 * Nothing is shown unless the current configuration enables debug toasts, so the call is a
	 * no-op otherwise.
	 */
	public void show() {
		if (Configuration.getCurrent().showDebugToasts()) {
			Toast.makeText(context, text, duration).show();
		}
	}
}
