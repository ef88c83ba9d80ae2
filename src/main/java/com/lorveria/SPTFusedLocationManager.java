/*
 * Gets device locations from the Google Play services fused location provider. The constructor
 * builds a GoogleApiClient with this class as its callbacks, a listener for active fixes and a
 * passive request; requestConnection connects, and the outcome reaches the superclass through
 * sendResult, which also fires at once when already connected. startListeningForLocations
 * registers periodic passive updates delivered to the superclass's pending intent, while
 * requestActiveLocation runs a ten-second session that keeps the best fix, then stops and hands it
 * to the queued callbacks. Every method catches and drops exceptions, so failures are silent to
 * callers.
 */
package com.lorveria;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**@exclude*/
class SPTFusedLocationManager extends SPTLocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected GoogleApiClient mGoogleApiClient;
    private LocationRequest mActiveLocationRequest;
    /**
     * Initialized here so a default request exists even if createPassiveLocationRequest throws
     * inside the constructor's catch.
     */
    private LocationRequest mPassiveLocationRequest = new LocationRequest();
    private LocationListener mActiveLocationListener;

    public SPTFusedLocationManager(Context context){
        mContext = context;
        mActiveLocationRequest = new LocationRequest();

        try {
            buildGoogleApiClient();
            buildLocationListener();
            createPassiveLocationRequest();
        } catch (Exception ex) {
        }
    }

    protected synchronized void buildGoogleApiClient() {
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        } catch (Exception e) {
        }
    }

    protected void createPassiveLocationRequest() {
        mPassiveLocationRequest = new LocationRequest();
        // The config value is in minutes: 15 gives 15 * 60 * 1000 = 900000 ms; the 60L keeps the
        // product in long arithmetic.
        mPassiveLocationRequest.setInterval((SPTDeviceData.integerConfigValueForKey("LOCATION_MANAGER_LOCATION_UPDATES_INTERVAL") * 60L * 1000));
        // Updates that other apps' requests make available sooner are still taken at most once a
        // minute.
        mPassiveLocationRequest.setFastestInterval(60 * 1000);
        mPassiveLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    @Override
    public void unregisterListeners() {
        try {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, getPendingIntent());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void startListeningForLocations() {
        try {
            // Passive updates require fine permission; coarse permission alone leaves them off.
            if (!checkFinePermission(mContext)) {
                return;
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mPassiveLocationRequest, getPendingIntent());
        } catch (Exception e) {
        }
    }

    @Override
    public void requestConnection() {
        try {
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            } else {
                sendResult(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requestActiveLocation() {
        try {
            // Fine permission requests high accuracy, coarse only balanced power; with neither
            // nothing is requested.
            if (checkFinePermission(mContext)) {
                mActiveLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            } else if (checkCoarsePermission(mContext)) {
                mActiveLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            } else {
                return;
            }

            // Without a connection nothing is requested and queued callbacks keep waiting, so
            // requestConnection must succeed first.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mActiveLocationRequest, mActiveLocationListener);
                isLocationRequested = true;

                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // Stop the listener after 10 seconds
                            if (checkFinePermission(mContext) || checkCoarsePermission(mContext)) {
                                // Permission is checked again because it may have been revoked
                                // during the ten seconds.
                                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mActiveLocationListener);
                            }
                            // Callbacks are notified only when mCurrentLocation is set, which may
                            // hold a fix from an earlier session; otherwise they stay queued for a
                            // later request.
                            isLocationRequested = false;

                            // notify the callbacks waiting for a response
                            if (mCurrentLocation != null) {
                                for (SPTLocationCallback callback : mCallbackList) {
                                    callback.didReceiveLocation(mCurrentLocation);
                                }
                                // clear callback list after notifying them
                                mCallbackList.clear();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 10000);

            }
        } catch (Exception e) {
        }
    }

    private void buildLocationListener() {
        try {
            mActiveLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    try {
                        SPTLocation sptLocation = new SPTLocation(mContext, location);
                        // Each update replaces the cached fix only when isBetterLocation prefers
                        // it, so the session ends with the best fix seen.
                        if (isBetterLocation(sptLocation, mCurrentLocation)) {
                            mCurrentLocation = sptLocation;
                        }
                    } catch (Exception e) {
                    }
                }
            };
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            sendResult(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        try {
            if (mGoogleApiClient != null) {
                // A suspended connection is reconnected; success reaches callers again through
                // onConnected.
                mGoogleApiClient.reconnect();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            sendResult(false);
        } catch (Exception e) {
        }
    }
}
