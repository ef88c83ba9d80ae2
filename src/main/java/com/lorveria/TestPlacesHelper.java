/*
 * Writes a given location straight into the saved home or work place through GeoDataManager, with
 * no detection step.
 */
package com.lorveria;

import android.content.Context;
import android.location.Location;

import com.lorveria.geo.GeoDataManager;
import com.lorveria.geodata.places.SPTPlaceCallbackConfig;

/** Sets the home or work place by hand (for tests of an app). */
class TestPlacesHelper {
    static void setHomePlace(Context context, Location location) {
        // Both helpers share savePlace and differ only in the place type.
        GeoDataManager.savePlace(context, SPTPlaceCallbackConfig.PlaceType.HOME, location);
    }

    static void setWorkPlace(Context context, Location location) {
        GeoDataManager.savePlace(context, SPTPlaceCallbackConfig.PlaceType.WORK, location);
    }
}
