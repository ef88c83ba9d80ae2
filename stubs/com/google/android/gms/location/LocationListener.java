/* Stand-in for Google Play services (play-services-base, -location): no Play services host here. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
