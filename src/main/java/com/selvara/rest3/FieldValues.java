/*
 * A typed reader over a JSON value, used by Resource for its fields and by the array getters for
 * each element. Every getter goes through raw, which looks up the key and folds JSON null into
 * Java null. The getter then either converts the value or throws a ConversionError naming the key.
 * Plain getters return null for absent values, the default variants substitute a fallback, and the
 * getAsRequired variants reject null.
 */
package com.selvara.rest3;

import hirondelle.date4j.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of a resource (a JSON object), or one JSON value of them, read as typed values. A
 * missing key or a JSON null reads as null; a value of the wrong type throws
 * {@link ConversionError}. A null key reads the wrapped value itself.
 */
public final class FieldValues {

    /** A field value that is missing where required, or not of the type asked for. */
    public static class ConversionError extends Exception {
        /**
         * Messages read "field <key>: <message>", so the failing field is always named.
         */
        public ConversionError(String key, String message) {
            super(String.format("field %s: %s", key, message));
        }

        /**
         * The cause's message is embedded in the text, and the cause is kept for its stack trace.
         */
        public ConversionError(String key, Throwable cause) {
            super(String.format("field %s: %s", key, cause.getMessage()), cause);
        }
    }

    /**
     * These are tried in order, and parse ignores trailing text, so a pattern without a zone would
     * match a zoned string and drop its offset; the zoned patterns therefore come first. For
     * example, "1970-01-01T00:00:01Z" fails the first pattern (no fraction) and the second gives
     * 1000.
     */
    private static final String[] TIMESTAMP_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};

    /**
     * A JSONObject holding a resource's fields, or any single JSON value when this wraps an array
     * element; raw(null) returns it whole.
     */
    private final Object json;

    FieldValues(Object json) {
        this.json = json;
    }

    private Object raw(String key) {
        // With a key, only a JSONObject can supply a value, and any other wrapped value yields
        // null for every key. JSONObject.NULL becomes Java null, so a missing key and an explicit
        // null read alike.
        Object value = key == null ? json : (json instanceof JSONObject ? ((JSONObject) json).opt(key) : null);
        return value == JSONObject.NULL ? null : value;
    }

    private static ConversionError wrongType(String key, Object value, String expected) {
        return new ConversionError(key, String.format("expected %s, got %s", expected, value));
    }

    /**
     * Shared by the getAsRequired methods: a null, whether missing or JSON null, becomes a
     * ConversionError instead of being returned.
     */
    private static <T> T required(String key, T value) throws ConversionError {
        if (value == null) {
            throw new ConversionError(key, "value is missing (null)");
        }
        return value;
    }

    public String getAsString(String key) throws ConversionError {
        Object value = raw(key);
        if (value == null || value instanceof String) {
            return (String) value;
        }
        // Numbers and booleans are rendered with toString, so 42 reads as "42" and true as "true";
        // objects and arrays throw.
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        throw wrongType(key, value, "a string");
    }

    public String getAsString(String key, String defaultValue) throws ConversionError {
        String value = getAsString(key);
        return value == null ? defaultValue : value;
    }

    public String getAsRequiredString(String key) throws ConversionError {
        return required(key, getAsString(key));
    }

    /**
     * Only a zero-length string counts as empty; a string of spaces passes.
     */
    public String getAsNonEmptyString(String key) throws ConversionError {
        String value = getAsRequiredString(key);
        if (value.isEmpty()) {
            throw new ConversionError(key, "value is empty");
        }
        return value;
    }

    /**
     * Numeric strings are parsed as doubles, so "2.5" reads as 2.5. The method is private so that
     * callers choose Long or Double.
     */
    private Number getAsNumber(String key) throws ConversionError {
        Object value = raw(key);
        if (value == null || value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                throw wrongType(key, value, "a number");
            }
        }
        throw wrongType(key, value, "a number");
    }

    public Long getAsLong(String key) throws ConversionError {
        Object value = raw(key);
        // A string must parse as a whole integer: "7" gives 7, while "7.0" throws here and never
        // reaches getAsNumber.
        if (value instanceof String) {
            try {
                return Long.valueOf((String) value);
            } catch (NumberFormatException e) {
                throw wrongType(key, value, "an integer");
            }
        }
        Number number = getAsNumber(key);
        if (number == null) {
            return null;
        }
        // Numbers are accepted only when integral: 3.0 passes as 3, and 3.5 throws.
        if (number.doubleValue() != Math.rint(number.doubleValue())) {
            throw wrongType(key, value, "an integer");
        }
        return number.longValue();
    }

    public Long getAsRequiredLong(String key) throws ConversionError {
        return required(key, getAsLong(key));
    }

    public Integer getAsInteger(String key) throws ConversionError {
        Long value = getAsLong(key);
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    public Double getAsDouble(String key) throws ConversionError {
        Number number = getAsNumber(key);
        return number == null ? null : Double.valueOf(number.doubleValue());
    }

    public Double getAsRequiredDouble(String key) throws ConversionError {
        return required(key, getAsDouble(key));
    }

    /**
     * Private so that callers pick the default or required variant; strings such as "true" are not
     * converted.
     */
    private Boolean getAsBoolean(String key) throws ConversionError {
        Object value = raw(key);
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        throw wrongType(key, value, "a boolean");
    }

    public boolean getAsBoolean(String key, boolean defaultValue) throws ConversionError {
        Boolean value = getAsBoolean(key);
        return value == null ? defaultValue : value;
    }

    public Boolean getAsRequiredBoolean(String key) throws ConversionError {
        return required(key, getAsBoolean(key));
    }

    /** An ISO 8601 date and time (UTC when it names no zone), or a number of milliseconds. */
    public Long getAsTimestampMilliseconds(String key) throws ConversionError {
        Object value = raw(key);
        // A number is taken as milliseconds already, truncated to a long.
        if (value == null || value instanceof Number) {
            return value == null ? null : ((Number) value).longValue();
        }
        if (value instanceof String) {
            for (String pattern : TIMESTAMP_FORMATS) {
                // A fresh SimpleDateFormat per attempt avoids sharing a formatter that is not
                // thread-safe; strict parsing rejects out-of-range parts such as month 13.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                format.setLenient(false);
                try {
                    return format.parse((String) value).getTime();
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        // Reached for booleans, objects, arrays and strings that match no pattern.
        throw wrongType(key, value, "a date and time");
    }

    /** A day written "YYYY-MM-DD". */
    public DateTime getAsDay(String key) throws ConversionError {
        // Reading through getAsString means a number is first turned into text and then fails the
        // date check.
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        if (!DateTime.isParseable(value) || !new DateTime(value).hasYearMonthDay()) {
            throw wrongType(key, value, "a day");
        }
        // truncate drops any time part, so "2020-05-01 10:00" reads as the day 2020-05-01.
        return new DateTime(value).truncate(DateTime.Unit.DAY);
    }

    public JSONObject getAsJSONObject(String key) throws ConversionError {
        Object value = raw(key);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw wrongType(key, value, "an object");
    }

    public JSONArray getAsJSONArray(String key) throws ConversionError {
        Object value = raw(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw wrongType(key, value, "an array");
    }

    public JSONArray getAsRequiredJSONArray(String key) throws ConversionError {
        return required(key, getAsJSONArray(key));
    }

    public FieldValues getAsFieldValues(String key) throws ConversionError {
        JSONObject value = getAsJSONObject(key);
        return value == null ? null : new FieldValues(value);
    }

    public Resource getAsResource(String key) throws ConversionError {
        Object value = raw(key);
        if (value == null) {
            return null;
        }
        // Only an object with a "model" key counts as a resource; fromJSON then also requires an
        // "id".
        if (!Resource.isResource(value)) {
            throw wrongType(key, value, "a resource");
        }
        return Resource.fromJSON((JSONObject) value);
    }

    public Resource getAsRequiredResource(String key) throws ConversionError {
        return required(key, getAsResource(key));
    }

    /** The elements of an array field, each read as the given kind. */
    private interface Element<T> {
        T read(FieldValues element) throws ConversionError;
    }

    /**
     * Each element is wrapped in its own FieldValues and read with a null key, so elements follow
     * the same conversion rules as fields. A missing array gives null, not an empty list.
     */
    private <T> List<T> getAsArray(String key, Element<T> element) throws ConversionError {
        JSONArray array = getAsJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                result.add(element.read(new FieldValues(array.get(i))));
            } catch (JSONException e) {
                // The JSONException is reported under the array's own key.
                throw new ConversionError(key, e);
            }
        }
        return result;
    }

    public List<Resource> getAsResourceArray(String key) throws ConversionError {
        return getAsArray(key, new Element<Resource>() {
            @Override
            public Resource read(FieldValues element) throws ConversionError {
                // A JSON null element becomes a null entry in the list; any other non-resource
                // throws.
                return element.getAsResource(null);
            }
        });
    }

    public List<String> getAsStringArray(String key) throws ConversionError {
        return getAsArray(key, new Element<String>() {
            @Override
            public String read(FieldValues element) throws ConversionError {
                return element.getAsString(null);
            }
        });
    }

    public List<String> getAsStringArray(String key, List<String> defaultValue) throws ConversionError {
        List<String> value = getAsStringArray(key);
        return value == null ? defaultValue : value;
    }

    public List<Double> getAsDoubleArray(String key) throws ConversionError {
        return getAsArray(key, new Element<Double>() {
            @Override
            public Double read(FieldValues element) throws ConversionError {
                return element.getAsDouble(null);
            }
        });
    }

    public List<FieldValues> getAsValuesArray(String key) throws ConversionError {
        return getAsArray(key, new Element<FieldValues>() {
            @Override
            public FieldValues read(FieldValues element) {
                // Elements are returned unconverted, for the caller to read with a null key or
                // with field keys.
                return element;
            }
        });
    }
}
