/*
 * Converts GeoJSON LineString fields read from FieldValues records into LineString objects, and
 * turns GeoJSON objects back into JSON text. The class keeps no state and is used through one
 * shared instance.
 */
package com.selvara.rest3.geojson;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.LineString;
import com.cocoahero.android.geojson.Position;
import com.selvara.rest3.FieldValues;

import java.util.List;

import org.json.JSONException;

public final class GeoJSONMapper {

    private static final GeoJSONMapper instance = new GeoJSONMapper();

    public static GeoJSONMapper getInstance() { return instance; }

    /**
     * Returns null when the field is absent. Throws ConversionError when "type" is missing or is
     * not "LineString", compared without regard to case. Otherwise the result is built from the
     * coordinates.
     */
    public LineString getAsLineString(FieldValues fieldValues, String fieldName) throws FieldValues.ConversionError {
        LineString result = null;
        FieldValues value = fieldValues.getAsFieldValues(fieldName);
        if (value == null) {
            return null;
        }
        String type = value.getAsString("type");
        if ((type == null) || (!type.equalsIgnoreCase("LineString"))) {
            throw new FieldValues.ConversionError(fieldName,
                String.format("expected geojson type %s, got %s", "LineString", type));
        } else {
            LineString lineString = new LineString();

            // If "coordinates" is missing, the result is an empty LineString, not an error.
            // Entries with fewer than two numbers are dropped without warning.
            List<FieldValues> coordinates = value.getAsValuesArray("coordinates");
            if (coordinates != null) {
                for (FieldValues coordinate : coordinates) {
                    // each coordinate is an array ordered as [longitude, latitude]
                    List<Double> laLong = coordinate.getAsDoubleArray(null);
                    if ((laLong != null) && (laLong.size() >= 2)) {
                        // Position takes latitude first, so the pair is swapped. For example,
                        // [2.35, 48.85] gives latitude 48.85 and longitude 2.35. Any third value,
                        // such as altitude, is ignored.
                        Position position = new Position(laLong.get(1), laLong.get(0));
                        lineString.addPosition(position);
                    }
                }
            }

            result = lineString;

        }
        return result;
    }

    /**
     * Null or empty LineStrings are considered to be an error
     */
    public LineString getAsNonEmptyLineString(FieldValues fieldValues, String fieldName) throws FieldValues.ConversionError {
        LineString result = this.getAsLineString(fieldValues, fieldName);
        // A null result here means the field was absent.
        if ((result == null) || (result.getPositions().size() == 0)) {
            throw new FieldValues.ConversionError(fieldName,
                "got an empty (null or 0 coordinates LineString");
        }
        return result;
    }

    /**
     * Serializes a GeoJSON object to its JSON string, or null for a null object
     */
    static public String asString(GeoJSONObject object) {
        if (object == null) {
            return null;
        }
        String result = null;
        try {
            result = object.toJSON().toString();
        } catch (JSONException je) {
            // JSONException is wrapped unchecked, so callers need no try block.
            throw new RuntimeException(je);
        }
        return result;
    }
}
