/*
 * The receiver passes itself along, so one delegate can serve several receivers.
 */
package com.lorveria;

import android.location.Location;

/** Hears the locations that SPTLocationReceiver is broadcast. */
interface SPTLocationReceiverDelegate {
    void onReceiveLocation(SPTLocationReceiver receiver, Location location);
}
