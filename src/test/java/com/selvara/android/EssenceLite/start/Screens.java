package com.selvara.android.EssenceLite.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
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

    /** The device is at that place, with location permission granted. */
    public static void setDeviceLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        locations.simulateLocation(location);
    }

    /**
     * Installs a service that answers the action: the app finds it and binds to the given binder,
     * as to a service of another app on the device.
     */
    public static void bindService(String action, IBinder binder) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "standins";
        info.serviceInfo.name = binder.getClass().getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("standins", info.serviceInfo.name), binder);
    }

    /**
     * Follows the activities that the given one starts, and those they start, until nothing has
     * happened on the main looper for a while (the servers answer on other threads); answers the
     * last one. The device's clock runs meanwhile, so what the screens post for later runs too.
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
