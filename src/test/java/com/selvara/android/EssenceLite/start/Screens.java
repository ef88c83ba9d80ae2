package com.selvara.android.EssenceLite.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import androidx.work.NetworkType;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.SkuDetails;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs screens as the system would: each activity that one starts is created in turn and the one
 * below stops; when the top one finishes, its result goes to the one below, which comes back.
 */
public final class Screens {
    private static final long QUIET_MILLIS = 3000;
    private static final long MAX_MILLIS = 30000;
    /** The application's back stack, top first. */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private static Application stackApplication;
    /** The start's device (Start sets start.device): a camera app, and scheduled work that runs. */
    private static boolean device;
    /** The implicit intents started that an installed activity answers, oldest first. */
    private static final Deque<Intent> answered = new ArrayDeque<>();
    /** The intent that each activity answering an implicit one was started with. */
    private static final Map<Activity, Intent> requests = new HashMap<>();
    private static long workCheckedAt;

    private Screens() {}

    /**
     * Creates and shows the intent's activity; the one it covers stops. A new application's Play
     * Store sells the products (JSON, one a line) that the start names in start.products.
     */
    public static Activity launch(Intent intent) throws ClassNotFoundException, JSONException {
        if (stackApplication != RuntimeEnvironment.getApplication()) {
            stack.clear();
            answered.clear();
            requests.clear();
            stackApplication = RuntimeEnvironment.getApplication();
            for (String product : System.getProperty("start.products", "").split("\n")) {
                if (!product.isEmpty()) PlayStore.addProduct(new SkuDetails(product));
            }
            device = Boolean.getBoolean("start.device");
            if (device) {
                setUpDevice(stackApplication);
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        if (top != null && top.get().isFinishing()) {
            stack.pop().destroy();
        } else if (top != null) {
            top.pause().stop();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, parceled(intent)).setup().visible();
        stack.push(controller);
        return controller.get();
    }

    /** Recreates the top activity, as a rotation does (its state saved and handed on); answers the new one. */
    public static Activity recreate() {
        return stack.peek().recreate().get();
    }

    /** The intent as the system hands it over: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(Screens.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * When the top activity has finished: its result to the one below, which comes back (or null).
     * One that finishes as it takes the result does not come back: its own result goes on down.
     */
    private static Activity back() {
        ActivityController<? extends Activity> top = stack.peek();
        if (top == null || !top.get().isFinishing()) {
            return null;
        }
        while (top != null && top.get().isFinishing()) {
            stack.pop();
            Activity finished = top.get();
            top.destroy();
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().destroy();
            }
            top = stack.peek();
            if (top != null) {
                Intent request = requests.containsKey(finished) ? requests.remove(finished) : finished.getIntent();
                shadowOf(top.get()).receiveResult(request, shadowOf(finished).getResultCode(), parceled(shadowOf(finished).getResultIntent()));
            }
        }
        if (top == null) {
            return null;
        }
        top.restart().resume();
        return top.get();
    }

    /**
     * The start's device: the camera permission is granted and a camera app (CameraApp) answers
     * MediaStore.ACTION_IMAGE_CAPTURE; an implicit intent that an installed activity answers starts
     * that activity, as the system resolves it.
     */
    private static void setUpDevice(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName(app, CameraApp.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getComponent() == null && intent.resolveActivity(app.getPackageManager()) != null) {
                    answered.add(intent);
                }
                return null; // started as any other
            }
        });
    }

    /** Starts the activity that answers the oldest implicit intent started. */
    private static Activity launchAnswered() throws ClassNotFoundException, JSONException {
        Intent request = answered.poll();
        Activity started = launch(new Intent(request).setComponent(request.resolveActivity(stackApplication.getPackageManager())));
        requests.put(started, request);
        return started;
    }

    /**
     * The device's job scheduler: starts the app's scheduled WorkManager work once its delay has
     * passed and, if it needs a network, while the device has one.
     */
    private static void runDueWork() {
        WorkManagerImpl work = WorkManagerImpl.getInstance(stackApplication);
        NetworkInfo network = ((ConnectivityManager) stackApplication.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        work.getWorkTaskExecutor().executeOnBackgroundThread(() -> {
            for (WorkSpec spec : work.getWorkDatabase().workSpecDao().getScheduledWork()) {
                if (spec.calculateNextRunTime() <= System.currentTimeMillis()
                        && (online || spec.constraints.getRequiredNetworkType() == NetworkType.NOT_REQUIRED)) {
                    work.startWork(spec.id);
                }
            }
        });
    }

    /** Runs a service that the app started, as the system does: created, then handed the intent. */
    private static void startService(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(cls, parceled(intent)).create().startCommand(0, 1);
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
     * Follows the activities that the given one starts, and those they start, and runs the services
     * that the app starts, until nothing has happened on the main looper for a while (the servers
     * answer on other threads); answers the last one. The device's clock runs meanwhile, so what the screens post for later runs too.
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
            // At most a tenth of a second a step: frames that take longer to run than they last
            // (an endless animation on a loaded machine) must not let the clock run away.
            looper.idleFor(Duration.ofMillis(Math.min(now - last, 100)));
            last = now;
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // the app's own services (another app's, such as the car host that an in-car app binds, run there)
            if (service != null && service.getComponent() != null && service.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                startService(service);
                quietSince = System.currentTimeMillis();
            }
            // Screens started together (as startActivities starts them) stack in the order they were
            // started; Robolectric hands the last one first.
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            boolean launched = false;
            for (Intent next : started) {
                if (next.getComponent() != null) {
                    activity = launch(next);
                    launched = true;
                    quietSince = System.currentTimeMillis();
                }
            }
            if (!launched && !answered.isEmpty()) {
                activity = launchAnswered();
                quietSince = System.currentTimeMillis();
            } else if (!launched && activity.isFinishing() && !stack.isEmpty() && stack.peek().get() == activity) {
                Activity below = back();
                if (below != null) {
                    activity = below;
                    quietSince = System.currentTimeMillis();
                }
            }
            if (device && now - workCheckedAt >= 1000) {
                workCheckedAt = now;
                runDueWork();
            }
            Thread.sleep(20);
        }
        return activity;
    }
}
