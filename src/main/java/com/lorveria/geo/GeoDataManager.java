/*
 * Buffers locations in memory until sendGeoData posts them. It also tracks the user's saved places
 * and one watched department. Each location kept is compared, before and after, with every saved
 * place within 150 m; a crossing broadcasts ACTION_PLACE and runs the matching callbacks. When a
 * department is watched, a geocoder lookup runs on a worker thread, and ACTION_DEPARTMENT is
 * broadcast when inside or outside flips. Places are stored as "lat,lng" strings under
 * "SPT_PLACE_" plus the type name. Lookup and post callbacks change this state as they come back.
 */
package com.lorveria.geo;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorveria.LorveRia;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.geodata.model.GeoLocation;
import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.SharedPrefsHelper;
import com.lorveria.network.ApiCallback;
import com.lorveria.network.ApiClient;
import com.lorveria.network.NetworkManagerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The locations the SDK gathers until they are sent to the data stream, the user's home and
 * work places (entering or leaving one is broadcast and runs its callbacks), and the French
 * department the device is in.
 */
public class GeoDataManager {
    public static final String ACTION_PLACE = "com.lorveria.PLACE";
    public static final String ACTION_DEPARTMENT = "com.lorveria.DEPARTMENT";
    /**
     * Inclusive: a location exactly 150 m away counts as at the place.
     */
    private static final float PLACE_RADIUS_METERS = 150f;

    private final Context context;
    private final ApiClient apiClient;
    private final List<GeoLocation> locations = new ArrayList<>();
    private final List<GeoLocation> traces = new ArrayList<>();
    private final List<SPTPlaceCallbackConfig> placeCallbacks = new ArrayList<>();
    private LorveRia.GeoDataHandler geoDataHandler;
    private Location lastLocation;
    private Integer watchedDepartment;
    /**
     * Null until the first known department after setDepartmentChangeCallback, so that first
     * result always broadcasts.
     */
    private Boolean inWatchedDepartment;

    public GeoDataManager(Context context, ApiClient apiClient) {
        this.context = context.getApplicationContext();
        this.apiClient = apiClient;
    }

    public List<GeoLocation> getLocations() {
        return locations;
    }

    public List<GeoLocation> getTraces() {
        return traces;
    }

