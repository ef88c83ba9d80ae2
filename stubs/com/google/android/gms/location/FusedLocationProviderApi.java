/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The fused location of the device, answered from the platform's LocationManager: the last
 * known location of its providers (the most recent one), and updates from its GPS provider, the
 * current fix first.
 */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    static Location lastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public Location getLastLocation(GoogleApiClient client) {
        return lastLocation(client.getContext());
    }

    public void requestLocationUpdates(final GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            private int updates;

            @Override
            public void onLocationChanged(Location location) {
                // An update already on its way when the listener was removed is dropped.
                if (listeners.get(listener) != this) {
                    return;
                }
                if (++updates >= request.getNumUpdates()) {
                    removeLocationUpdates(client, listener);
                }
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, platformListener);
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider, at the fastest interval; the request's priority and interval are
        // ignored, where the library picks providers by priority and aims at the interval.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), request.getSmallestDisplacement(), platformListener, Looper.getMainLooper());
        // The device's current fix comes first, as the fused provider gives it without a move.
        final Location current = lastLocation(client.getContext());
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.get(listener) == platformListener) platformListener.onLocationChanged(current);
            });
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(platformListener);
        }
    }

    /** Updates from the GPS provider, each broadcast with the intent (the platform's "location" extra). */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // These intents carry no location result extra, so LocationResult.hasResult gives false
        // for them, unlike the library's broadcasts.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0f, callbackIntent);
    }

    public void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(callbackIntent);
    }
}
