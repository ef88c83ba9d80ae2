/*
 * Acts as the SDK's single engine. The first getInstance call builds and wires the device data,
 * API, consents, CMP, location permission, geo data and location service managers, then fetches
 * the GAID. Once the GAID arrives, it starts listening for locations, posts device data to the
 * configuration API, sends geo data and posts errors. Locations arrive through the callback
 * interfaces, are stored by GeoDataManager, and trigger geo data and beacon uploads when accepted.
 * Consent, CMP and permission callbacks feed back into the same path: they re-post device data
 * through a throttle, restart listening when isReadyForLocation allows, or update the shared
 * mSdkIsReady flag through refreshLocationState.
 */
package com.lorveria;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.lorveria.LorveRia.CMPEventsHandler;
import com.lorveria.LorveRia.CmpMode;
import com.lorveria.LorveRia.Departments;
import com.lorveria.LorveRia.GeoDataHandler;
import com.lorveria.LorveRia.LocationRequestMode;
import com.lorveria.cmp.CmpCallback;
import com.lorveria.cmp.CmpManager;
import com.lorveria.cmp.CmpManager.CmpDisplayType;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.device.DeviceConfig;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.device.DeviceSettingsProvider;
import com.lorveria.geo.GeoDataManager;
import com.lorveria.geodata.model.GeoLocation;
import com.lorveria.geodata.places.SPTPlaceCallbackConfig;
import com.lorveria.helper.ConsentChecker;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.LogManager.Level;
import com.lorveria.helper.PermissionHelper;
import com.lorveria.iab.IabConsentStore;
import com.lorveria.locServices.LocationCallback;
import com.lorveria.locServices.LocationService;
import com.lorveria.metadata.MetadataError;
import com.lorveria.metadata.MetadataErrorSender;
import com.lorveria.metadata.store.MetadataStore;
import com.lorveria.network.ApiClient;
import com.lorveria.network.DelayedExecutor;
import com.lorveria.network.ApiCallback;
import com.lorveria.permissions.LocPermissionManager;
import com.lorveria.permissions.LocationPermissionUtils;
import com.lorveria.setup.SdkSetup;
import com.lorveria.startup.AppLifecycleInitializer;

import java.util.Date;

import org.json.JSONObject;

/**
 * Implements every callback interface itself, so each collaborator built in finishInit gets this
 * instance as its listener and all events land on the methods below.
 */
