/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The task-based fused location client; see {@link FusedLocationProviderApi}. */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            // The task is complete before it is returned; the library's task completes once Play
            // services answers.
            source.setResult(FusedLocationProviderApi.lastLocation(context));
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** Updates from the GPS provider, each broadcast with the intent (the platform's "location" extra). */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        // Only the GPS provider, at the fastest interval; priority and interval are ignored.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0f, callbackIntent);
        return done();
    }

    public Task<Void> removeLocationUpdates(PendingIntent callbackIntent) {
        manager().removeUpdates(callbackIntent);
        return done();
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
