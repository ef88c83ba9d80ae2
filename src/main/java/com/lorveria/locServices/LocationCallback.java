/*
 * Lets a component receive each location the device delivers, together with a context to act on
 * it.
 */
package com.lorveria.locServices;

import android.content.Context;
import android.location.Location;

/** Hears the locations that the device hands the SDK. */
public interface LocationCallback {
    void locationReceivedCallback(Context context, Location location);
}
