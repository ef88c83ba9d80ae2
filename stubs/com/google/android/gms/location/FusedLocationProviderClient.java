/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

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
            source.setResult(FusedLocationProviderApi.lastLocation(context));
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
