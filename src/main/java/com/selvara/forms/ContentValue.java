/*
 * Wraps one value together with a tag naming its type, so callers can write it into an Android
 * ContentValues under a key without casting it themselves. Each public constructor sets the tag
 * from the declared type of its argument. putIn later casts the stored object back by that tag and
 * calls the matching ContentValues.put overload. A null value is written with putNull whatever its
 * tag.
 */
package com.selvara.forms;

import android.content.ContentValues;

/**
 * A typed value that can be stored into a ContentValues instance.
 */
public class ContentValue {

    /**
     * Shared instance for an absent value, with the NULL tag and a null object, so putIn writes
     * putNull for it. The date fields return it when given null.
     */
    public static ContentValue Null = new ContentValue(Type.NULL, null);

    public enum Type {
        BYTE, INTEGER, LONG, FLOAT, SHORT, STRING, BYTE_ARRAY, DOUBLE, BOOLEAN, NULL
    }

    private Type type;
    private Object value;

    public ContentValue(Byte value) {
        this(Type.BYTE, value);
    }

    public ContentValue(Integer value) {
        this(Type.INTEGER, value);
    }

    public ContentValue(Float value) {
        this(Type.FLOAT, value);
    }

    public ContentValue(Short value) {
        this(Type.SHORT, value);
    }

    public ContentValue(String value) {
        this(Type.STRING, value);
    }

    public ContentValue(byte[] value) {
        this(Type.BYTE_ARRAY, value);
    }

    public ContentValue(Double value) {
        this(Type.DOUBLE, value);
    }

    public ContentValue(Boolean value) {
        this(Type.BOOLEAN, value);
    }

    public ContentValue(Long value) {
        this(Type.LONG, value);
    }

    /**
     * Private, so the tag can only come from a public constructor's parameter type, which keeps
     * each cast in putIn matching the stored object.
     */
    private ContentValue(Type type, Object value) {
        this.type = type;
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

    public void putIn(ContentValues contentValues, String key) {
        // Checked before the switch, so a null passed to any typed constructor, such as new
        // ContentValue((String) null), becomes putNull instead of reaching a cast.
        if (value == null) {
            contentValues.putNull(key);
        } else {
            switch (type) {
                case BYTE:
                    contentValues.put(key, (Byte) value);
                    break;
                case INTEGER:
                    contentValues.put(key, (Integer) value);
                    break;
                case LONG:
                    contentValues.put(key, (Long) value);
                    break;
                case FLOAT:
                    contentValues.put(key, (Float) value);
                    break;
                case SHORT:
                    contentValues.put(key, (Short) value);
                    break;
                case STRING:
                    contentValues.put(key, (String) value);
                    break;
                case BYTE_ARRAY:
                    contentValues.put(key, (byte[]) value);
                    break;
                case DOUBLE:
                    contentValues.put(key, (Double) value);
                    break;
                case BOOLEAN:
                    contentValues.put(key, (Boolean) value);
                    break;
                case NULL:
                    contentValues.putNull(key);
                    break;
                default:
                    throw new RuntimeException(String.format("Invalid type %s", type));
            }
        }
    }

}
