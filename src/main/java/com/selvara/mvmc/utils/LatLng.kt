/*
 * Converts between Maps LatLng and Android Location, and builds square bounds around a point.
 */
package com.selvara.mvmc.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil

val LatLng.location
    get() = Location("com.selvara.MVMC").also {
        it.latitude  = latitude
        it.longitude = longitude
    }

/**
 * Each corner is offset by distance times √2 metres along a diagonal, 225° for southwest and 45°
 * for northeast, so each side is distance from the centre. For example, 100 m puts the corners
 * about 141 m away.
 */
fun LatLng.buffer(distance: Double): LatLngBounds {
    val buffer = distance * Math.sqrt(2.0)
    val southwest = SphericalUtil.computeOffset(this, buffer, 225.0)
    val northeast = SphericalUtil.computeOffset(this, buffer, 45.0)
    return LatLngBounds(southwest, northeast)
}

val Location.latLng
    get() = LatLng(latitude, longitude)
