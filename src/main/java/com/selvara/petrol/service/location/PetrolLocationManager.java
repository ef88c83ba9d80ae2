/*
 * Tracks the app's best known device location from the Google Play services fused location
 * provider and saves it to shared preferences so it survives restarts. init must run first with a
 * Context to build the API client and the request settings. connect then ties the manager to an
 * activity and starts connecting. Updates flow only while the client is connected and at least one
 * observer is registered. Each fix passes through isLocationBetter; if accepted, setLocation
 * stores it, saves it and notifies observers. Connection failures are resolved through the
 * activity or shown as an error dialog, and resolvingError keeps attempts from overlapping.
 */
package com.selvara.petrol.service.location;

import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import hirondelle.date4j.DateTime;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PetrolLocationManager {

    private static final Logger logger = LoggerFactory.getLogger(PetrolLocationManager.class);
    public static final int EARTH_RADIUS = 6356752;  // meters
    /**
     * Preference file holding the keys provider, latitude, longitude (as English-formatted
     * strings) and datetime (as a long).
     */
    private static final String PREF_NAME = "petrol_last_location";
    /**
     * The same 100 m threshold decides both when a new fix counts as a real move and when two
     * locations count as near.
     */
    private static final int MIN_DISTANCE_CHANGE = 100; // meters
    // ACTIVITY RESULT CONSTANTS
    public static final int REQUEST_RESOLVE_LOCATION_SERVICE_ERROR = 1001;

    // privates
    private Context context;
    /**
     * Non-null only between connect and disconnect; it also supplies the host for resolution
     * activities and error dialogs.
     */
    private FragmentActivity activity;
    private GoogleApiClient googleApiClient;
    /**
     * True while a resolution activity or error dialog is pending; further connection failures are
     * ignored during that time.
     */
    private boolean resolvingError = false;
    /**
     * In-memory best fix; null until accepted from the provider, set directly, or restored from
     * preferences by getLocation.
     */
    private Location location = null;
    /**
     * Being a set, registering the same observer twice keeps a single entry.
     */
    private Set<PetrolLocationManagerObserver> observers = new HashSet<>();
    /**
     * Mirrors whether requestLocationUpdates is active, so updates are never requested or removed
     * twice.
     */
    private boolean listening = false;
    private final LocationRequest locationRequest = new LocationRequest();

    private PetrolLocationManager() {}

    public static PetrolLocationManager getInstance() {
        return PetrolLocationManager.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        private static final PetrolLocationManager instance = new PetrolLocationManager();
    }

    /**
     * Resolvable failures launch the resolution activity, and its result must be handed back
     * through handleActivityResultFromResolution. With no activity attached, a resolvable failure
     * is silently dropped. If the resolution intent cannot be sent, the client simply reconnects.
     */
    private final GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            if ( PetrolLocationManager.this.resolvingError ) return;

            if ( result.hasResolution() ) {
                if ( PetrolLocationManager.this.activity != null ) {
                    try {
                        PetrolLocationManager.this.resolvingError = true;
                        result.startResolutionForResult(
                                PetrolLocationManager.this.activity,
                                PetrolLocationManager.REQUEST_RESOLVE_LOCATION_SERVICE_ERROR
                        );
                    } catch (IntentSender.SendIntentException e) {
                        PetrolLocationManager.this.googleApiClient.connect();
                    }
                }
            } else {
                showErrorDialog(result.getErrorCode());
            }
        }
    };

    /**
     * Must run before connect, isConnecting, getLastLocation or getLocation, because they use the
     * client or the context built here. Updates are requested every 500 ms at high accuracy.
     */
    public void init(Context context) {
        PetrolLocationManager.this.context = context;

        // Building GoogleApiClient
        PetrolLocationManager.this.googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(LocationServices.API)
                .build()
        ;

        // configuring LocationRequest parameters
        PetrolLocationManager.this.locationRequest.setInterval(500);
        PetrolLocationManager.this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * A second call is ignored until disconnect, even with a different activity. Connecting is
     * asynchronous, so listening usually starts later from onConnected.
     */
    public void connect(FragmentActivity activity) {
        // Only connecting once
        if ( this.activity != null ) {
            return;
        }

        this.activity = activity;

        if ( ! googleApiClient.isConnected() && ! googleApiClient.isConnecting() ) {
            // Connecting API if not already done
            PetrolLocationManager.this.googleApiClient.connect();
        }
        // Covers a client that was already connected before this call, since onConnected would not
        // fire again.
        if ( googleApiClient.isConnected() ) {
            startListeningLocation();
        }
    }

    /**
     * All three conditions must hold. This method is called from connect, onConnected and
     * registerObserver, so whichever of those completes the conditions last starts the updates.
     */
    private void startListeningLocation() {
        if ( this.listening ) {
            return;
        }

        if ( ! PetrolLocationManager.this.googleApiClient.isConnected() ) {
            return;
        }

        if ( this.observers.isEmpty() ) {
            return;
        }

        this.listening = true;
        LocationServices.FusedLocationApi.requestLocationUpdates ( PetrolLocationManager.this.googleApiClient, PetrolLocationManager.this.locationRequest, PetrolLocationManager.this.locationListener );
    }

    private void stopListeningLocation() {
        if ( ! this.listening ) return;

        LocationServices.FusedLocationApi.removeLocationUpdates ( PetrolLocationManager.this.googleApiClient, PetrolLocationManager.this.locationListener );
        this.listening = false;
    }

    /**
     * Observers stay registered, so after a later connect the updates resume once the client
     * connects.
     */
    public void disconnect() {
        // Disconnect API
        stopListeningLocation();
        PetrolLocationManager.this.googleApiClient.disconnect();
        this.activity = null;
    }

    public boolean isConnecting() {
        return PetrolLocationManager.this.googleApiClient.isConnecting();
    }

    // Register an observer
    public void registerObserver(PetrolLocationManagerObserver observer) {
        this.observers.add(observer);
        startListeningLocation();
    }

    public void unregisterObserver(PetrolLocationManagerObserver observer) {
        this.observers.remove(observer);
        // Updates stop only when the last observer leaves.
        if ( this.observers.isEmpty() ) {
            stopListeningLocation();
        }
    }

    /**
     * Lazily restores the saved fix the first time it is needed. A fix is restored only if the
     * provider, latitude and longitude keys are all present; datetime is optional. If parsing
     * fails or either coordinate is missing, the field stays null and the next call tries again.
     * Restoring does not notify observers.
     */
    public Location getLocation() {
        // Si null, le premier appel va chercher la dernière localisation obtenue
        if ( this.location == null ) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if(preferences.contains("provider")) {
                try {
                    String temp;
                    Double latitude = null;
                    Double longitude = null;
                    Long datetime = null;
                    if(preferences.contains("latitude")) {
                        temp = preferences.getString("latitude", "");
                        // English parsing matches the format used by setLocation. parse returns a
                        // Long for integral text, so "2" becomes 2.0, while "48.857" comes back as
                        // a Double.
                        Number number = NumberFormat.getInstance(Locale.ENGLISH).parse(temp);
                        if (number instanceof Long) {
                            latitude = number.doubleValue();
                        } else if (number instanceof Double) {
                            latitude = (Double) number;
                        }
                    }
                    if(preferences.contains("longitude")) {
                        temp = preferences.getString("longitude", "");
                        Number number = NumberFormat.getInstance(Locale.ENGLISH).parse(temp);
                        if (number instanceof Long) {
                            longitude = number.doubleValue();
                        } else if (number instanceof Double) {
                            longitude = (Double) number;
                        }
                    }

                    if(preferences.contains("datetime")){
                        datetime = preferences.getLong("datetime", 0);
                    }

                    // Without a saved datetime, the restored Location keeps its default time of 0,
                    // which isLocationBetter treats as older than 24 hours.
                    if (latitude != null && longitude != null) {
                        this.location = new Location(preferences.getString("provider", "generated"));
                        this.location.setLatitude(latitude);
                        this.location.setLongitude(longitude);
                        if(datetime != null) {
                            this.location.setTime(datetime);
                        }
                    }
                } catch (ParseException e) {
                    logger.error("invalid saved location", e);
                }
            }
        }
        return this.location;
    }

    // Last location
    public Location getLastLocation() {
        // Reads the provider's cached fix only while connected, and otherwise returns null. It
        // does not change the stored location.
        Location location = null;
        if ( PetrolLocationManager.this.googleApiClient.isConnected() ) {
            location = LocationServices.FusedLocationApi.getLastLocation(PetrolLocationManager.this.googleApiClient);
        }
        return location;
    }

    // Checks if a location is better than the current one
    // BEST LOCATION PATTERN
    public boolean isLocationBetter(Location loc) {
        // The result is false for null, true when nothing is stored, and true for a move of at
        // least 100 m. A closer fix wins only if the stored one is at least 24 hours old. For
        // example, a fix 30 m away replaces a 25-hour-old fix but not a 2-hour-old one.
        if ( loc == null ) return false;
        else if( this.location == null ) return true;
        // distance
        else {
            int distance = PetrolLocationManager.distanceBetween(loc, this.location);
            if ( distance >= MIN_DISTANCE_CHANGE ) return true;
            // time
            else {
                Long now = DateTime.now(TimeZone.getTimeZone("UTC")).getMilliseconds(TimeZone.getTimeZone("UTC"));
                // 24*60*60*1000 is 86,400,000 ms, which fits in an int before being widened for
                // the subtraction.
                return this.location.getTime() <= ( now - 24 /*hours*/ *60/* min */*60/* sec */*1000 /* ms */ );
            }
        }
    }

    public void setLocation(Location location) {
        // This compares references, not coordinates. Passing null clears memory only: preferences
        // keep the last fix and observers are not told.
        if(this.location != location) {
            this.location = location;
            if(this.location != null) {
                SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("provider", this.location.getProvider());
                // NumberFormat's default keeps at most three fraction digits, so a latitude of
                // 48.856613 is saved as "48.857".
                editor.putString("latitude", NumberFormat.getInstance(Locale.ENGLISH).format(this.location.getLatitude()));
                editor.putString("longitude", NumberFormat.getInstance(Locale.ENGLISH).format(this.location.getLongitude()));
                editor.putLong("datetime", location.getTime());

                // apply writes asynchronously; observers are notified right after, without waiting
                // for the write.
                editor.apply();
                for ( PetrolLocationManagerObserver observer : PetrolLocationManager.this.observers ) {
                    observer.onLocationChanged(location);
                }
            }
        }
    }

    public static int distanceBetween(Location locationA, Location locationB) {
        if ( locationA == null || locationB == null ) {
            // MAX_VALUE stands in for an unknown distance, so areNear returns false and a missing
            // side always counts as far apart.
            return Integer.MAX_VALUE;
        }

        float[] result = { -1 };
        Location.distanceBetween(
                locationA.getLatitude(),  locationA. getLongitude(),
                locationB.getLatitude(), locationB.getLongitude(),
                result
        );
        // The distance in metres is rounded to the nearest whole metre.
        return Math.round(result[0]);
    }

    public static boolean areNear(Location locationA, Location locationB) {
        // Inclusive, so exactly 100 m counts as near, while isLocationBetter also treats exactly
        // 100 m as a move.
        return PetrolLocationManager.distanceBetween(locationA,locationB) <= MIN_DISTANCE_CHANGE;
    }

    // connection callbacks
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        // Google play services connected
        @Override
        public void onConnected(Bundle bundle) {
            // Initial location
            Location location = LocationServices.FusedLocationApi.getLastLocation(PetrolLocationManager.this.googleApiClient);
            // getInstance() is the same object as the enclosing manager, since only the singleton
            // instance is ever created.
            if ( location != null && getInstance().isLocationBetter(location) ) {
                setLocation(location);
            }
            startListeningLocation();
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // Only observers are told; the listening flag is left set, so updates are not
            // requested again after the suspension.
            for ( PetrolLocationManagerObserver observer : PetrolLocationManager.this.observers ) {
                observer.onLocationSuspended();
            }
        }
    };

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if ( isLocationBetter(location) ) {
                setLocation(location);
            }
        }
    };

    // ERROR RESOLUTION
    private void showErrorDialog(int errorCode) {
        // Without an activity nothing is shown, and resolvingError stays false.
        if ( this.activity == null ) return;

        // Stays true until the dialog's dismissal callback clears it.
        this.resolvingError = true;
        // Create a fragment for the error dialog
        LocationManagerErrorDialogFragment dialogFragment = new LocationManagerErrorDialogFragment();
        dialogFragment.setListener(new LocationManagerErrorDialogFragment.LocationManagerErrorDialogFragmentListener() {
            @Override
            public void onDialogDismissed() {
                PetrolLocationManager.this.resolvingError = false;
            }
        });
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        args.putInt(LocationManagerErrorDialogFragment.DIALOG_ERROR, errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), "errordialog");
    }

    /**
     * The hosting activity must call this with the outcome of the
     * REQUEST_RESOLVE_LOCATION_SERVICE_ERROR request. The guard is cleared either way, but the
     * client reconnects only on success and only if it is neither connecting nor connected.
     */
    public void handleActivityResultFromResolution(boolean success) {
        //  Check the result code

        PetrolLocationManager.this.resolvingError = false;

        if ( success ) {
            if ( ! PetrolLocationManager.this.googleApiClient.isConnecting() && ! PetrolLocationManager.this.googleApiClient.isConnected() ) {
                PetrolLocationManager.this.googleApiClient.connect();
            }
        }
    }

    public boolean isResolvingError() {
        return resolvingError;
    }

    /**
     * Sets the guard directly; leaving it true makes onConnectionFailed ignore every failure until
     * something clears it.
     */
    public void setResolvingError(boolean resolvingError) {
        this.resolvingError = resolvingError;
    }

    public static interface PetrolLocationManagerObserver {
        void onLocationChanged(Location location);
        void onLocationSuspended();
    }
}
