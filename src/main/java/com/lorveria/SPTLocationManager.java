/*
 * Base for location providers, exposing a single shared instance built by createProvider, which
 * picks a fused or standard implementation from Google Play services availability and version.
 * Callers queue SPTLocationCallback objects with requestPreciseLocation, which starts an active
 * request only when none is in progress, and register SPTConnectionCallback objects that
 * sendResult notifies once and then drops. Subclasses supply connection, listening and
 * active-request logic, and may use getPendingIntent to deliver updates to SPTLocationReceiver and
 * isBetterLocation to choose among fixes.
 */
package com.lorveria;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

/**
 * Location manager meant to be subclassed by a provider specific location manager
 */
abstract class SPTLocationManager {

    /**
     * Creates the provider on first call and returns the same instance afterwards; synchronized so
     * two threads cannot build two providers.
     */
    public static synchronized SPTLocationManager getSharedLocationManager(
        Context context) 
    {
        if (sharedInstance == null) {
            sharedInstance = createProvider(context);
        }

        return sharedInstance;
    }

    protected static SPTLocationManager createProvider(
        Context context) 
    {
        try {
            // getPackageInfo throws when Play services is not installed, which the catch below
            // turns into the standard provider.
            int gmsVersion = context.getPackageManager().getPackageInfo(
                "com.google.android.gms", 0).versionCode;
            // The fused location client implementation is chosen only when Play services reports
            // SUCCESS and its version code is at least 1160000.
            if (isGooglePlayServicesAvailable(context) && gmsVersion >= 1160000) {  // fused location provider client
                return new SPTFusedLocationClientManager(context);
            } else if (isGooglePlayServicesAvailable(context) && gmsVersion >= 3200000) {  // fused location provider
                return new SPTFusedLocationManager(context);
            } else {  // standard location provider
                return new SPTStandardLocationManager(context);
            }
        } catch (Exception e) {
            return new SPTStandardLocationManager(context);
        }

    }

    public static boolean isGooglePlayServicesAvailable(
        Context context) 
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            context) == ConnectionResult.SUCCESS;
    }

    /**
     * Any exception while checking is reported as permission not granted.
     */
    public static boolean checkFinePermission(
        Context context) 
    {
        try {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkCoarsePermission(
        Context context)
    {
        try {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Public methods
     */
    public abstract void requestConnection();

    /**
     * The callback is always queued; a new active request starts only while isLocationRequested is
     * false, so callers arriving during a request wait for the same result.
     */
    public synchronized void requestPreciseLocation(SPTLocationCallback callback) {
        mCallbackList.add(callback);

        if (!isLocationRequested) {
            requestActiveLocation();
        }
    }

    public abstract void startListeningForLocations();
    public abstract void unregisterListeners();

    /**
     * Protected methods
     */
    synchronized void addConnectionCallback(
        SPTConnectionCallback callback) 
    {
        mConnectionCallback.add(callback);
    }

    /**
     * Each registered callback is notified once per result and then removed, so callers must
     * register again to hear the next result.
     */
    protected synchronized void sendResult(
        boolean result) 
    {
        for (SPTConnectionCallback connection : mConnectionCallback) {
            if (connection != null) {
                connection.onConnectionResult(result);
            }
        }

        mConnectionCallback.clear();
    }

    protected abstract void requestActiveLocation();

    /**
     * Request code 84 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so only
     * the most recently returned one stays valid.
     */
    protected PendingIntent getPendingIntent() {
        Intent intent = new Intent(mContext, SPTLocationReceiver.class);
        return PendingIntent.getBroadcast(
            mContext, 84, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Prefers a fix more than two seconds newer, rejects one more than two seconds older, and
     * within that window decides by accuracy, newness and provider.
     */
    protected boolean isBetterLocation(
        SPTLocation newLocation, SPTLocation currentBestLocation) 
    {
        if (currentBestLocation == null)
            return true;

        long TWO_SECONDS = 2000;
        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_SECONDS;
        boolean isSignificantlyOlder = timeDelta < -TWO_SECONDS;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // The cast truncates toward zero, so 10.7 against 10.2 gives 0 and counts as neither more
        // nor less accurate.
        int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = isSameProvider(
            newLocation.getProvider(), currentBestLocation.getProvider());
        // Example: a fix 1 s newer with accuracy 150 against 20 from the same provider has delta
        // 130, not above 200, so the third branch accepts it.
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * Treats two null providers as equal and a null against a non-null as different.
     */
    protected boolean isSameProvider(
        String provider1, String provider2) 
    {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Protected variables
     */
    protected final Handler mHandler = new Handler();

    protected Context mContext;
    protected SPTLocation mCurrentLocation = null;
    protected static SPTLocationManager sharedInstance;

    protected ArrayList<SPTConnectionCallback> mConnectionCallback = new ArrayList<>();
    protected List<SPTLocationCallback> mCallbackList = new ArrayList<>();

    /**
     * Read by requestPreciseLocation to avoid starting a second active request.
     */
    public boolean isLocationRequested = false;
}
