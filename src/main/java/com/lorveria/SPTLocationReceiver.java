/*
 * Receives location broadcasts, pulls one Location out of the intent and hands it to the proximity
 * manager's onReceiveLocation. Nothing is done on television devices, when no proximity manager is
 * returned, or when the intent carries no location.
 */
package com.lorveria;

import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

/**
 * Class that is defining what to do when a new location is available
 */

public class SPTLocationReceiver extends BroadcastReceiver {

    /**
     * Properties
     */
    protected SPTLocationReceiverDelegate mDelegate;

    @Override
    public void onReceive(
        Context context, Intent intent) 
    {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Work runs only when the UiModeManager is available and the device is not in television
        // mode.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            mDelegate = LorveRia.getProximityManager(context);
            if (mDelegate == null) {
                return;
            }
            Location location = null;
            
            // Fused results carry a LocationResult, whose last location is used; otherwise the
            // "location" extra set by the platform LocationManager is read. Extraction errors are
            // ignored and leave location null.
            try {
                if (LocationResult.hasResult(intent)) {
                    location = LocationResult.extractResult(intent).getLastLocation();
                } else if (intent.hasExtra("location")) {
                    location = (Location) intent.getExtras().get("location");
                }
            } catch (Exception e) {
            }

            if (location == null) {
                return;
            }

            // Passes this receiver with the location, so the delegate knows which receiver
            // delivered it.
            mDelegate.onReceiveLocation(this, location);
        }
    }
}
