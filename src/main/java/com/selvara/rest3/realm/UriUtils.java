/*
 * Maps stored Realm objects to URIs and back, and holds the reflection and type helpers that
 * MergerFactory also uses. makeUri reads the class's primary key field by reflection and puts its
 * value in the path. getRealmObject resolves the class by its simple name from the schema,
 * converts the path text back to the key's type, and runs an equality query. convert and equalTo
 * keep query values in the Java types Realm's query overloads accept.
 */
package com.selvara.rest3.realm;

import android.net.Uri;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The URI of a stored object, to hand it between threads, screens and intents:
 * realm://&lt;realm file name&gt;/&lt;model class simple name&gt;/&lt;primary key&gt;. Only objects
 * whose class has a primary key have one.
 */
public final class UriUtils {
    private static final String SCHEME = "realm";

    private UriUtils() {
    }

    public static Uri makeUri(Realm realm, RealmModel object) {
        if (object == null) {
            return null;
        }
        Class<?> cls = object.getClass();
        Field primaryKey = primaryKey(cls);
        if (primaryKey == null) {
            throw new IllegalArgumentException(cls.getSimpleName() + " has no primary key");
        }
        // The key becomes text through String.valueOf, and getRealmObject's convert turns it back
        // into the field's type.
        return new Uri.Builder().scheme(SCHEME)
                .authority(realm.getConfiguration().getRealmFileName())
                .appendPath(cls.getSimpleName())
                .appendPath(String.valueOf(get(primaryKey, object)))
                .build();
    }

    /**
     * The result keeps the order of the objects; a null object gives a null URI at its index.
     */
    public static List<Uri> makeUris(Realm realm, List<? extends RealmModel> objects) {
        List<Uri> uris = new ArrayList<>();
        for (RealmModel object : objects) {
            uris.add(makeUri(realm, object));
        }
        return uris;
    }

    /** The stored object that the URI names, or null when there is none (any more). */
    @SuppressWarnings("unchecked")
    public static <T extends RealmModel> T getRealmObject(Realm realm, Uri uri) {
        // The authority (the file name) is not compared; the lookup always runs in the realm
        // passed in.
        if (uri == null || !SCHEME.equals(uri.getScheme()) || uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("not the URI of a stored object: " + uri);
        }
        Class<? extends RealmModel> cls = modelClass(realm, uri.getPathSegments().get(0));
        Field primaryKey = primaryKey(cls);
        RealmQuery<? extends RealmModel> query = realm.where(cls);
        // The key text is converted back: "42" becomes 42L for a long key and 42 for an int key.
        equalTo(query, primaryKey.getName(), convert(uri.getPathSegments().get(1), primaryKey.getType()));
        return (T) query.findFirst();
    }

    /**
     * URIs whose object is gone are skipped, so the result can be shorter than the input and its
     * indices may not line up with it.
     */
    public static <T extends RealmModel> List<T> getRealmObjects(Realm realm, List<Uri> uris) {
        List<T> objects = new ArrayList<>();
        for (Uri uri : uris) {
            T object = getRealmObject(realm, uri);
            if (object != null) {
                objects.add(object);
            }
        }
        return objects;
    }

    // ---- shared with MergerFactory

    /** The model class of the realm's schema with that simple name. */
    static Class<? extends RealmModel> modelClass(Realm realm, String simpleName) {
        // The first class with a matching simple name wins, so two model classes that share a
        // simple name in different packages cannot both be reached.
        for (Class<? extends RealmModel> cls : realm.getConfiguration().getRealmObjectClasses()) {
            if (cls.getSimpleName().equals(simpleName)) {
                return cls;
            }
        }
        throw new IllegalArgumentException("no model class " + simpleName + " in the schema of " + realm.getPath());
    }

    static Field field(Class<?> cls, String name) {
        // The search walks up to, but not into, RealmObject, so fields inherited from model
        // superclasses are found and RealmObject's own are never found.
        for (Class<?> c = cls; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(cls.getSimpleName() + " has no field " + name);
    }

    static Field primaryKey(Class<?> cls) {
        // The first @PrimaryKey field wins, checking the class itself before its superclasses.
        // Null means the class has none.
        for (Class<?> c = cls; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * A reflection access failure becomes unchecked, so callers inside a Realm transaction need no
     * checked handling.
     */
    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value is converted to the field's declared type first, so raw values from the parser can
     * be stored directly.
     */
    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, convert(value, field.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value as the type of a stored field; null for a primitive gives its zero. */
    static Object convert(Object value, Class<?> type) {
        // Null for a primitive becomes its zero: false for boolean, otherwise 0L converted on, so
        // an int field gets 0 and a double field gets 0.0.
        if (type.isPrimitive() && value == null) {
            return type == boolean.class ? Boolean.FALSE : convert(0L, type);
        }
        // A value that already fits a non-primitive type, and null for any such type, is returned
        // untouched. Primitive types never match here, so boxed numbers take the conversion steps
        // below.
        if (value == null || (!type.isPrimitive() && type.isInstance(value))) {
            return value;
        }
        if (type == String.class) {
            return value.toString();
        }
        // A number for a Date is taken as milliseconds since the epoch: 1500000000000 gives a Date
        // in July 2017.
        if (type == Date.class && value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        // A non-number is parsed as a double, so "3.7" for an int gives 3 and non-numeric text
        // throws NumberFormatException.
        Number number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
        if (type == long.class || type == Long.class) {
            // A String is parsed straight to long, so large ids such as "9007199254740993" keep
            // every digit that a trip through double would lose.
            return value instanceof String ? Long.valueOf((String) value) : number.longValue();
        }
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        throw new IllegalArgumentException("cannot store " + value + " in a field of type " + type.getSimpleName());
    }

    /**
     * Picks the RealmQuery.equalTo overload from the value's runtime class; convert has already
     * given the value the field's type.
     */
    static void equalTo(RealmQuery<?> query, String field, Object value) {
        // A null value of any type is passed as a null String.
        if (value == null || value instanceof String) {
            query.equalTo(field, (String) value);
        } else if (value instanceof Long) {
            query.equalTo(field, (Long) value);
        } else if (value instanceof Integer || value instanceof Short) {
            // Short is widened to int, so Integer and Short share the int overload.
            query.equalTo(field, ((Number) value).intValue());
        } else if (value instanceof Double) {
            query.equalTo(field, (Double) value);
        } else if (value instanceof Float) {
            query.equalTo(field, (Float) value);
        } else if (value instanceof Boolean) {
            query.equalTo(field, (Boolean) value);
        } else if (value instanceof Date) {
            query.equalTo(field, (Date) value);
        } else {
            throw new IllegalArgumentException("cannot query " + field + " by " + value);
        }
    }
}
