/*
 * Reads the whole address file on every call and keeps the row nearest the given point, filling an
 * Address from its fields. The list holds that one address, or nothing when the file has no data
 * rows or maxResults is below 1; a missing file throws IOException to the caller.
 */
package com.selvara.android.EssenceLite.start;

import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's geocoder (a shadow of Geocoder, which robolectric.properties beside the
 * start installs for it): answers, for a position, the nearest address of
 * stubs/standins/addresses.csv (street;postcode;city;country code;country;latitude;longitude).
 */
@Implements(Geocoder.class)
public class NearestAddressGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        Address nearest = null;
        double best = Double.MAX_VALUE;
        for (String line : Files.readAllLines(Paths.get("stubs/standins/addresses.csv"), StandardCharsets.UTF_8)) {
            // Lines starting with # and blank lines are skipped; every other line needs at least
            // seven fields.
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] f = line.split(";");
            double lat = Double.parseDouble(f[5]), lon = Double.parseDouble(f[6]);
            // Longitude differences are scaled by the cosine of the latitude so east-west and
            // north-south degrees compare: at 60° north, a degree of longitude counts half.
            double dx = (lon - longitude) * Math.cos(Math.toRadians(latitude)), dy = lat - latitude;
            // Squared distances compare the same way as distances, with no square root; the strict
            // less-than keeps the first of equally near rows.
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = new Address(Locale.getDefault());
                nearest.setAddressLine(0, f[0] + ", " + f[1] + " " + f[2] + ", " + f[4]);
                nearest.setThoroughfare(f[0]);
                nearest.setPostalCode(f[1]);
                nearest.setLocality(f[2]);
                nearest.setCountryCode(f[3]);
                nearest.setCountryName(f[4]);
                nearest.setLatitude(lat);
                nearest.setLongitude(lon);
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null && maxResults > 0) found.add(nearest);
        return found;
    }
}
