/*
 * Wraps the SDK's private preferences file. Ints default to 0, and a list is stored as one JSON
 * array string under its key. getList parses that string and keeps each item only if it is an
 * instance of the array type's component class. saveList replaces the whole stored list.
 */
package com.lorveria.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** Values kept in the SDK's preferences file. */
public class SharedPrefsHelper {
    public static final String FILE = "LorveRiaPreferences";

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    public static void saveInt(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /** The stored JSON array's items as the array's item type (JSONObject); empty when none. */
    public static <T> ArrayList<T> getList(String key, Class<T[]> type, Context context) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array.
            JSONArray array = new JSONArray(preferences(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                // An item of another type becomes null rather than being skipped, so positions
                // match the stored array; a string stored in a JSONObject list comes back as null.
                list.add(type.getComponentType().isInstance(array.get(i)) ? (T) array.get(i) : null);
            }
        } catch (JSONException e) {
            LogManager.logWarning("SharedPrefsHelper", "Unreadable list " + key + ": " + e);
        }
        return list;
    }

    public static void saveList(Context context, String key, List<?> list) {
        // The list's JSONObjects are written as nested objects inside the saved array string.
        preferences(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
