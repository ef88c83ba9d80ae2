package com.selvara.android.EssenceLite.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Runs screens as the system would: each activity that one starts is created in turn. */
public final class Screens {
    private static final long QUIET_MILLIS = 3000;
    private static final long MAX_MILLIS = 30000;

    private Screens() {}

    /** Creates and shows the intent's activity. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /**
     * Follows the activities that the given one starts, and those they start, until nothing has
     * happened on the main looper for a while (the servers answer on other threads); answers the
     * last one.
     */
    public static Activity follow(Activity activity) throws Exception {
        long quietSince = System.currentTimeMillis();
        long last = quietSince;
        long end = quietSince + MAX_MILLIS;
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS && System.currentTimeMillis() < end) {
            // The device's clock goes on with the real one, so delayed work runs in its time.
            long now = System.currentTimeMillis();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            long due = looper.getNextScheduledTaskTime().toMillis();
            if (!looper.isIdle() || (due > 0 && due <= SystemClock.uptimeMillis() + (now - last))) {
                quietSince = now;
            }
            looper.idleFor(Duration.ofMillis(now - last));
            last = now;
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return activity;
    }
}
