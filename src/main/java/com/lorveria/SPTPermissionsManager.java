/*
 * Decides when to show the consent screen (CMP) and when to ask for fine location, keeping launch
 * counters and dates in the popup state held by SPTDataStore. requestCmpConsents first refreshes
 * the stored location status from Android. It then checks the server configuration, launch and day
 * thresholds and a change of consent page id before handing the screen to the CmpViewModel
 * singleton. The SentConsentsProcessor given to that view model runs processSentConsents, which
 * may request the location permission and then calls runLocalisation. Lifecycle callbacks
 * registered through setupActivity count the app launches that feed the retry thresholds.
 */
package com.lorveria;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Date;

import org.json.JSONObject;

/**
 * class used to handle permissions asks and consents asks
 */
class SPTPermissionsManager {

    enum ButtonEventType {
        save, accept, refuse, cancel
    }

    interface SentConsentsProcessor {
        void run();
    }

    interface ConsentParser {
        void parseConsentCallback(Object consent);
    }

    interface InitCallbacks extends ConsentParser {
        void runLocalisation();
    }

    @Keep
    enum LocationStatus {
        alwaysDenied, notDetermined, denied, always
    }
    private Context mContext ;
    private Delegate mDelegate ;
    private SPTDataStore mDataStore ;
    private SPTCmpSettingsServerStore serverStore ;
    private InitCallbacks initCallbacks ;

    /**
     * The two configuration getters may return null, which areRetryCMPConditionsFulfilled,
     * areConfigReceived and consentPageHasChanged depend on in different ways.
     */
    interface Delegate {
        void permissionsNeedToBeSend() ;

        SPTServerSystemPopupConfiguration getServerSystemPopupConfiguration();
        SPTServerConsentConfiguration getServerConsentConfiguration() ;

        void onConsentsChanged();
        void onCMPDisplayCallback() ;
        void onCompletionCallback(boolean askForPermissions, Error error) ;
        void onCMPSettingsDisplayCallback() ;
        void onCMPSettingsCloseCallback() ;
    }

    /**
     * Time of the latest location request from this instance, passed to
     * LocAuthorisationUtils.shouldAskAuth; it stays null until requestLocationAuthorisation runs.
     */
    private Date lastAuthorisationRequest = null ;
    /**
     * Time of the latest pause or start of any activity, used by the lifecycle callbacks to tell a
     * fresh launch from a move between screens.
     */
    private Date lastPausedActivityDate = null ;

    /**
     *
     * @param context context that activated SDK
     * @param mDataStore storing the data of SDK
     * @param delegate for accessing and communicating with sdk
     * @param serverStore used to request the CMP settings from the server
     * @param initCallbacks callbacks run once the consents have been processed
     */
    SPTPermissionsManager(Context context, SPTDataStore mDataStore, Delegate delegate, SPTCmpSettingsServerStore serverStore, InitCallbacks initCallbacks) {
        this.mContext = context;

        this.mDelegate = delegate;
        this.mDataStore = mDataStore;
        this.serverStore = serverStore;
        this.initCallbacks = initCallbacks;
        // Creates the popup state on first use and stamps the first launch date only once, so the
        // counters and dates written later have an object to live in; the save persists either
        // change.
        SPTPopupState popupState = mDataStore.getPopupState();
        if (popupState == null) {
            popupState = new SPTPopupState();
            mDataStore.setPopupState(popupState);
        }

        if (popupState.getFirstLaunchDate() == null) {
            popupState.setFirstLaunchDate(new Date().getTime());
        }

        mDataStore.savePopupState();
    }

    /**
     * Only registers the launch-counting lifecycle callbacks; each call adds another listener to
     * the Application.
     */
    void setupActivity(Activity activity) {
        registerLifecycleCallbacks(activity);
    }

