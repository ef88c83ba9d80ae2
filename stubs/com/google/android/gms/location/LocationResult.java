/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.List;

/** The locations that a fused location update intent carries. */
public final class LocationResult {
    private static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_LOCATION_RESULT);
    }

    public static LocationResult extractResult(Intent intent) {
        List<Location> locations = hasResult(intent) ? intent.<Location>getParcelableArrayListExtra(EXTRA_LOCATION_RESULT) : null;
        return locations == null ? null : new LocationResult(locations);
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
