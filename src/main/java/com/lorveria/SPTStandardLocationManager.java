/*
 * Provides locations from the platform LocationManager. Background tracking asks the network
 * provider for periodic fixes that are sent to the base class's pending intent. An active request
 * instead attaches a listener to GPS and network for ten seconds, keeps the best fix in the
 * inherited mCurrentLocation, then hands it to each waiting callback. Each listening call checks
 * location permission first and swallows exceptions.
 */
package com.lorveria;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class SPTStandardLocationManager extends SPTLocationManager {

    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    /*
     * Gets the system location manager and builds the location listener.
     */

    public SPTStandardLocationManager(Context context) {
        super();
        this.mContext = context;

        try {
            // If this fails the manager stays null, and the later start and request calls then
            // throw inside their own try blocks and do nothing.
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            buildLocationListener();
        } catch (Exception ignored) {
        }
    }

    /*
     * Initiate location listener. Method called when location changes.
     */

    private void buildLocationListener() {
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                SPTLocation l = new SPTLocation(mContext, location);

                // A fix replaces the kept one only when isBetterLocation accepts it, so fixes from
                // GPS and network are merged rather than the last one winning.
                if(isBetterLocation(l, mCurrentLocation)) {
                    mCurrentLocation = l;
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) { }

            @Override
            public void onProviderEnabled(String provider) { }

            @Override
            public void onProviderDisabled(String provider) { }
        };
    }

    /*
     * unregisterListeners() : used to stop listening for location updates
     */
    @Override
    public void unregisterListeners() {
        try {
            if (SPTLocationManager.checkFinePermission(mContext)) {
                if (mLocationManager != null) {
                    mLocationManager.removeUpdates(mLocationListener);
                }
            }
        } catch (Exception ignored) {
          }
    }

    /*
     * startListeningForLocations() : used to start listening for significant location changes
     */
    @Override
    public void startListeningForLocations() {
        try {
            if (SPTLocationManager.checkFinePermission(mContext)) {
                if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    // The interval is the configured value in minutes times 60000 ms, computed as
                    // a long because of the L suffix: 15 gives 900000 ms. A minimum distance of 0
                    // leaves time alone to throttle updates, and results go to the pending intent,
                    // not to mLocationListener.
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, SPTDeviceData.integerConfigValueForKey("LOCATION_MANAGER_LOCATION_UPDATES_INTERVAL")*60000L, 0, getPendingIntent());
                }
            }
        } catch (Exception ignored) {
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // requestConnection / request active location
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void requestConnection() {
        // The platform LocationManager needs no connection step, so success is reported straight
        // away.
        sendResult(true);
    }
    /*
     * used to request current location
     */
    @Override
    public void requestActiveLocation() {
        try {
            if (SPTLocationManager.checkFinePermission(mContext)) {
                // Fine permission allows GPS and network, coarse alone allows only network, and
                // with neither the method returns before the flag and timeout, so queued callbacks
                // get no answer.
                if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
                }
                if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
                }
            } else if (SPTLocationManager.checkCoarsePermission(mContext)) {
                if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
                }
            } else {
                return;
            }
        } catch (Exception ignore) {
        }
        // This is reached even when a request above threw, so the timeout still runs and resets
        // the flag.
        isLocationRequested = true;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SPTLocationManager.checkFinePermission(mContext) || SPTLocationManager.checkCoarsePermission(mContext)) {
                        mLocationManager.removeUpdates(mLocationListener);
                    }

                    isLocationRequested = false;

                    // With no fix after 10 s the callbacks stay queued for a later request; with
                    // one, each callback receives it once and the list is emptied.
                    if (mCurrentLocation != null) {
                        for (SPTLocationCallback cb : mCallbackList) {
                            cb.didReceiveLocation(mCurrentLocation);
                        }
                        mCallbackList.clear();
                    }
                } catch (Exception ignored){ }
            }
        }, 10000 /* 10 sec */);
    }
}
