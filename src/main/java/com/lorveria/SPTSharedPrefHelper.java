/*
 * Wraps one private SharedPreferences file in typed store and retrieve helpers, saving objects and
 * lists as Gson JSON strings that are rebuilt on read. Writes use apply, so the new value is
 * visible in this process at once while the disk write finishes in the background. Read failures
 * are swallowed: a missing key or an unreadable value gives null for single objects, 0 or an empty
 * string for primitives, and a new empty list for the list readers.
 */
package com.lorveria;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/*
 * SPTSharedPrefHelper stores and retrieves values in the kit's shared preferences.
 */

class SPTSharedPrefHelper {

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // store preferences
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void storeInt(String key, int value, Context mContext){
        // Every helper uses the same private "LorveRiaPreferences" file, so keys of every
        // type share one namespace.
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        // apply queues the write and returns at once; unlike commit it reports no failure to the
        // caller.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void storeString(String key, String value, Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Lets a caller tell a stored 0 or empty string from a missing key, since retrieveInt,
     * retrieveLong and retrieveString return those defaults in both cases.
     */
    public static boolean hasKey(String key, Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        return prefs.contains(key);
    }


    public static void storeLong(String key, long value, Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void storeObject(String key, Object object, Context mContext){
        Gson gson = new Gson();
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Gson serializes the object by reflection into a JSON string; read it back with
        // retrieveObject using the same class.
        editor.putString(key, gson.toJson(object));
        editor.apply();
    }

    public static <T> T retrieveObject(String key, Class<T> myClass, Context context){
        T res = null;
        try{
            SharedPreferences prefs = context.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
            // Unlike the typed readers there is no contains check. A missing key is read as an
            // empty string and handed to Gson, and any exception leaves res null, so callers must
            // check for null.
            String infocityJson = prefs.getString(key, "");
            res = new Gson().fromJson(infocityJson, myClass);
        }catch (Exception ex){
        }
        return res;
    }

    public static void storeLocationList(String key, ArrayList<SPTLocation> value, Context mContext){
        Gson gson = new Gson();
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The whole list is written as one JSON array string, so each save replaces the previous
        // list for that key.
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

    public static void storeVisitList(String key, ArrayList<SPTVisit> value, Context mContext){
        Gson gson = new Gson();
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

    public static void storeVisitGroupList(String key, ArrayList<SPTVisitGroup> visitGroupList, Context mContext){
        Gson gson = new Gson();
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, gson.toJson(visitGroupList));
        editor.apply();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // retrieve preferences
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static SPTLocation retrieveLocation(String key, Context mContext){
        SPTLocation location = null;
        Gson gson = new Gson();

        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);

        // A missing key skips parsing, and both a missing key and unparseable JSON leave location
        // null.
        if(prefs.contains(key)){
            try {
                String locationJson = prefs.getString(key, "");
                location = gson.fromJson(locationJson, SPTLocation.class);
            } catch(Exception ignored){
            }
        }
        return location;
    }

    public static int retrieveInt(String key, Context mContext){
        int res = 0;

        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);

        if(prefs.contains(key)){
            try {
                // getInt throws ClassCastException when the key holds another type, for example a
                // value saved with storeLong, and the catch turns that into 0.
                res = prefs.getInt(key, 0);
            } catch(Exception ignored){
            }
        }
        return res;
    }

    public static String retrieveString(String key, Context mContext){
        String res = "";

        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);

        if(prefs.contains(key)){
            try {
                // Gives an empty string, not null, when the key is missing or holds a value of
                // another type.
                res = prefs.getString(key, "");
            } catch(Exception ignored){
            }
        }
        return res;
    }

    public static long retrieveLong(String key, Context mContext){
        long res = 0;
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);

        if(prefs.contains(key)){
            try {
                // Same fallback as retrieveInt: a missing key or a value of another type, such as
                // an int from storeInt, gives 0.
                res = prefs.getLong(key, 0);
            } catch(Exception ignored){
            }

        }
        return res;
    }

    public static ArrayList<SPTLocation> retrieveLocationList(String key, Context mContext){
        Gson gson = new Gson();
        ArrayList<SPTLocation> locationList = null;
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);

        if(prefs.contains(key)){
            try {
                String locationListJson = prefs.getString(key, "");
                // The TypeToken subclass keeps the generic ArrayList<SPTLocation> type at runtime,
                // which a class literal cannot express, so Gson builds SPTLocation elements.
                locationList = gson.fromJson(locationListJson, new TypeToken<ArrayList<SPTLocation>>(){}.getType());
            } catch(Exception ignored){
            }
        }

        // For a missing key, a failed parse or a null result from Gson, a fresh empty list is
        // returned, so callers can add to it and store it back without a null check.
        if(locationList == null) {
            locationList = new ArrayList<>();
        }

        return locationList;
    }

    public static ArrayList<SPTVisit> retrieveVisitList(String key, Context mContext){
        Gson gson = new Gson();
        ArrayList<SPTVisit> visitList = null;
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);

        if(prefs.contains(key)) {
            try {
                String locationListJson = prefs.getString(key, "");
                // A parse error lands in the catch, and the caller gets an empty list while the
                // stored string stays untouched until the next store.
                visitList = gson.fromJson(locationListJson, new TypeToken<ArrayList<SPTVisit>>() {
                }.getType());
            } catch (Exception ignored){
            }
        }

        if(visitList == null) {
            visitList = new ArrayList<>();
        }

        return visitList;
    }

    public static ArrayList<SPTVisitGroup> retrieveVisitGroupList(String key, Context mContext){
        Gson gson = new Gson();
        ArrayList<SPTVisitGroup> visitList = null;
        SharedPreferences prefs = mContext.getSharedPreferences("LorveRiaPreferences", Context.MODE_PRIVATE);

        if(prefs.contains(key)) {
            try {
                String locationListJson = prefs.getString(key, "");
                // Gson fills each group's fields, including its visits list and coordinates,
                // directly by reflection, without calling addVisit.
                visitList = gson.fromJson(locationListJson, new TypeToken<ArrayList<SPTVisitGroup>>() {
                }.getType());
            } catch (Exception ignored){
            }
        }

        if(visitList == null) {
            visitList = new ArrayList<>();
        }

        return visitList;
    }
}
