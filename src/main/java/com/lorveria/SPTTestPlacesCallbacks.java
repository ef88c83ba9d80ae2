package com.lorveria;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.Keep;

/**
 * Static test helpers that log a warning and then either initialize ProximityManager or store a
 * home or work place built from coordinates.
 */
@Keep
public class SPTTestPlacesCallbacks
{
    private static final String LOG_TAG = "SPTProximityTesting";

    /**
     * This method is not for production use. It no longer generates a visit, it only initializes the {@link ProximityManager}.
     * @param context current Context
     * @param latitude latitude of the location
     * @param longitude longitude of the location
     */
    @Keep
    @Deprecated
    public static void generateOvernightVisitFromLatLong(Context context, Double latitude, Double longitude)
    {
        Log.w(LOG_TAG, "Calling: generateHomeVisitFromLatLong; This method must not be used on your prod app");
        // Only initializes the manager; latitude and longitude are not used.
        ProximityManager.getInstance(context);
    }

    /**
     * This method is not for production use. It no longer generates a visit, it only initializes the {@link ProximityManager}.
     * <br><br>
     * We require the `startingHour` <= `endingHour` because the visit has to be on the same day
     * @param context current Context
     * @param latitude latitude of the location
     * @param longitude longitude of the location
     * @param startingHour the starting hour of the visit
     * @param endingHour the ending hour of the visit
     */
    @Keep
    @Deprecated
    public static void generateSameDayVisitFromLatLong(Context context, Double latitude, Double longitude, int startingHour, int endingHour)
    {
        Log.w(LOG_TAG, "Calling: generateSameDayVisitFromLatLong; This method must not be used on your prod app");
        // Hours are compared as plain ints with no range check, so equal hours pass and fall
        // through to initialization.
        if(startingHour > endingHour)
        {
            Log.w(LOG_TAG, "startingHour > endingHour, not possible on the same day; The function won't be called");
            return;
        }
        ProximityManager.getInstance(context);
    }

    /**
     * This method is not for production use, it can be used to set the home place to the place given in parameters<br>
     *
     * @param context current Context
     * @param latitude latitude from the location to be defined as home place
     * @param longitude longitude from the location to be defined as home place
     */
    @Keep
    @Deprecated
    public static void setHomePlaceAtLatLong(Context context, Double latitude, Double longitude)
    {
        Log.w(LOG_TAG, "Calling: setCurrentLocationAsHomePlace; This method must not be used on your prod app");
        // A Location needs a provider name; only latitude and longitude are set on it, with no
        // time or accuracy.
        Location location = new Location("Dummy");
        // The Double arguments are unboxed here, so a null latitude or longitude throws
        // NullPointerException.
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        TestPlacesHelper.setHomePlace(context, location);
    }

    /** This method is not for production use, it can be used to set the work place to the place given in parameters<br>
     *
     * @param context current Context
     * @param latitude latitude from the location to be defined as work place
     * @param longitude longitude from the location to be defined as work place
     */
    @Keep
    @Deprecated
    public static void setWorkPlaceAtLatLong(Context context, Double latitude, Double longitude)
    {
        Log.w(LOG_TAG, "Calling: setWorkPlaceFromLatLong; This method must not be used on your prod app");
        Location location = new Location("Dummy");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        TestPlacesHelper.setWorkPlace(context, location);
    }
}
