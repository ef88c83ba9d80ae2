package com.lorveria;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.device.DeviceDataManager;
import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.helper.LogManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Proximitykit SDK
 */
public class LorveRia {
    /**
     * Tag for this facade's own log lines, such as the deprecation warnings.
     */
    private final static String TAG = "ProximityKit";

    /**
     * enum for the mode of location we will request.
     */
    @Keep
    public enum LocationRequestMode {
        /**
         * Requests to our backend if we need to ask for Location.
         */
        serverBased,

        /**
         * Ask for Location on demand.
         */
        onDemand,

        /**
         * An internal value used in case the user messed up his call
         */
        unknown
    }

    /**
     * enum for what mode of Cmp your library user wants
     */
    @Keep
    public enum CmpMode {
        /**
         * No Cmp will showup at Launch for your user
         */
        notCmp,

        /**
         * At Launch the Cmp will be called for them to agree to the rules
         */
        atLaunch,

        /**
         * Cmp will be triggered on Demand via a button or other action
         */
        onDemand,

        /**
         * An internal value used in case the user messed up his call
         */
        unknown
    }

    /**
     * Interface for getting callbacks for various CMP events.
     */
    @Keep
    public interface CMPEventsHandler {
        /**
         * when the CMP first pops
         */
        void onCMPDisplay();

        /**
         * when the CMP settings are shown
         */
        void onCMPSettingsDisplay();

        /**
         * when the CMP settings are closed
         */
        void onCMPSettingsClose();

        /**
         * when the cmp of our app has been completed.
         *
         * @param success for if the Cmp went successfully or if they clicked out of it.
         * @param error   if there were any errors after the call was finished
         */
        void onCMPCompletion(boolean success, Error error);

        /**
         * when the user updates their consents
         */
        void onCMPConsentsChanged();
    }

    /**
     * Receives gathered locations, traces and visits as JSON arrays, once set through
     * setGeoDataHandlers.
     */
    @Keep
    public interface GeoDataHandler {

        void onLocationsGathered(JSONArray geolocations);
        void onTracesGathered(JSONArray traces);
        void onVisitsGathered(JSONArray visits);
    }

    @Keep
    public interface LocationEventsCallback {
        void onTrigger();
    }

    /**
     * Geo Locations the user has un-opted into
     *
     * @param context for the app's context
     */
    public static void deactivate(Context context) {
        // Opposite of activate. Both delegate to ProximityKitImpl.
        ProximityKitImpl.deactivate(context);
    }

    /**
     * Opt back into all geo location functionality
     *
     * @param context for the app's context
     */
    public static void activate(Context context) {
        ProximityKitImpl.activate(context);
    }

    /**
     * Check if the user's Preferences are to have the SDK activated or not.
     *
     * @param context for the app's context
     * @return <code>true</code> if they have opted into the SDK <code>false</code> if they have
     * opted out.
     */
    public static boolean isActivated(Context context) {
        return ProximityKitImpl.isActivated(context);
    }


    /**
     * Check if this consent was given by the user.
     *
     * @param context for the app's context
     * @return <code>true</code> if they have consented to SDK <code>false</code>
     * if they have not.
     */

    public static boolean getSinglespotConsent(Context context) {
        return ProximityKitImpl.getSinglespotConsent(context);
    }


    /**
     * Check if the geoData consent was given by the user.
     *
     * @param context for the app's context
     * @return <code>true</code> if they have consented to SDK <code>false</code>
     * if they have not.
     */
    public static boolean getGeoDataConsent(Context context) {
        return ProximityKitImpl.getGeoDataConsent(context);
    }

    /**
     * Check if the geoMedia consent was given by the user.
     *
     * @param context for the app's context
     * @return <code>true</code> if they have consented to SDK <code>false</code>
     * if they have not.
     */
    public static boolean getGeoMediaConsent(Context context) {
        return ProximityKitImpl.getGeoMediaConsent(context);
    }

    /**
     * Gets the IAB Consent String
     *
     * @param context activityContext to use
     * @return the IAB Consent String
     */
    public static String getIABConsentString(Context context) {
        return ProximityKitImpl.getIABConsentString(context);
    }

    /**
     * Gets the parsed IAB purpose consents that the user
     * has given you permission for.
     *
     * @param context activityContext to use
     * @return the parsed IAB Consent Purposes your user has given
     */
    public static String getIABParsedPurposeConsents(Context context) {
        return ProximityKitImpl.getIABParsedPurposeConsents(context);
    }

    /**
     * Gets the parsed IAB vendor consents that the user has given you
     * permission to profile them with
     *
     * @param context activityContext to use
     * @return the parsed IAB vendors the user agreed for you to be profiled with
     */
    public static String getIABParsedVendorConsents(Context context) {
        return ProximityKitImpl.getIABParsedVendorConsents(context);
    }

