package com.selvara.petrol.drabefen.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.selvara.petrol.service.Configuration;

/**
 * Toast that is displayed only if {@link Configuration} reports {@link Configuration#showDebugToasts()} is
 * true.
 * Provides the same API than {@link Toast} that would be called statically with {@link Toast#makeText(Context, String, int)}
 * --- then {@link Toast#show()}
 */

public class DebugToast {

    /**
     * Equiv of {@link Toast#makeText(Context, String, int)}
     *
     * @see Toast#makeText(Context, String, int)
     */
    public static DebugToast makeText(Context ctx, String text, int duration) {
        // Nothing is shown at creation; text and duration are held until show.
        return new DebugToast(ctx, text, duration);
    }

    private final Context context;
    private final String text;
    private final int duration;

    private DebugToast(Context context, String text, int duration) {
        this.duration = duration;
        this.text = text;
        this.context = context;
    }

    public void show() {
        // The flag is read when show is called, not when makeText is called.
        if (Configuration.getCurrent().showDebugToasts()) {
            Toast.makeText(this.context, this.text, this.duration).show();
        }
    }
}
