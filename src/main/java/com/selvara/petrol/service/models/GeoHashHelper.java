/*
 * Turns a Location or a Maps LatLng into an 8-character base-32 geohash after checking that the
 * coordinates lie in valid ranges.
 */
package com.selvara.petrol.service.models;

import android.location.Location;

import ch.hsr.geohash.GeoHash;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

class GeoHashHelper
{
    /**
     * Each base-32 character encodes 5 bits, so eight characters give 40 bits of position.
     */
    private static final int GEO_HASH_CHARACTER_PRECISION = 8;

    /**
     * Bounds are inclusive, so 90 and -180 pass while 90.1 throws IllegalArgumentException;
     * Locale.US keeps a dot as the decimal separator in the message.
     */
    private static String computeGeoHash(final double latitude, final double longitude)
    {
        if (latitude < -90 || latitude > 90)
        {
            throw new IllegalArgumentException(String.format(Locale.US, "latitude '%.5f' out of bound, should be in [-90, 90]", latitude));
        }

        if (longitude < -180 || longitude > 180)
        {
            throw new IllegalArgumentException(String.format(Locale.US, "longitude '%.5f' out of bound, should be in [-180, 180]", longitude));
        }

        return GeoHash.withCharacterPrecision(latitude, longitude, GEO_HASH_CHARACTER_PRECISION).toBase32();
    }

    static String computeGeoHash(final Location location)
    {
        return computeGeoHash(location.getLatitude(), location.getLongitude());
    }

    static String computeGeoHash(LatLng location)
    {
        return computeGeoHash(location.latitude, location.longitude);
    }
}