    /**
     * Triggered to be called when a user has entered their home
     *
     * @param context  used to get publisher geo-data consent
     * @param callback callback to set
     */
    public static void setEnterHomeCallback(Context context, SPTPlaceCallbackConfig callback) {
        ProximityKitImpl.setEnterHomeCallback(context, callback);
    }

    /**
     * Triggered to be called when a user has exited their home
     *
     * @param context  used to get publisher geo-data consent
     * @param callback callback to set
     */
    public static void setExitHomeCallback(Context context, SPTPlaceCallbackConfig callback) {
        ProximityKitImpl.setExitHomeCallback(context, callback);
    }

    /**
     * Triggered to be called when a user has entered their work-place
     *
     * @param context  used to get publisher geo-data consent
     * @param callback callback to set
     */
    public static void setEnterWorkCallback(Context context, SPTPlaceCallbackConfig callback) {
        ProximityKitImpl.setEnterWorkCallback(context, callback);
    }

    /**
     * Triggered to be called when a user has exited their work-place
     *
     * @param context  used to get publisher geo-data consent
     * @param callback callback to set
     */
    public static void setExitWorkCallback(Context context, SPTPlaceCallbackConfig callback) {
        ProximityKitImpl.setExitWorkCallback(context, callback);
    }

    /**
     * Check to see if the user is at their home
     *
     * @param context for the app's context
     * @return true if user is at home, false if not
     */
    public static boolean isAtHome(Context context) {
        // The context is not passed on. The answer comes only from the HOME place type.
        return ProximityKitImpl.isAtPlace(SPTPlaceCallbackConfig.PlaceType.HOME);
    }

    /**
     * Check to see if the user is at their work
     *
     * @param context for the app's context
     * @return true if user is at work, false if not
     */
    public static boolean isAtWork(Context context) {
        // The context is not passed on. The answer comes only from the WORK place type.
        return ProximityKitImpl.isAtPlace(SPTPlaceCallbackConfig.PlaceType.WORK);
    }


    /**
     * Checks to see if the home place is available
     *
     * @param context a context to get the permission data and publisher geo-data consent
     * @return true if the home place is available
     */
    public static boolean isHomePlaceAvailable(Context context) {
        // Unlike isAtHome, the context is passed on, so the permission and consent can be checked.
        return ProximityKitImpl.isPlaceAvailable(context, SPTPlaceCallbackConfig.PlaceType.HOME);
    }

    /**
     * Checks to see if the work place is available
     *
     * @param context a context to get the permission data and publisher geo-data consent
     * @return true if the work place is available
     */
    public static boolean isWorkPlaceAvailable(Context context) {
        return ProximityKitImpl.isPlaceAvailable(context, SPTPlaceCallbackConfig.PlaceType.WORK);
    }

    /**
     * Returns the result reported by ProximityKitImpl for this consent.
     */
    public static boolean setSinglespotConsent(Context context, boolean consent) {
        return ProximityKitImpl.setSinglespotConsent(context, consent);
    }

    public static boolean setGeoDataConsent(Context context, boolean consent) {
        return ProximityKitImpl.setGeoDataConsent(context, consent);
    }

    public static boolean setGeoMediaConsent(Context context, boolean consent) {
        return ProximityKitImpl.setGeoMediaConsent(context, consent);
    }


    /**
     * Checks to see whether the user has given consent to the publisher defined cmp purpose.
     *
     * @param context given the program's context
     * @param id      given the publisher defined id within their cmp list
     * @return true if the consent is given
     */

    public static boolean isConsentGivenForCustomPurpose(Context context, String id) {
        return ProximityKitImpl.isConsentGivenForCustomPurpose(context, id);
    }


    /**
     * Checks to see whether the user has given consent to the publisher defined cmp vendor.
     *
     * @param context given the program's context
     * @param id      given the publisher defined id within their cmp list
     * @return true if the consent is given
     */

    public static boolean isConsentGivenForCustomVendor(Context context, String id) {
        return ProximityKitImpl.isConsentGivenForCustomVendor(context, id);
    }

    /**
     * Checks to see whether the user has given consent to the IAB Purpose consent.
     *
     * @param context activityContext to check against
     * @param purpose iabPurpose value
     * @return true if consent for the purpose is given
     */
    public static boolean isConsentGivenForIABPurpose(Context context, int purpose) {
        return ProximityKitImpl.isConsentGivenForIABPurpose(context, purpose);
    }

