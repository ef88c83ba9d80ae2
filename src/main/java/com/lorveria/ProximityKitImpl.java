/*
 * Static gateway that lazily builds one shared ProximityManager and routes each public call to it,
 * to SPTCmpStorage or to DeviceConfig. The first manager() call also hands over any geo data
 * handler set earlier and registers a default preferences listener, so later preference edits
 * reach SPTCmpStorage and then the manager. The init overloads build on each other: modes are
 * stored before the manager may be built, then the CMP events handler and the migration data are
 * set on it.
 */
package com.lorveria;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorveria.device.DeviceConfig;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.geo.GeoDataManager;
import com.lorveria.geodata.places.SPTPlaceCallbackConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the LorveRia facade does: it starts the ProximityManager and keeps the consents in the
 * app's default preferences (SPTCmpStorage), where the IAB consent string of any consent tool
 * of the app is parsed as it changes.
 */
class ProximityKitImpl {
    /**
     * Created once by manager(); while it is null, isAtPlace answers false.
     */
    private static ProximityManager manager;
    /**
     * Kept here so that a handler set before the manager exists is still applied when the manager
     * is built.
     */
    private static LorveRia.GeoDataHandler geoDataHandler;
    /**
     * Held in a static field because shared preferences keep their listeners only weakly; a
     * listener with no other reference could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferencesListener;

    /**
     * Synchronized so that concurrent first calls build and wire the manager only once; every
     * later call returns the same instance, whatever context it is given.
     */
    static synchronized ProximityManager manager(Context context) {
        if (manager == null) {
            manager = ProximityManager.getInstance(context);
            manager.setGeoDataHandler(geoDataHandler);
            // The application context is captured so that the listener does not keep the activity
            // or service that was passed in.
            final Context application = context.getApplicationContext();
            // SPTCmpStorage gets each changed key together with a callback it may run to make the
            // manager react through executeWhenPreferenceHasChanged.
            preferencesListener = (preferences, key) -> SPTCmpStorage.onPreferenceChange(application, preferences, key,
                    () -> manager.executeWhenPreferenceHasChanged(application));
            PreferenceManager.getDefaultSharedPreferences(application).registerOnSharedPreferenceChangeListener(preferencesListener);
        }
        return manager;
    }

    static void init(Context context) {
        manager(context);
    }

    /**
     * The modes are saved first, before the manager may be built.
     */
    static void init(Context context, LorveRia.LocationRequestMode requestMode, LorveRia.CmpMode cmpMode) {
        DeviceConfig.setModes(context, requestMode, cmpMode);
        manager(context);
    }

    static void init(Context context, LorveRia.LocationRequestMode requestMode, LorveRia.CmpMode cmpMode, LorveRia.CMPEventsHandler cmpEventsHandler) {
        init(context, requestMode, cmpMode);
        // manager is non-null here only because the init call above built it, so these two calls
        // must keep their order.
        manager.setCmpEventsHandler(cmpEventsHandler);
    }

    static void initWithMigration(Context context, LorveRia.LocationRequestMode requestMode, LorveRia.CmpMode cmpMode,
                                  LorveRia.CMPEventsHandler cmpEventsHandler, JSONObject migrationData, JSONObject cmpData) {
        // Old data is migrated before init; the CMP migration data is set only after init, once
        // manager is known to exist.
        SPTMigration.migrationFrom2016(context);
        init(context, requestMode, cmpMode, cmpEventsHandler);
        manager.setCmpMigrationData(context, migrationData, cmpData);
    }

    static void activate(Context context) {
        // Builds the manager if needed, so activation also works without an earlier init.
        manager(context).setActivate(context, true);
    }

    static void deactivate(Context context) {
        manager(context).setActivate(context, false);
    }

    static boolean isActivated(Context context) {
        return DeviceDataManager.isActive(context);
    }