public class ProximityManager implements LocationCallback,
        CmpCallback,
        LocPermissionManager.AutoUpdateListener,
        ConsentsManager.ConsentsCallback,
        SPTLocationReceiverDelegate,
        SPTServiceRelauncherDelegate {

    // static variables

    private static final String TAG = "ProximityManager";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to threads that skip the synchronized block.
     */
    private static volatile ProximityManager instance;

    private DeviceDataManager mDeviceDataManager;
    private LocationService mLocationService;
    /**
     * Holds the readiness result last returned by SdkStateHelper.refreshLocationState, which also
     * receives this value as input on the next refresh.
     */
    private boolean mSdkIsReady = false;

    // API client used for the device configuration and data uploads
    private ApiClient mApiClient;

    /**
     * Like the other manager fields, this stays null until finishInit assigns it during
     * construction, so every method relies on startSdk having completed.
     */
    private ConsentsManager mConsentsManager;
    private com.lorveria.cmp.CmpManager mCmpManager;
    private LocPermissionManager mLocPermissionManager;
    GeoDataManager mGeoDataManager;
    /**
     * One IabConsentStore instance is shared by the ConsentsManager and the LocationService, so
     * both see the same IAB consent data.
     */
    private final IabConsentStore mIabConsentStore = new IabConsentStore();
    /**
     * Application context, kept for callbacks that arrive without a context, such as location
     * receiver and relauncher events.
     */
    private final Context mContext;

    /**
     * The raw context, not the application context, goes to startSdk so finishInit can detect an
     * Activity and register lifecycle callbacks and request GPS consent.
     */
    private ProximityManager(Context context) {
        mContext = context.getApplicationContext();
        LogManager.init(context);
        LogManager.log(TAG, "init", Level.DEBUG);
        startSdk(context);
    }

    /*
     *   Singleton accessor
     */
    public static ProximityManager getInstance(Context context) {

        // The first context ever passed creates the instance; contexts passed in later calls are
        // ignored.
        if (instance == null) {
            synchronized (ProximityManager.class) {
                if (instance == null) {
                    instance = new ProximityManager(context);
                }
            }
        }
        return instance;
    }

/******************************************************************************************************************
 *************************************************** APIS *********************************************************
 ******************************************************************************************************************/

    /** Posts beacon events */
    private void postBeaconEvents(Context context) {
        // Beacon events are posted only on Lollipop and later; on older releases the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        } else {
            LogManager.log(TAG, "postBeaconEventsApi", Level.DEBUG);
            mGeoDataManager.postBeaconEvents(context, mDeviceDataManager.getGaid(), mDeviceDataManager.getDeviceId());
        }
    }

    /** Posts device data to the configuration API and applies the returned configuration */
    private void postDeviceData(final Context context) {

        LogManager.log(TAG, "postDeviceDataApi", Level.DEBUG);
        // The CMP partner id and storage version are read before the null check, so
        // mConsentsManager and mCmpManager must already exist even when no request is sent.
        final Long cmpPartnerId = mConsentsManager.cmpPartnerStore.getPartnerId();
        final int cmpCurrentStorageVersion = mCmpManager.cmpStorage.storageVersion;

        // Without both the location and trace lists the request body can't report their sizes, so
        // nothing is posted and no CMP is shown.
        if (mGeoDataManager.getLocations() == null || mGeoDataManager.getTraces() == null) {
            return;
        }

        final int geoDatalocArraySize = mGeoDataManager.getLocations().size();

        final int geoDataTraceArraySize = mGeoDataManager.getTraces().size();

        final JSONObject requestBody =
                mDeviceDataManager.buildRequestBody(mConsentsManager, geoDatalocArraySize, geoDataTraceArraySize, cmpPartnerId, cmpCurrentStorageVersion);

        // When DeviceDataManager says no post is needed, or no GAID is known yet, the request is
        // skipped; an Activity context then gets the launch CMP directly instead of after the
        // configuration response.
        if (!mDeviceDataManager.shouldPostDeviceData(context, requestBody)
                || mDeviceDataManager.getGaid() == null) {
            // No request is sent: show the CMP at launch instead
            if (context instanceof Activity) {
                mCmpManager.startCmp((Activity) context, CmpDisplayType.atLaunch);
            }

            return;
        }

        mApiClient.postDeviceData(requestBody, new ApiCallback() {
            @Override
            public void onSuccess(Context c, JSONObject response) {

                // The enabled flag is captured before the response is applied, so setEnabled runs
                // only on a real change, for example true before and false after stops listening.
                final boolean wasEnabled = mDeviceDataManager.isSdkEnabled();
                mConsentsManager.updateFromConfig(c, response);
                mDeviceDataManager.updateFromConfig(response);
                if (wasEnabled != mDeviceDataManager.isSdkEnabled()) {
                    setEnabled(c, mDeviceDataManager.isSdkEnabled());
                }
                // The body that was just sent is stored after a successful response, so later
                // shouldPostDeviceData checks can compare against it.
                mDeviceDataManager.saveLastRequestBody(requestBody);
                MetadataStore.Companion.getInstance(c).update(response);
                // Set Location Request mode after receiving new configuration from API
                mLocPermissionManager.updateServerConfig(response);
                // The CMP API is requested only after the new configuration is applied, so the CMP
                // manager works from the updated settings.
                mCmpManager.requestCmpApi(c, mApiClient);

                // In atLaunch mode GPS consent isn't requested here; for other modes with an
                // Activity, a false result from requestGpsConsent causes a state refresh instead.
                final boolean isNotAtLaunch = DeviceConfig.getCmpMode(c) != CmpMode.atLaunch;

                if (c instanceof Activity && isNotAtLaunch) {
                    Activity activity = (Activity) c;
                    if (!mLocPermissionManager.requestGpsConsent(activity, mConsentsManager.isConsentGiven(c))) {
                        refreshLocationState(c);
                    }
                }

                // Consents are saved and listening is attempted on every success;
                // startListeningForLocations still applies its own readiness checks.
                mConsentsManager.saveConsents(c);
                startListeningForLocations(c);
            }

            @Override
            public void onFailure(Context c) {

                // The CMP handler learns of the failure as an unsuccessful completion, since the
                // CMP flow can't continue without a device configuration.
                if (c != null && mCmpManager.cmpEventsHandler != null) {
                    mCmpManager.cmpEventsHandler.onCMPCompletion(false, new Error("[LorveRia] Can't get Device Configuration"));
                }

                refreshLocationState(c);
            }

            @Override
            public void onError(Context c, MetadataError error) {

                // The error time is recorded in epoch milliseconds, which is how DeviceDataManager
                // receives it.
                mDeviceDataManager.setLastErrorTime(new Date().getTime());

                if (c != null && mCmpManager.cmpEventsHandler != null) {
                    mCmpManager.cmpEventsHandler.onCMPCompletion(false, new Error("[LorveRia] Can't get Device Configuration"));
                }

                refreshLocationState(c);
            }
        });
    }

    /** Throttles the device configuration requests */
    private DelayedExecutor mRequestThrottle = new DelayedExecutor(500L);

    /**
     * The task puts a new DelayedExecutor with the same delay into mRequestThrottle before
     * posting, so triggers arriving while it runs go to the new executor.
     */
    private Runnable createDeviceConfigTask(final Context context) {

        return new Runnable() {
            @Override
            public void run() {
                mRequestThrottle = new DelayedExecutor(500L);
                postDeviceData(context);
            }
        };
    }

    /** send sdk errors to the API */
    private void postErrors(Context context) {
        // Without an error reporter from the API client there is nothing to post, so errors are
        // kept back silently.
        if (mApiClient.getErrorReporter() == null) {
            return;
        }

        mApiClient.getErrorReporter().postErrors(context, mDeviceDataManager.getGaid(), mDeviceDataManager.getDeviceId(), mApiClient);
        LogManager.log(TAG, "postErrorsApi", Level.DEBUG);
    }

    /** send geo data to the API */
    private void sendGeoData(Context context) {

        LogManager.log("GeoDataAPI", "*********** Send Geo Data ***********", Level.DEBUG);

        String gaid = mDeviceDataManager.getGaid();
        // A missing or empty GAID starts a fetch instead; its callback runs configureWithGaid,
        // which calls sendGeoData again once the GAID is known.
        if (gaid == null || gaid.isEmpty()) {
            LogManager.log("GeoDataAPI", "    - mGAID NULL      : -> fetch and return", Level.DEBUG);
            updateGaid(context);

        } else {
            LogManager.log("GeoDataAPI", "    - mGAID             : " + mDeviceDataManager.getGaid(), Level.DEBUG);
            mGeoDataManager.sendGeoData(context, mDeviceDataManager.getDeviceId(), mDeviceDataManager.getGaid());
        }
    }