    /**
     * Legitimate interest is checked separately from consent for the same IAB purpose id.
     */
    public static boolean isLegitimateInterestGivenForIABPurpose(Context context, int purpose) {
        return ProximityKitImpl.isLegitimateInterestGivenForIABPurpose(context, purpose);
    }

    /**
     * Checks to see whether the user has given consent to a IAB vendor.
     *
     * @param context activityContext to check against
     * @param vendor  iab vendor id number
     * @return true if the vendor has consent
     */
    public static boolean isConsentGivenForIABVendor(Context context, int vendor) {
        return ProximityKitImpl.isConsentGivenForIABVendor(context, vendor);
    }

    /**
     * Checks to see whether the user has given consent to a IAB stack.
     *
     * @param context activityContext to check against
     * @param stack   iab stack id
     * @return true if the stack has consent
     */
    public static boolean isConsentGivenForIABStack(Context context, int stack) {
        return ProximityKitImpl.isConsentGivenForIABStack(context, stack);
    }


    /**
     * Legitimate interest is checked separately from consent for the same IAB vendor id.
     */
    public static boolean isLegitimateInterestGivenForIABVendor(Context context, int vendor) {
        return ProximityKitImpl.isLegitimateInterestGivenForIABVendor(context, vendor);
    }


    public static boolean isSubjectToGDPR(Context context) {
        return ProximityKitImpl.isSubjectToGDPR(context);
    }


    /**
     * The id is an IAB special feature id, separate from purpose, vendor and stack ids.
     */
    public static boolean isIABSpecialFeatureOptedIn(Context context, int id) {
        return ProximityKitImpl.isIABSpecialFeatureOptedIn(context, id);
    }