    static boolean getSinglespotConsent(Context context) {
        return SPTCmpStorage.getSinglespotConsent(context);
    }

    static boolean getGeoDataConsent(Context context) {
        return new SPTCmpStorageInterfaceImpl().getGeoData(context);
    }

    static boolean getGeoMediaConsent(Context context) {
        return new SPTCmpStorageInterfaceImpl().getGeoMedia(context);
    }

    /**
     * The app sets the consents only while the SDK's own CMP is off (the CMP sets them
     * otherwise); answers whether the consent was set.
     */
    static boolean setSinglespotConsent(Context context, boolean consent) {
        if (DeviceConfig.isCmpEnabled(context)) {
            return false;
        }
        new SPTCmpStorageInterfaceImpl().setSinglespotConsent(consent, context);
        return true;
    }

    static boolean setGeoDataConsent(Context context, boolean consent) {
        if (DeviceConfig.isCmpEnabled(context)) {
            return false;
        }
        // Unlike the other two consents, geo data consent goes through the manager rather than the
        // storage, so this call builds the manager if none exists yet.
        manager(context).setGeoDataConsent(context, consent);
        return true;
    }

    static boolean setGeoMediaConsent(Context context, boolean consent) {
        if (DeviceConfig.isCmpEnabled(context)) {
            return false;
        }
        new SPTCmpStorageInterfaceImpl().setGeoMedia(consent, context);
        return true;
    }

    static String getIABConsentString(Context context) {
        return SPTCmpStorage.getConsentString(context);
    }

    static String getIABParsedPurposeConsents(Context context) {
        return SPTCmpStorage.getPurposesString(context);
    }

    static String getIABParsedVendorConsents(Context context) {
        return SPTCmpStorage.getVendorsString(context);
    }

    static boolean isConsentGivenForIABPurpose(Context context, int purpose) {
        // Purpose consent is answered by the manager, so asking builds it; vendor consent below
        // reads the storage directly.
        return manager(context).hasIabPurposeConsent(context, purpose);
    }

    static boolean isConsentGivenForIABVendor(Context context, int vendor) {
        // A vendor id of zero or below returns false without reading the storage.
        return vendor > 0 && SPTCmpStorage.isVendorConsentGivenForVendorId(context, vendor);
    }

    /** A version 1 IAB consent string holds no legitimate interests, stacks or special features. */
    static boolean isLegitimateInterestGivenForIABPurpose(Context context, int purpose) {
        return false;
    }

    static boolean isLegitimateInterestGivenForIABVendor(Context context, int vendor) {
        return false;
    }

    static boolean isConsentGivenForIABStack(Context context, int stack) {
        return false;
    }

    static boolean isIABSpecialFeatureOptedIn(Context context, int id) {
        return false;
    }

    static boolean isConsentGivenForCustomPurpose(Context context, String id) {
        // Custom purposes and custom vendors share one lookup; they differ only in the array key
        // inside the stored consents JSON.
        return isConsentGivenInList(context, "purposes", id);
    }

    static boolean isConsentGivenForCustomVendor(Context context, String id) {
        return isConsentGivenInList(context, "vendors", id);
    }