/******************************************************************************************************************
 ***************************************** INIT SDK AND VARIABLE STATE  *******************************************
 ******************************************************************************************************************/

    /** Runs the initialization and reports an error if it fails */
    private void startSdk(final Context context) {

        // finishInit runs synchronously on the calling thread; the Runnable only groups the work
        // so a single try block covers it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                finishInit(context);
            }
        };

        try {
            runnable.run();

        } catch (Exception e) {
            // Any Exception during initialization is turned into a MetadataError with the
            // exception text and sent, so construction still completes, with some managers
            // possibly left null.
            final MetadataError errorObject =
                    new MetadataError("Android ProximityManager",
                            "Error while starting the sdk",
                            e.toString(),
                            null);

            new MetadataErrorSender(context).send(context, errorObject);
        }
    }

    private void startListeningForLocations(Context context) {

        LogManager.log(TAG, "************ startListeningForLocations ****************", Level.DEBUG);
        // Two gates must pass: the location service must allow listening, and isReadyForLocation
        // must confirm activation, device state, permission, consent and the enabled flag.
        if (!mLocationService.canStartListening()) {
            return;
        }

        if (isReadyForLocation(context)) {
            mLocationService.startListening(context);
        }
    }

    private void stopListeningForLocations(Context context) {
        LogManager.log(TAG, "stopListeningForLocation", Level.DEBUG);
        // The service instance is fetched again before stopping, so the stop reaches the instance
        // LocationService.getInstance currently returns.
        mLocationService = LocationService.getInstance(context, mIabConsentStore, this);
        mLocationService.stopListening(context);
    }

    /** Fetches the GAID, then configures the SDK with it */
    private void updateGaid(Context context) {

        LogManager.log(TAG, "updateDeviceManagerGAID", Level.DEBUG);
        mDeviceDataManager.fetchGaid(context == null, new DeviceDataManager.DeviceGaidCallback() {

            @Override
            public void onGaidFetched() {
                // Runs after the GAID fetch completes, which starts the configuration and upload
                // sequence.
                configureWithGaid((Context) context);
            }
        });
    }

    // CmpCallback
    @Override
    public void executeWhenPreferenceHasChanged(Context context) {
        // CMP preference changes are not posted directly; they go through the throttle so close
        // changes are sent in one delayed configuration request.
        mRequestThrottle.execute(createDeviceConfigTask(context));
    }

    // AutoUpdateListener

    @Override
    public void locPermissionsManagerShallAutoUpdatePermissions(Context context) {
        LogManager.log(TAG, "locPermissionsManagerShallAutoUpdatePermissions", Level.DEBUG);
        // Permissions are updated before the refresh, so the refreshed state reflects the new
        // permission values.
        checkAndUpdatePermissions(context);
        refreshLocationState(context);
    }

    // LocationCallback
    @Override
    public void locationReceivedCallback(Context context, Location location) {
        LogManager.log(TAG, "locationReceivedCallback triggered", Level.DEBUG);

        // A null location is dropped before any object is built or upload is made.
        if (location == null) {
            return;
        }

        final GeoLocation geoLoc = new GeoLocation(context, location);

        // Geo data and beacon events are sent only when GeoDataManager accepts the location; when
        // addLocation returns false nothing is uploaded.
        if (this.mGeoDataManager.addLocation(context, geoLoc)) {
            sendGeoData(context);
            postBeaconEvents(context);
        }
    }

    // SPTLocationReceiverDelegate
    @Override
    public void onReceiveLocation(SPTLocationReceiver receiver, Location location) {
        // The receiver supplies no context, so the stored application context is used;
        // Activity-only steps never run on this path.
        locationReceivedCallback(mContext, location);
    }

    // SPTServiceRelauncherDelegate: location updates don't outlive a reboot
    @Override
    public void serviceRelauncherRelaunched() {
        startListeningForLocations(mContext);
    }

    // CmpCallback
    @Override
    public void onCompletion(Context context) {
        // CMP completion only refreshes readiness; it doesn't restart listening or post
        // configuration itself.
        refreshLocationState(context);
    }

    // ConsentsCallback

    @Override
    public void onConsentsUpdated(Context context, boolean fromSettings) {
        LogManager.log(TAG, "cmpManagerUpdatedConsents " + (fromSettings ? "asSettings" : ""), Level.DEBUG);
        /* After consents were valid, we can request location */
        startListeningForLocations(context);

        // GPS consent can only be requested from an Activity, so other contexts stop after the
        // listening attempt.
        if (!(context instanceof Activity)) {
            return;
        }

        mLocPermissionManager.requestGpsConsent((Activity) context, mConsentsManager.isConsentGiven(context));
    }

    /*****************************************************************************************************************
     ********************************************** Update States *****************************************************
     ******************************************************************************************************************/

    // Update Android Permissions
    private void checkAndUpdatePermissions(Context context) {
        LogManager.log(TAG, "checkAndUpdatePermissions", Level.DEBUG);

        final String[] arrayOfUpdateablePermissionKeys =
                PermissionHelper.getUpdatablePermissions(context);

        // A null list of updatable permissions ends the update early: no permission is rewritten,
        // no configuration is posted and listening isn't retried here.
        if (arrayOfUpdateablePermissionKeys == null) {
            return;
        }

        updateAndroidPermissions(context, arrayOfUpdateablePermissionKeys);
    }

    /**
     * Order matters: listening starts first, then the device configuration post, which can stop
     * early without the GAID, then geo data and errors, which both use the GAID.
     */
    private void configureWithGaid(Context context) {
        LogManager.log(TAG, "configure With GAID : " + mDeviceDataManager.getGaid(), Level.DEBUG);

        startListeningForLocations(context);

        postDeviceData(context);

        sendGeoData(context);

        postErrors(context);
    }

    private void finishInit(Context context) {
        LogManager.log(TAG, "finishInit", Level.DEBUG);
        // DeviceConfig must be initialized first because the ApiClient below reads its appId and
        // apiKey.
        DeviceConfig.init(context);
        DeviceSettingsProvider.getInstance(context).reset();
        DeviceSettingsProvider.getInstance(context).update(context);

        // DeviceDataManager comes before the ApiClient, which needs its device id; the ApiClient
        // in turn is passed to GeoDataManager and CmpManager.
        mDeviceDataManager = new DeviceDataManager(context);
        mApiClient = new ApiClient(context,
                DeviceConfig.appId,
                DeviceConfig.apiKey,
                mDeviceDataManager.getDeviceId());
        mConsentsManager = new ConsentsManager(
                context,
                mIabConsentStore,
                this);
        mGeoDataManager = new GeoDataManager(context, mApiClient);
        // LocationService receives the same IAB consent store as ConsentsManager, and this manager
        // as its location callback.
        mLocationService = LocationService.getInstance(context, mIabConsentStore, this);
        mLocPermissionManager = new LocPermissionManager(context, this);
        mLocPermissionManager.resetGpsAuthState();
        // CmpManager depends on ConsentsManager and ApiClient, so it is built after both; its
        // storage is persisted straight away.
        mCmpManager = new CmpManager(context, mConsentsManager, mApiClient, this);
        mCmpManager.persistCmpStorage(context);
        SdkSetup.setup(context);
        initMetadataStore(context);
        // The GAID fetch starts the configuration sequence once it completes, after all managers
        // above exist.
        updateGaid(context);

        // Only an Activity allows registering lifecycle callbacks and showing the GPS consent
        // request; an application context skips both.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            registerActivityCallbacks(activity);
            mLocPermissionManager.requestGpsConsent(activity, mConsentsManager.isConsentGiven(context));
        }

        // Permissions are checked last, so any update can use the throttled configuration post and
        // the listening start with every manager in place.
        checkAndUpdatePermissions(context);
    }

    void initMetadataStore(Context context) {
        // The lifecycle initializer runs only on Lollipop and later, and always with the
        // application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppLifecycleInitializer.initialize(context.getApplicationContext());
        }
    }

    private void updateAndroidPermissions(
            final Context context,
            final String[] arrayOfUpdateablePermissionKeys) {

        LogManager.log(TAG, "********* Update Android Permissions ********", Level.DEBUG);

        for (final String permissionKey : arrayOfUpdateablePermissionKeys) {
            PermissionHelper.updatePermission(context, permissionKey);
        }

        // Only a permission change the API hasn't yet received leads to a configuration post,
        // which still goes through the throttle.
        if (mLocPermissionManager.hasUnsentPermissionUpdate(context)) {
            // We need to indicate android preference to API
            mRequestThrottle.execute(createDeviceConfigTask(context));
        }

        startListeningForLocations(context);
    }

    void setActivate(Context context, boolean activate) {

        LogManager.log(TAG, "************ Set Activate ****************", Level.VERBOSE);
        LogManager.log(TAG, " - activate   : " + activate, Level.VERBOSE);
        LogManager.log(TAG, " - isActive() : " + DeviceDataManager.isActive(context), Level.VERBOSE);
        // Nothing happens when the requested state matches the stored one, so repeated activate or
        // deactivate calls don't restart or stop the location service.
        if (activate != DeviceDataManager.isActive(context)) {

            DeviceDataManager.setActive(activate, context);

            if (activate) {
                startListeningForLocations(context);
            } else {
                stopListeningForLocations(context);
            }
        }
    }

    boolean openCmpSettings(Activity activity) {
        LogManager.log(TAG, "openCmpSettings", Level.DEBUG);
        // Opens the CMP in settings mode with no check of the configured CmpMode, unlike startCmp.
        return mCmpManager.startCmp(activity, CmpDisplayType.settings);
    }

    private void registerActivityCallbacks(Activity activity) {

        if (activity == null) {
            return;
        }

        try {
            Application application = activity.getApplication();
            // On each resumed Activity the launch CMP is started whenever CMP data is stored;
            // CmpManager decides whether anything is shown.
            application.registerActivityLifecycleCallbacks(new SdkStateHelper.ActivityLifecycleAdapter() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if (mCmpManager.cmpStorage.cmpData != null) {
                        mCmpManager.startCmp(activity, CmpDisplayType.atLaunch);
                    }
                }
            });

        } catch (Exception exception) {
            // A failure to register is only logged, so initialization continues without the resume
            // hook.
            LogManager.error(TAG, "Couldn't Register Activity Callbacks correctly");
        }
    }

    private boolean isReadyForLocation(Context context) {

        final Level levelToUse = Level.DEBUG;
        final boolean isConsentGiven = mConsentsManager.isConsentGiven(context);

        boolean isLocAuthorized = false;
        // Either always or in-use location permission is enough here; for example, in-use alone
        // gives isLocAuthorized true.
        isLocAuthorized = LocationPermissionUtils.isLocationAlwaysGranted(context);
        if (!isLocAuthorized) {
            isLocAuthorized = LocationPermissionUtils.isLocationInUseGranted(context);
        }

        // The device counts as ready only when the user kept the SDK activated and a device state
        // is present.
        boolean isDeviceReady = DeviceDataManager.isActive(context)
                && mDeviceDataManager.getDeviceState() != null;

        // All four conditions must hold: for example, a granted permission with no consent gives
        // false and listening doesn't start.
        boolean result = isDeviceReady
                && isLocAuthorized
                && isConsentGiven
                && mDeviceDataManager.isSdkEnabled();

        // Detailed log
        if (!result) {
            LogManager.log(TAG, " - DeviceDataManager isActive  : " + DeviceDataManager.isActive(context), levelToUse);
            LogManager.log(TAG, " - isActivate                  : " + DeviceDataManager.isActive(context), levelToUse);
            LogManager.log(TAG, " - mDeviceState != null        : " + (mDeviceDataManager.getDeviceState() != null), levelToUse);
            LogManager.log(TAG, " - loc always || in Use        : " + isLocAuthorized, levelToUse);
            LogManager.log(TAG, " - this.isSdkEnabled()         : " + mDeviceDataManager.isSdkEnabled(), levelToUse);
            LogManager.log(TAG, " - consent                     : " + isConsentGiven, levelToUse);
        }

        LogManager.log(TAG, "   => isReadyForLocation      : " + result, levelToUse);

        return result;
    }

    private void refreshLocationState(Context context) {

        // The previous readiness goes in and the result replaces it, so SdkStateHelper can react
        // to a change between refreshes.
        mSdkIsReady = SdkStateHelper.refreshLocationState(
                context,
                mDeviceDataManager,
                mSdkIsReady,
                mCmpManager,
                mLocPermissionManager);
    }