    /**
     * Update the variable locationStatus according to Android permissions states
     * @return true if the location status has changed
     */
    boolean computeAuthorizationStatus(Activity act){
        // The order of checks matters: a granted permission wins, a rationale flag means the user
        // refused but can still be asked, no rationale after an earlier request from this manager
        // is read as a permanent refusal, and anything else means never asked.
        LocationStatus oldStatus = mDataStore.getLocationStatus();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            mDataStore.setLocationStatus(LocationStatus.always);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.ACCESS_FINE_LOCATION)){
            mDataStore.setLocationStatus(LocationStatus.denied);
        } else if (mDataStore.getPopupState().isAlreadyAskForAndroidPermission()){
            mDataStore.setLocationStatus(LocationStatus.alwaysDenied);
        }else{
            mDataStore.setLocationStatus(LocationStatus.notDetermined);
        }
        // Enum constants are singletons, so != compares values; notDetermined before and always
        // after returns true.
        return oldStatus != mDataStore.getLocationStatus();

    }

    void requestCmpFromServer(Activity activity, JSONObject consents, String payloadType, String version, String singleSpotUrl, String apiKeyImpl, SPTCmpSettingsServerStoreImpl.DeviceServerConsentUpdater onConsentUpdate) {
        serverStore.getCmpApi(activity, consents, payloadType, version, singleSpotUrl, apiKeyImpl, onConsentUpdate,this);
    }

    /**
     * Below API 23 (M) dangerous permissions are granted at install, so the status counts as
     * always there without a runtime check.
     */
    boolean isLocationStatusAlways() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The rules, in order: no consent received yet means display, missing configuration blocks it,
     * then the consent page id must have changed, and finally either enough launches or enough
     * days since the last consent update will do.
     */
    private boolean areRetryCMPConditionsFulfilled() {
        if (!mDataStore.getPopupState().consentsAlreadyReturned()) // no consents received, we need to display CMP
            return true;
        if (mDelegate.getServerSystemPopupConfiguration() == null || mDelegate.getServerConsentConfiguration() == null) // missing system pop up configuration or consent configuration
            return false;
        // Stays 0 when no update date is stored, so with no stored date the day rule fails for any
        // minDays of zero or more.
        long time = 0 ;
        if (mDataStore.getSptConsentUpdateDate() != null) {
            time = new Date().getTime() - mDataStore.getSptConsentUpdateDate().getTime();
        }
        long minDaysSincePreviousCMP = 0 ;
        if (mDelegate.getServerConsentConfiguration() != null) {
            // one day is 24 hours of 3600000 ms
            minDaysSincePreviousCMP = 24 * 3600000L * mDelegate.getServerConsentConfiguration().getMinDays();
        }
        boolean launchesSufficient = mDataStore.getPopupState().getNbLaunchesSinceLastConsentRequest() >= mDelegate.getServerConsentConfiguration().getMinLaunches();
        boolean dateSufficient = time > minDaysSincePreviousCMP;

        // Although checked after the two thresholds, it overrides them: an unchanged page id
        // returns false even when launchesSufficient and dateSufficient are both true.
        if (!consentPageHasChanged()) {
            return false;
        }

        return launchesSufficient || dateSufficient;
    }

    /**
     * Null-aware comparison of the server page id with the last stored version: both null gives
     * false, exactly one null gives true, and two strings are compared with equals, so "a" against
     * "a" gives false and "a" against "b" gives true.
     */
    private boolean consentPageHasChanged() {
        String remoteConsentPageId = mDelegate.getServerConsentConfiguration().getConsentPageId();
        String lastConsentPageVersion = mDataStore.getPopupState().getLastConsentListVersion();

        if (remoteConsentPageId == null && lastConsentPageVersion == null) {
            return false;
        }

        if (remoteConsentPageId != null && lastConsentPageVersion == null) {
            return true;
        }

        if (remoteConsentPageId == null) {
            return true;
        }

        return !remoteConsentPageId.equals(lastConsentPageVersion);
    }

    private boolean areConfigReceived() {
        return mDelegate.getServerConsentConfiguration() != null ;
    }

    /**
     * True only when the SDK consent flag is set, at least one of the geo data or geo media
     * preferences is true, and fine location is granted or the API level predates runtime
     * permissions.
     */
    boolean areAllAuthorizationsOK() {
        boolean hasSinglespotGeoData = SPTCmpStorage.getSPTConsentGeoData(mContext, SPTCmpStorage.getSPTConsentGeoDataCustomKey(mContext));
        boolean hasSinglespotGeoMedia = SPTCmpStorage.getSPTConsentGeoMedia(mContext, SPTCmpStorage.getSPTConsentGeoMediaCustomKey(mContext));
        return mDataStore.getSinglespotConsent() && (hasSinglespotGeoData || hasSinglespotGeoMedia) && isLocationStatusAlways();
    }

    /**
     * Update the localisation status and display the cmp if possible.
     * @return true if cmp dialog box has been displayed, false otherwise
     */
    boolean requestCmpConsents(Activity activity, boolean withForce){
        // The status is refreshed before display so the stored value is current for the screen and
        // for the send below.
        boolean rightChanged = computeAuthorizationStatus(activity) ;
        boolean displayed = displayCmpIfPossible(activity, withForce);
        // When the screen is shown, permissions are sent later from processSentConsents, so
        // sending here only covers the case where nothing was displayed.
        if (!displayed && rightChanged) {
            mDelegate.permissionsNeedToBeSend(); // permissions have changed and cmp not displayed so we send them immediately   else it will be sent when cmp is refused or accepted .
        }
        return displayed ;
    }


    /**
     * Three outcomes: display when possible and either forced or the retry rules pass; report
     * completion with false when not forced and the rules fail; otherwise, as when the rules pass
     * but the configuration is missing, return false with no callback.
     */
    private boolean displayCmpIfPossible(Activity activity, boolean withForce) {
        boolean displayed = false;
        boolean retryCmpConditions = areRetryCMPConditionsFulfilled();

        if (isDisplayCmpPossible(withForce) && (withForce || retryCmpConditions)) {
            displayed = displayCmp(activity, withForce);
        } else if (!withForce && !retryCmpConditions && mDelegate != null) {
            mDelegate.onCompletionCallback(false, null);
        }

        return displayed;
    }

    /**
     * force only bypasses the check that the screen is already showing; version, activation,
     * configuration and the CMP mode flag must still hold.
     */
    private boolean isDisplayCmpPossible(boolean force) {
        return isAndroidVersionCompatible() && !checkSDKNotActivated() && areConfigReceived() && mDataStore.isCmp() && (!CmpViewModel.getInstance().cmpIsDisplayed() || force);
    }

    private boolean checkSDKNotActivated() {
        return ! mDataStore.isActive() ;
    }

    /**
     * Call this method will display banner notifying user about cmp consents
     * @param activity to retrieve to the app current active activity
     */
    private boolean displayCmp(final Activity activity, boolean withForce) {
        // The request is recorded and the consent launch counter reset before URL and content are
        // checked, so this happens even when nothing is shown.
        updatePopupStateWithInfoAboutConsentRequest();

        String url = mDelegate.getServerConsentConfiguration().getConsentPageUrl();
        String content = mDelegate.getServerConsentConfiguration().getConsentPageContent();
        Boolean shouldAskForConsent = mDelegate.getServerConsentConfiguration().getShouldAskConsent();

        // URL and content are compared with the literal text "null", which is what a JSON null
        // becomes when SPTServerConsentConfiguration reads it with getString.
        if (!content.equals("null") && !url.equals("null") && activity != null) {
            // When the server says not to ask and the call is not forced, the screen is skipped,
            // the post-consent step runs straight away and false is returned.
            if (withForce || shouldAskForConsent) {
                CmpViewModel cmpViewModel = CmpViewModel.getInstance();
                cmpViewModel.init(activity, mDelegate.getServerConsentConfiguration(), mDataStore, serverStore, withForce, mDelegate);
                // The view model keeps this processor; when run it uses the same activity and
                // reads the mode at that moment, not the mode at display time.
                cmpViewModel.setListener(initCallbacks, new SentConsentsProcessor() {
                    @Override
                    public void run() {
                        processSentConsents(activity, mDataStore.getMode());
                    }
                });
                return true;
            } else {
                processSentConsents(activity, mDataStore.getMode());
            }

        }
        return false;
    }

    /**
     * request location authorization, if LocAuthorisationUtils allows it for the current mode.
     * @param activity in which we need to request authorization.
     */
    void requestLocationAuthorisation(Activity activity){
        // The current time is stored before shouldAskAuth and passed to it, so the check sees this
        // request's timestamp rather than the previous one.
        lastAuthorisationRequest = new Date();
        if (!LocAuthorisationUtils.shouldAskAuth(mDataStore.getMode(), lastAuthorisationRequest) ){
            return ;
        }

        // The already-asked flag set here is what later lets computeAuthorizationStatus report
        // alwaysDenied.
        updatePopupStateAlreadyAskPermission() ;

        // Permissions are sent before the user answers the system dialog.
        mDelegate.permissionsNeedToBeSend();

        // Runtime permissions only exist from API 23
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The answer is delivered to the activity's onRequestPermissionsResult with this
            // request code.
            activity.requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 44245);
        }

    }

    /**
     * Only the first consent request date is kept; later requests leave it as it is while still
     * resetting the launch counter.
     */
    private void updatePopupStateWithInfoAboutConsentRequest() {
        mDataStore.getPopupState().setConsentHasBeenRequested();
        mDataStore.getPopupState().setNbLaunchesSinceLastConsentRequest(0);
        if (mDataStore.getPopupState().getSptConsentRequestDate() == null){
            mDataStore.getPopupState().setSptConsentRequestDate(new Date().getTime());
        }
        mDataStore.savePopupState();
    }

    /**
     * Also resets the location launch counter, which onActivityStarted increments from then on.
     */
    private void updatePopupStateAlreadyAskPermission() {
        lastAuthorisationRequest = new Date();
        mDataStore.getPopupState().setAlreadyAskForAndroidPermission();
        mDataStore.getPopupState().setNbLaunchesSinceLastLocationRequest(0);
        mDataStore.savePopupState();
    }

    private void registerLifecycleCallbacks(final Activity activity) {
        try{
            if (activity != null){
                // Register the callbacks to counting the number of times the user comes back to the app.
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityStarted(Activity activity) {
                        Date activityDate = new Date();
                        // A start counts as a launch when no earlier pause or start is recorded,
                        // or when the last one was over 60,000 ms ago.
                        if (lastPausedActivityDate == null || lastPausedActivityDate.getTime() + 60000L < activityDate.getTime()) {
                            // A start 30 s after the last pause adds nothing, while a start 90 s
                            // after it adds one to the total and to each counter whose request has
                            // already been made.
                            mDataStore.getPopupState().setNbLaunchesSinceBeginning(mDataStore.getPopupState().getNbLaunchesSinceBeginning() + 1);

                            if (mDataStore.getPopupState().isAlreadyAskForAndroidPermission()) {
                                mDataStore.getPopupState().setNbLaunchesSinceLastLocationRequest(mDataStore.getPopupState().getNbLaunchesSinceLastLocationRequest() + 1);
                            }
                            if (mDataStore.getPopupState().consentHasAlreadyBeenAsked()) {
                                mDataStore.getPopupState().setNbLaunchesSinceLastConsentRequest(mDataStore.getPopupState().getNbLaunchesSinceLastConsentRequest() + 1);
                            }
                        }
                        // Updated on every start, not only counted ones, so quick switches between
                        // activities keep pushing the window forward.
                        lastPausedActivityDate = activityDate;
                        mDataStore.savePopupState();
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        lastPausedActivityDate = new Date();
                    }


                    // if consent has already been asked and the tested activity has not been finished
                    @Override
                    public void onActivityStopped(Activity activity) {
                        // The decrement is not saved here; it reaches storage with the next
                        // savePopupState call.
                        if (!activity.isFinishing() && mDataStore.getPopupState().consentHasAlreadyBeenAsked()) {
                            mDataStore.getPopupState().setNbLaunchesSinceLastConsentRequest(mDataStore.getPopupState().getNbLaunchesSinceLastConsentRequest() - 1);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }

                });
            }
        }catch (Exception e){
        }
    }

    /**
     * If the server allows asking without consent or the SDK consent is set, either a location
     * request is made, which itself sends permissions, or permissions are sent directly;
     * runLocalisation is called in every case.
     */
    private void processSentConsents(Activity activity, LorveRia.Mode currentMode) {
        if (mDelegate.getServerSystemPopupConfiguration().getAsk_if_no_consent() || mDataStore.getSinglespotConsent()) {
            if (LocAuthorisationUtils.shouldAskAuth(currentMode, lastAuthorisationRequest)) {
                requestLocationAuthorisation(activity);
            } else {
                mDelegate.permissionsNeedToBeSend();
            }
        }
        initCallbacks.runLocalisation();
    }

    /**
     * Returns true unconditionally, so this check never blocks display.
     */
    private boolean isAndroidVersionCompatible(){
        return true;
    }

}
