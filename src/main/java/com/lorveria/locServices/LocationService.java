/*
 * Gathers locations through the Google Play services fused provider in two ways. Continuous
 * updates are delivered as broadcasts to SPTLocationReceiver. A one-off request returns the last
 * known location to a callback as a GeoLocation. The instance is shared across the process, and
 * its listening flag keeps updates from being started twice. Start and stop build the same
 * PendingIntent, which is what lets stop remove the registration that start made.
 */
package com.lorveria.locServices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lorveria.SPTLocationReceiver;
import com.lorveria.geodata.model.GeoLocation;
import com.lorveria.helper.LogManager;
import com.lorveria.iab.IabConsentStore;

/**
 * The device's locations for the SDK, from the fused location provider: updates are broadcast
 * to SPTLocationReceiver while the SDK listens, and one location can be asked for at any time.
 */
public class LocationService {
    private static LocationService instance;

    public interface LocationResultCallback {
        void onLocationResult(GeoLocation geoLocation);
    }

    private boolean listening;

    /** The one service; its updates reach the callback through SPTLocationReceiver. */
    public static synchronized LocationService getInstance(Context context, IabConsentStore iabConsentStore, LocationCallback callback) {
        // The first call creates the instance; later calls return the same one.
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    /** Not while the SDK already listens. */
    public boolean canStartListening() {
        return !listening;
    }

    public void startListening(Context context) {
        try {
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(
                    new LocationRequest().setInterval(15 * 60000L).setFastestInterval(60000L), updates(context));
            // The flag is set only after the request is accepted, so a missing permission leaves
            // canStartListening true and a later start can try again.
            listening = true;
        } catch (SecurityException e) {
            LogManager.logWarning("LocationService", "No location permission: " + e.getMessage());
        }
    }

    public void stopListening(Context context) {
        // The registration is removed by an equal PendingIntent; updates() builds one with the
        // same request code and target each time.
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(updates(context));
        listening = false;
    }

    /** The device's last location, or null when it has none or may not be located. */
    public void requestLocation(final Context context, final LocationResultCallback resultCallback) {
        try {
            LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                    .addOnSuccessListener(location -> resultCallback.onLocationResult(location == null ? null : new GeoLocation(context, location)))
                    .addOnFailureListener(e -> resultCallback.onLocationResult(null));
        } catch (SecurityException e) {
            resultCallback.onLocationResult(null);
        }
    }

    private static PendingIntent updates(Context context) {
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with this request code and intent,
        // and updates its extras.
        return PendingIntent.getBroadcast(context, 84, new Intent(context, SPTLocationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