    /**
     * Registers a broadcast receiver for place events
     *
     * @param context  the context
     * @param receiver receiver to register
     */
    public static void registerPlaceBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        ProximityKitImpl.registerPlaceBroadcastReceiver(context, receiver);
    }

    /**
     * Initializes our LorveRia Sdk. Must be called before any other interaction with the
     * library.
     *
     * @param activity for the user
     * @deprecated use init(Context, LocationRequestMode, CmpMode)
     */
    @Deprecated
    public static synchronized void init(Activity activity, Mode mode, boolean atLaunch) {
        // Maps the deprecated Mode: onDemand keeps onDemand, and any other value, including null,
        // becomes serverBased. atLaunch true gives CmpMode.atLaunch and false gives notCmp, so
        // this path cannot select onDemand CMP mode.
        LogManager.warn(TAG, "Calling init deprecated");
        init(activity,
                mode == Mode.onDemand ? LocationRequestMode.onDemand : LocationRequestMode.serverBased,
                atLaunch ? CmpMode.atLaunch : CmpMode.notCmp);
    }

    /**
     * Initializes our LorveRia Sdk with a CMP events handler.
     *
     * @param activity for the user
     * @deprecated use init(Context, LocationRequestMode, CmpMode, CMPEventsHandler)
     */
    @Deprecated
    public static synchronized void init(Activity activity, Mode mode, boolean atLaunch, CMPEventsHandler cmpChangeNotifierCallback) {
        // Same mapping as the overload above, with the CMP events handler passed through.
        LogManager.warn(TAG, "Calling deprecated init with CMPEventsHandler");
        init(activity,
                mode == Mode.onDemand ? LocationRequestMode.onDemand : LocationRequestMode.serverBased,
                atLaunch ? CmpMode.atLaunch : CmpMode.notCmp,
                cmpChangeNotifierCallback);
    }
    /**
     * Initializes our LorveRia Sdk. Must be called before any other interaction with the
     * library.
     *
     * @param context given the program's context
     */
    public static synchronized void init(Context context) {
        // All init overloads are synchronized on the class, so concurrent init calls run one after
        // another.
        ProximityKitImpl.init(context);
    }
    /**
     * Initializes our LorveRia Sdk. Must be called before any other interaction with the
     * library.
     *
     * @param context                   for the program
     * @param requestMode               what mode the SDK shall use to request location data
     * @param cmpMode                   The {@link CmpMode} that will be applied to your Application
     * @param cmpChangeNotifierCallback notifies the outer world of changes to the cmp
     */
    public static synchronized void init(
            Context context,
            LocationRequestMode requestMode,
            CmpMode cmpMode,
            CMPEventsHandler cmpChangeNotifierCallback) {
        ProximityKitImpl.init(context, requestMode, cmpMode, cmpChangeNotifierCallback);
    }

    /**
     * Initializes our LorveRia Sdk. Must be called before any other interaction with the
     * library.
     *
     * @param context     for the program
     * @param requestMode what mode the SDK shall use to request location data
     * @param cmpMode     The {@link CmpMode} that will be applied to your Application
     */
    public static synchronized void init(Context context, LocationRequestMode requestMode, CmpMode cmpMode) {
        // Same as the four-argument init, without a CMP events handler.
        ProximityKitImpl.init(context, requestMode, cmpMode);
    }


    /**
     * Initializes our LorveRia Sdk with migration data. Must be called before any other
     * interaction with the library.
     *
     * @param context                   for the program.
     * @param requestMode               what mode the SDK shall use to request location data
     * @param cmpMode                   The {@link CmpMode} that will be applied to your Application
     * @param cmpChangeNotifierCallback notifies the outer world of changes to the cmp
     * @param migrationData             The device migration data object.
     * @param cmpdata                   The cmpData object that allows to configure the CMP.
     */
    public static synchronized void initWithMigration(Context context, LocationRequestMode requestMode, CmpMode cmpMode,
                                                      CMPEventsHandler cmpChangeNotifierCallback, JSONObject migrationData,
                                                      JSONObject cmpdata) {
        // Migration data and CMP data are handed to ProximityKitImpl together with the usual init
        // arguments.
        ProximityKitImpl.initWithMigration(context, requestMode, cmpMode, cmpChangeNotifierCallback, migrationData, cmpdata);
    }

    public static boolean requestLocationPermissions(Activity activity) {
        return ProximityKitImpl.requestLocationPermissions(activity);
    }

    /**
     * The permission names are passed through as given.
     */
    public static boolean updatePermission(Activity context, String[] permissions) {
        return ProximityKitImpl.updatePermission(context, permissions);
    }

    public static boolean startCmp(Activity activity) {
        return ProximityKitImpl.startCmp(activity);
    }

    /**
     * Open the CMP Settings screen programmaticaly.
     *
     * @param activity from which to get context and open the CMP UI
     */
    public static boolean openCMPSettings(Activity activity) {
        return ProximityKitImpl.openCMPSettings(activity);
    }

    /**
     * Helper methods for departments
     */
    public static class Departments {
        /**
         * Sets the department change callback
         *
         * @param code to set the department change from
         */
        public static void setDepartmentChangeCallback(Context context, int code) {
            // The code is passed through unchanged to ProximityKitImpl.
            ProximityKitImpl.setDepartmentChangeCallback(context, code);
        }

        /**
         * Registers a broadcast receiver for department changes
         *
         * @param context  the context
         * @param receiver the broadcast receiver
         */
        public static void registerDepartmentBroadcastReceiver(Context context, BroadcastReceiver receiver) {
            ProximityKitImpl.registerDepartmentBroadcastReceiver(context, receiver);
        }


        /**
         * Gets the department of the current user.
         *
         * @param context  activityContext to check against
         * @param callback what we want to do with the department
         */
        public static void getDepartment(
                Context context,
                Departments.DepartmentCallback callback) {

            ProximityKitImpl.getDepartment(context, callback);
        }


        /**
         * Callback for receiving department calls from
         * <p>
         * {@link #getDepartment(Context, DepartmentCallback)}
         */
        @Keep
        public interface DepartmentCallback {
            /**
             * Returns to the callback the department.
             * <p>
             * This could be null when the device is unable to get a location.
             *
             * @param department the department code
             */
            void onDepartmentDetermined(Integer department);

        }
    }



    /**
     * Disable all the place callbacks
     *
     * @param context used to get publisher geo-data consent
     */
    public static void disableAllPlaceCallbacks(Context context) {
        // Applies to every place callback at once, including custom ones.
        ProximityKitImpl.disableAllPlaceCallbacks(context);
    }

    /**
     * Sets a custom place callback.
     *
     * @param context the context
     * @param config  the place callback configuration
     */
    public static void setCustomPlaceCallback(Context context, SPTPlaceCallbackConfig config) {
        ProximityKitImpl.setCustomPlaceCallback(context, config);
    }

    /**
     * Sets the handler for gathered geo data
     *
     * @param geoDataHandler the handler
     */
    public static synchronized void setGeoDataHandlers(GeoDataHandler geoDataHandler) {
        // Synchronized on the same class lock as init, so it waits for a running init to finish.
        ProximityKitImpl.setGeoDataHandlers(geoDataHandler);
    }

    /**
     * The SDK's manager, to which the receivers hand locations and relaunches; none while the
     * user keeps the SDK deactivated.
     */
    static ProximityManager getProximityManager(Context context) {
        return DeviceDataManager.isActive(context) ? ProximityKitImpl.manager(context) : null;
    }

    /**
     * Used only by the deprecated init overloads, which map it to LocationRequestMode.
     */
    @Deprecated
    @Keep
    public enum Mode {serverBased, onDemand}
}