    /** The consent of the item with this id in the CMP's consents list. */
    private static boolean isConsentGivenInList(Context context, String list, String id) {
        try {
            // A malformed stored string throws JSONException and ends in false; a missing array
            // leaves items null, so the loop never runs.
            JSONArray items = new JSONObject(SPTCmpStorage.getSPTConsentsListIncludingNonIAB(context)).optJSONArray(list);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Ids are compared as strings and the first matching item wins; an item without a
                // consent field counts as not given.
                if (item != null && id.equals(item.optString("id"))) {
                    return item.optBoolean("consent");
                }
            }
        } catch (org.json.JSONException ignored) {
            // no consents list yet
        }
        return false;
    }

    static boolean isSubjectToGDPR(Context context) {
        // True only when the stored value equals the CMP's enabled value; a missing key gives
        // null, and calling equals on the enum's value keeps that case from throwing.
        return SPTCmpSubjectToGdpr.CmpGdprEnabled.getValue().equals(
                PreferenceManager.getDefaultSharedPreferences(context).getString("IABConsent_SubjectToGDPR", null));
    }

    static void setEnterHomeCallback(Context context, SPTPlaceCallbackConfig callback) {
        setPlaceCallback(context, callback, SPTPlaceCallbackConfig.PlaceType.HOME, true);
    }

    static void setExitHomeCallback(Context context, SPTPlaceCallbackConfig callback) {
        setPlaceCallback(context, callback, SPTPlaceCallbackConfig.PlaceType.HOME, false);
    }

    static void setEnterWorkCallback(Context context, SPTPlaceCallbackConfig callback) {
        setPlaceCallback(context, callback, SPTPlaceCallbackConfig.PlaceType.WORK, true);
    }

    static void setExitWorkCallback(Context context, SPTPlaceCallbackConfig callback) {
        setPlaceCallback(context, callback, SPTPlaceCallbackConfig.PlaceType.WORK, false);
    }

    private static void setPlaceCallback(Context context, SPTPlaceCallbackConfig callback, SPTPlaceCallbackConfig.PlaceType placeType, boolean onEnter) {
        // The caller's config is changed in place: its place type and enter flag are overwritten
        // before it is handed on, so a config reused with another helper keeps the last values
        // written.
        callback.placeType = placeType;
        callback.onEnter = onEnter;
        manager(context).setCustomPlaceCallback(context, callback);
    }

    static void setCustomPlaceCallback(Context context, SPTPlaceCallbackConfig config) {
        manager(context).setCustomPlaceCallback(context, config);
    }

    static void disableAllPlaceCallbacks(Context context) {
        manager(context).mGeoDataManager.disableAllPlaceCallbacks();
    }

    /** False before init. */
    static synchronized boolean isAtPlace(SPTPlaceCallbackConfig.PlaceType placeType) {
        // Takes no context, so it cannot build the manager; it is synchronized on the class like
        // manager(), so it sees a manager built on another thread.
        return manager != null && manager.isAtPlace(placeType);
    }

    static boolean isPlaceAvailable(Context context, SPTPlaceCallbackConfig.PlaceType placeType) {
        return manager(context).isPlaceAvailable(context, placeType);
    }

    static void registerPlaceBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        // The receivers are registered with the local broadcast manager, so they hear only place
        // and department intents sent within this app and must be unregistered there as well.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(GeoDataManager.ACTION_PLACE));
    }

    static void registerDepartmentBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(GeoDataManager.ACTION_DEPARTMENT));
    }

    static void setDepartmentChangeCallback(Context context, int code) {
        manager(context).setDepartmentChangeCallback(context, code);
    }

    static void getDepartment(Context context, LorveRia.Departments.DepartmentCallback callback) {
        manager(context).getDepartment(context, callback);
    }

    static boolean requestLocationPermissions(Activity activity) {
        return manager(activity).requestLocationOnDemand(activity);
    }

    static boolean updatePermission(Activity activity, String[] permissions) {
        // Returns true whatever permissions are passed.
        manager(activity).updatePermissions(activity, permissions);
        return true;
    }

    static boolean startCmp(Activity activity) {
        return manager(activity).startCmp(activity);
    }

    static boolean openCMPSettings(Activity activity) {
        return manager(activity).openCmpSettings(activity);
    }

    /** Kept until init, when it is handed to the manager. */
    static synchronized void setGeoDataHandlers(LorveRia.GeoDataHandler handler) {
        // Setting the field and a live manager under the lock that manager() also takes means the
        // handler can't be missed by a manager being built at the same moment.
        geoDataHandler = handler;
        if (manager != null) {
            manager.setGeoDataHandler(handler);
        }
    }
}
