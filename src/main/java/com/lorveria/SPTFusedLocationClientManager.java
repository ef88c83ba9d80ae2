/*
 * Location manager over a FusedLocationProviderClient: periodic updates go to the base class's
 * pending intent, while a one-off request answers the queued callbacks from the last known
 * location. Base class state such as mCallbackList, mCurrentLocation and isLocationRequested is
 * shared with those callbacks.
 */
package com.lorveria;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/** Location manager over the fused location provider client of recent Play services. */
class SPTFusedLocationClientManager extends SPTLocationManager {
    private final FusedLocationProviderClient client;

    SPTFusedLocationClientManager(Context context) {
        // mContext is set before any request, because the permission checks and SPTLocation read
        // it.
        mContext = context;
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    /** The client needs no connection. */
    @Override
    public void requestConnection() {
        sendResult(true);
    }

    @Override
    public void startListeningForLocations() {
        // Periodic updates need fine permission; without it nothing is requested and no error is
        // reported.
        if (!checkFinePermission(mContext)) {
            return;
        }
        client.requestLocationUpdates(new LocationRequest()
                .setInterval(SPTDeviceData.integerConfigValueForKey("LOCATION_MANAGER_LOCATION_UPDATES_INTERVAL") * 60000L)
                .setFastestInterval(60000L)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY), getPendingIntent());
    }

    @Override
    public void unregisterListeners() {
        // Removing by the same pending intent stops the updates requested above.
        client.removeLocationUpdates(getPendingIntent());
    }

    /** Answers the queued callbacks with the last location. */
    @Override
    protected void requestActiveLocation() {
        if (!checkFinePermission(mContext) && !checkCoarsePermission(mContext)) {
            return;
        }
        isLocationRequested = true;
        client.getLastLocation().addOnSuccessListener(location -> {
            // Locks the manager so that the callback list can't change while it is walked and
            // cleared.
            synchronized (SPTFusedLocationClientManager.this) {
                isLocationRequested = false;
                // A null last location leaves the callbacks queued for a later answer, but
                // isLocationRequested is still reset.
                if (location != null) {
                    mCurrentLocation = new SPTLocation(mContext, location);
                    for (SPTLocationCallback callback : mCallbackList) {
                        callback.didReceiveLocation(mCurrentLocation);
                    }
                    mCallbackList.clear();
                }
            }
        });
    }
}
