/*
 * Holds one place-event registration: the kind of place, whether it fires on entering or on
 * leaving, and the callback to run. The place type and the direction can be changed later; the
 * callback is fixed.
 */
package com.lorveria.geodata.places;

import androidx.annotation.Keep;

import com.lorveria.LorveRia;

/** A callback for a place: which place, on entering or on leaving it, and what to run. */
@Keep
public class SPTPlaceCallbackConfig {

    @Keep
    public enum PlaceType {HOME, WORK}

    public PlaceType placeType;
    public boolean onEnter;
    public final LorveRia.LocationEventsCallback callback;

    public SPTPlaceCallbackConfig(PlaceType placeType, boolean onEnter, LorveRia.LocationEventsCallback callback) {
        this.placeType = placeType;
        this.onEnter = onEnter;
        this.callback = callback;
    }
}
