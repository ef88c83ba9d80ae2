/*
 * Turns a nested GeoJSON point field of a resource into a Google Maps LatLng. The optional getter
 * gives null for an absent field, and the required getter builds on it and turns that null into a
 * ConversionError. The mapper keeps no state, so its single instance can be shared.
 */
package com.selvara.rest3.googlemaps;

import com.google.android.gms.maps.model.LatLng;
import com.selvara.rest3.FieldValues;

import java.util.List;

/**
 * Reads Google Maps values from resource fields. A location is a GeoJSON point:
 * {"type": "Point", "coordinates": [longitude, latitude]}.
 */
public final class GoogleMapsMapper {
    private static final GoogleMapsMapper instance = new GoogleMapsMapper();

    public static GoogleMapsMapper getInstance() {
        return instance;
    }

    /** Null when the field is absent. */
    public LatLng getAsLatLng(FieldValues fieldValues, String fieldName) throws FieldValues.ConversionError {
        // A missing field gives null here and is not an error; only a field that is present but
        // malformed throws.
        FieldValues point = fieldValues.getAsFieldValues(fieldName);
        if (point == null) {
            return null;
        }
        String type = point.getAsString("type");
        List<Double> coordinates = point.getAsDoubleArray("coordinates");
        // The type is matched without regard to case. Values after the second coordinate, such as
        // an altitude, are ignored.
        if (!"Point".equalsIgnoreCase(type) || coordinates == null || coordinates.size() < 2
                || coordinates.get(0) == null || coordinates.get(1) == null) {
            throw new FieldValues.ConversionError(fieldName, "expected a geojson Point, got type " + type + " and coordinates " + coordinates);
        }
        // GeoJSON puts longitude first and LatLng takes latitude first, so the two are swapped:
        // coordinates [2.35, 48.85] become LatLng(48.85, 2.35).
        return new LatLng(coordinates.get(1), coordinates.get(0));
    }

    public LatLng getAsRequiredLatLng(FieldValues fieldValues, String fieldName) throws FieldValues.ConversionError {
        LatLng location = getAsLatLng(fieldValues, fieldName);
        if (location == null) {
            throw new FieldValues.ConversionError(fieldName, "value is missing (null)");
        }
        return location;
    }
}