    /** Keeps the location to send, unless the user deactivated the SDK; answers whether it was kept. */
    public boolean addLocation(Context context, GeoLocation geoLocation) {
        // While inactive, the location is neither buffered nor checked against places, and
        // lastLocation stays as it was.
        if (!DeviceDataManager.isActive(context)) {
            return false;
        }
        // Captured before it is overwritten, so crossing detection compares the old position with
        // the new one.
        Location previous = lastLocation;
        lastLocation = geoLocation.getLocation();
        locations.add(geoLocation);
        for (SPTPlaceCallbackConfig.PlaceType placeType : SPTPlaceCallbackConfig.PlaceType.values()) {
            Location place = place(context, placeType);
            if (place != null) {
                // No previous location counts as outside, so a first location inside a place fires
                // "entered". Example: 200 m, then 100 m, gives wasIn false and isIn true, so
                // entered.
                boolean wasIn = previous != null && previous.distanceTo(place) <= PLACE_RADIUS_METERS;
                boolean isIn = lastLocation.distanceTo(place) <= PLACE_RADIUS_METERS;
                // Staying inside or staying outside fires nothing.
                if (wasIn != isIn) {
                    placeChanged(context, placeType, isIn);
                }
            }
        }
        if (watchedDepartment != null) {
            // The answer arrives later on the main thread and is compared with watchedDepartment
            // as it is then.
            determineDepartment(context, geoLocation, department -> {
                boolean inside = watchedDepartment.equals(department);
                // A failed lookup (null) is ignored. Example: watching 75, a first result 75
                // broadcasts inside=true, a second 75 broadcasts nothing, and 92 then broadcasts
                // inside=false with department 92.
                if (department != null && !Boolean.valueOf(inside).equals(inWatchedDepartment)) {
                    inWatchedDepartment = inside;
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_DEPARTMENT)
                            .putExtra("department", department).putExtra("inside", inside));
                }
            });
        }
        return true;
    }

    private void placeChanged(Context context, SPTPlaceCallbackConfig.PlaceType placeType, boolean entered) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PLACE)
                .putExtra("place", placeType.name()).putExtra("entered", entered));
        // Iterates over a copy, so a callback can add or clear callbacks without a
        // ConcurrentModificationException.
        for (SPTPlaceCallbackConfig config : new ArrayList<>(placeCallbacks)) {
            // Only configs for this place type and this direction, entering or leaving, with a
            // callback set.
            if (config.placeType == placeType && config.onEnter == entered && config.callback != null) {
                config.callback.onTrigger();
            }
        }
    }

    /** Posts the kept locations to the data stream; they are kept again when it can't have them. */
    public void sendGeoData(Context context, String deviceId, String gaid) {
        if (locations.isEmpty()) {
            return;
        }
        // A snapshot, so locations added while the request runs are neither removed nor sent with
        // it.
        final List<GeoLocation> batch = new ArrayList<>(locations);
        final JSONArray array = new JSONArray();
        JSONObject body = new JSONObject();
        try {
            for (GeoLocation location : batch) {
                array.put(location.toJson());
            }
            body.put("deviceId", deviceId).put("gaid", gaid).put("locations", array);
        } catch (JSONException e) {
            LogManager.logError("GeoDataManager", "Couldn't write the locations: " + e);
            // A write failure removes nothing, so the locations stay buffered.
            return;
        }
        // Removed before the request, so a second send before the answer doesn't post them again.
        locations.removeAll(batch);
        apiClient.postGeoData(NetworkManagerHelper.DataIngestType.locations, body, new ApiCallback() {
            @Override
            public void onSuccess(Context c, JSONObject response) {
                if (geoDataHandler != null) {
                    // The handler gets exactly the array that was sent.
                    geoDataHandler.onLocationsGathered(array);
                }
            }

            @Override
            public void onFailure(Context c) {
                // Put back at the front, ahead of any newer locations, so the buffer stays oldest
                // first.
                locations.addAll(0, batch);
            }
        });
    }

    /** No beacon is scanned on this device, so there are no beacon events to post. */
    public void postBeaconEvents(Context context, String gaid, String deviceId) {
        LogManager.log("GeoDataManager", "no beacon events", LogManager.Level.VERBOSE);
    }

    /** The department from the postal code of the location's address, or null when unknown. */
    public void determineDepartment(final Context context, final GeoLocation geoLocation, final LorveRia.Departments.DepartmentCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Integer department = null;
            try {
                Location location = geoLocation.getLocation();
                // The geocoder call blocks, so it runs on a worker thread and asks for one address
                // at most.
                List<Address> addresses = new Geocoder(context, Locale.FRANCE).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                String postalCode = addresses == null || addresses.isEmpty() ? null : addresses.get(0).getPostalCode();
                if (postalCode != null && postalCode.length() >= 2) {
                    // The first two characters of the postal code, so "13001" gives 13. A
                    // non-numeric prefix throws NumberFormatException, which is caught, and the
                    // result is null.
                    department = Integer.valueOf(postalCode.substring(0, 2));
                }
            } catch (Exception e) {
                LogManager.logWarning("GeoDataManager", "No department: " + e);
            }
            final Integer found = department;
            // The callback always runs on the main thread, null result included.
            main.post(() -> callback.onDepartmentDetermined(found));
        }).start();
    }

    public boolean isAtPlace(SPTPlaceCallbackConfig.PlaceType placeType) {
        Location place = place(context, placeType);
        // False before any location is kept, and after refreshPlaces.
        return place != null && lastLocation != null && lastLocation.distanceTo(place) <= PLACE_RADIUS_METERS;
    }

    public boolean isPlaceAvailable(SPTPlaceCallbackConfig.PlaceType placeType) {
        return place(context, placeType) != null;
    }

    /** Forgets where the device was, so that the next location tells the places afresh. */
    public void refreshPlaces(Context context) {
        // With no previous location, the next addLocation fires "entered" again for any place it
        // falls in.
        lastLocation = null;
    }

    public void setCustomPlaceCallback(Context context, SPTPlaceCallbackConfig callback) {
        // Duplicates aren't checked: a config added twice runs twice.
        placeCallbacks.add(callback);
    }

    public void disableAllPlaceCallbacks() {
        placeCallbacks.clear();
    }

    public void setDepartmentChangeCallback(Context context, int code) {
        // Only one department is watched, replacing any earlier one. Clearing the state makes the
        // next known department broadcast.
        watchedDepartment = code;
        inWatchedDepartment = null;
    }

    public void setGeoDataHandler(LorveRia.GeoDataHandler geoDataHandler) {
        this.geoDataHandler = geoDataHandler;
    }

    public static void savePlace(Context context, SPTPlaceCallbackConfig.PlaceType placeType, Location location) {
        SharedPrefsHelper.preferences(context).edit()
                .putString("SPT_PLACE_" + placeType.name(), location.getLatitude() + "," + location.getLongitude())
                .apply();
    }

    private static Location place(Context context, SPTPlaceCallbackConfig.PlaceType placeType) {
        String saved = SharedPrefsHelper.preferences(context).getString("SPT_PLACE_" + placeType.name(), null);
        if (saved == null) {
            return null;
        }
        // Expects exactly the "lat,lng" form that savePlace writes.
        String[] latLng = saved.split(",");
        // The provider name plays no part; distanceTo uses only the coordinates.
        Location place = new Location("place");
        place.setLatitude(Double.parseDouble(latLng[0]));
        place.setLongitude(Double.parseDouble(latLng[1]));
        return place;
    }
}