/******************************************************************************************************************
 ****************************************** PUBLIC METHODS  *******************************************************
 ******************************************************************************************************************/

    /** check permission updates */
    void updatePermissions(Context context, String[] keys) {
        LogManager.log(TAG, "********* Update Android Permissions ********", Level.DEBUG);
        // Any pending delayed permission check is cancelled first, so the explicit update with the
        // caller's keys runs instead.
        mLocPermissionManager.cancelDelayedCheck();
        updateAndroidPermissions(context, keys);
        refreshLocationState(context);
    }

    /** enable / disable SDK activation */
    private void setEnabled(Context context, boolean enabled) {

        LogManager.log(TAG, "setEnabled : " + enabled, Level.DEBUG);
        // Called only when the enabled state has changed.
        if (enabled) {
            startListeningForLocations(context);
        } else {
            stopListeningForLocations(context);
        }
    }

    /** Setting onLocationsGathered delegate */
    void setGeoDataHandler(GeoDataHandler geoDataHandler) {

        LogManager.log(TAG, "setGeoDataHandler", Level.DEBUG);
        // A null handler is ignored, so an earlier handler stays set; nothing happens either if
        // GeoDataManager was never created.
        if (geoDataHandler == null || this.mGeoDataManager == null) {
            return;
        }

        this.mGeoDataManager.setGeoDataHandler(geoDataHandler);
    }

    /** starts CMP UI */
    boolean startCmp(Activity activity) {

        LogManager.log(TAG, "startCmp", Level.DEBUG);

        // Only onDemand CMP mode lets callers open the CMP this way; atLaunch and notCmp log an
        // error and return false.
        final boolean isNotOnDemandCMP = DeviceConfig.getCmpMode(activity) != CmpMode.onDemand;
        if (isNotOnDemandCMP) {
            LogManager.error(TAG, "You cannot use startCmp if your CmpMode is not set to onDemand");
            return false;
        }

        mCmpManager.startCmp(activity, CmpDisplayType.onDemand);

        return true;
    }

    /** requests location permissions on demand */
    boolean requestLocationOnDemand(Activity activity) {

        LogManager.log(TAG, "onDemandLocAuthRequest", Level.DEBUG);

        // Outside onDemand location mode this returns false without logging; otherwise the result
        // of the GPS request with the current consent is returned.
        final boolean isNotOnDemand = DeviceConfig.getLocationRequestMode(activity) != LocationRequestMode.onDemand;
        if (isNotOnDemand) {
            return false;
        }

        return mLocPermissionManager.startGpsRequest(activity, mConsentsManager.isConsentGiven(activity));
    }

    /** Observe department change from SDK */
    void setDepartmentChangeCallback(Context context, int code) {
        mGeoDataManager.setDepartmentChangeCallback(context, code);
    }

    /** Setting CMP events delegate */
    void setCmpEventsHandler(CMPEventsHandler cmpEventsHandler) {
        LogManager.log(TAG, "setCMPEventsHandler", Level.DEBUG);
        if (mCmpManager == null) {
            return;
        }

        mCmpManager.cmpEventsHandler = cmpEventsHandler;
    }

    boolean hasIabPurposeConsent(Context context, int purpose) {
        // The IAB purpose number is checked as text, so purpose 1 is looked up as "1".
        return ConsentChecker.hasPurposeConsent(context, String.valueOf(purpose));
    }

    /** Set publisher consent for geolocation. */
    void setGeoDataConsent(Context context, Boolean allowed) {
        // The Boolean is unboxed, so a null value throws NullPointerException.
        mConsentsManager.setGeoDataConsent(context, allowed.booleanValue());
    }

    /**
     * Sets the CMP migration data and the CMP data.
     */
    void setCmpMigrationData(
            Context context,
            JSONObject migrationData,
            JSONObject cmpData) {
        // CMP data is stored as its JSON text; a null cmpData clears the stored value.
        mCmpManager.cmpStorage.cmpData = cmpData != null ? cmpData.toString() : null;
        // Only the "vendors" and "purposes" objects are handed on; optJSONObject gives null when a
        // key is missing or isn't an object.
        mCmpManager.migrateCmp(context, migrationData != null ? migrationData.optJSONObject("vendors") : null,
                migrationData != null ? migrationData.optJSONObject("purposes") : null);
    }

    /**
     * Sets a custom place callback
     *
     * @param context  the context
     * @param callback the place callback
     */
    void setCustomPlaceCallback(Context context, SPTPlaceCallbackConfig callback) {
        mGeoDataManager.setCustomPlaceCallback(context, callback);
    }

    /**
     * Refreshes the places.
     *
     * @param context the context
     */
    void refreshPlaces(Context context) {
        mGeoDataManager.refreshPlaces(context);
    }

    void getDepartment(
            final Context context,
            final Departments.DepartmentCallback callback) {

        // Without a callback no location is requested, since there is nowhere to deliver the
        // result.
        if (callback == null) {
            Log.w(TAG, "You called getDepartment but your DepartmentCallback is null, aborting");
            return;
        }

        mLocationService.requestLocation(context, new LocationService.LocationResultCallback() {
            @Override
            public void onLocationResult(GeoLocation geoLocation) {

                // A missing location or GeoDataManager still calls the callback, with a null
                // department, so the caller always gets an answer.
                if (mGeoDataManager == null
                        || geoLocation == null) {
                    Log.d(TAG, "The device is currently unable to get a location");
                    callback.onDepartmentDetermined(null);
                    return;
                }

                mGeoDataManager.determineDepartment(context, geoLocation, callback);
            }
        });

    }

    boolean isAtPlace(SPTPlaceCallbackConfig.PlaceType placeType) {
        return mGeoDataManager.isAtPlace(placeType);
    }

    /**
     * Checks whether a publisher defined place type is available
     *
     * @param context   the context
     * @param placeType the place type
     * @return false without the location permission, otherwise whether the place type is available
     */
    boolean isPlaceAvailable(Context context, SPTPlaceCallbackConfig.PlaceType placeType) {

        // Only the always location permission counts here; in-use permission alone returns false,
        // unlike isReadyForLocation.
        if (!LocationPermissionUtils.isLocationAlwaysGranted(context)) {
            return false;
        }

        return mGeoDataManager.isPlaceAvailable(placeType);
    }
}
