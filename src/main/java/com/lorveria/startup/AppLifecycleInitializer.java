/*
 * Hooks the Application's activity callbacks once and counts launches through
 * DeviceSettingsProvider. A counter of started activities shows when the app comes to the
 * foreground. A start that finds the counter at zero is a launch, unless the last stop came from a
 * configuration change.
 */
package com.lorveria.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lorveria.device.DeviceSettingsProvider;

/** Counts the app's launches: each time its first activity starts after none was started. */
public class AppLifecycleInitializer {
    private static boolean initialized;

    public static synchronized void initialize(final Context context) {
        // A non-Application context returns without setting initialized, so a later call with the
        // Application still registers.
        if (initialized || !(context instanceof Application)) {
            return;
        }
        initialized = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;
            private boolean changingConfigurations;

            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: the first start goes from 0 to 1 and is counted. When A opens B, B starts
                // before A stops, so it goes from 1 to 2 and is not counted. Home stops the last
                // one, 1 to 0, and coming back goes from 0 to 1 and is counted. On rotation the
                // old activity stops with isChangingConfigurations true, so the recreated one's
                // start from 0 is skipped.
                if (started++ == 0 && !changingConfigurations) {
                    DeviceSettingsProvider.getInstance(context).incrementLaunchCount(context);
                }
                // Cleared on every start, so only the stop right before a start can suppress a
                // count.
                changingConfigurations = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                changingConfigurations = activity.isChangingConfigurations();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
