/*
 * Fetches the CMP consent configuration from the server, decides whether the consent screen may be
 * shown, stores what the user submits, and later uploads it. The fetch flows from requestCmpApi
 * through the callback built by createCmpCallback into onCmpResponse, which updates cmpConfig and
 * the stored consents, then calls startCmp for an Activity context. startCmp runs canDisplayCmp
 * and, if it passes, showCmpView, whose listener leads to onCmpConsentsSubmitted and then a
 * delayed uploadCmpData. cmpConfig may be null until a server response arrives. cmpStorage,
 * pendingOnDemand and forceRetry are shared by these steps, so the order in which they run
 * matters.
 */
package com.lorveria.cmp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.LorveRia;
import com.lorveria.cmp.model.CmpConfig;
import com.lorveria.cmp.model.CmpStorage;
import com.lorveria.cmp.view.CmpViewController;
import com.lorveria.consents.ConsentsManager;
import com.lorveria.device.DeviceConfig;
import com.lorveria.device.DeviceDataManager;
import com.lorveria.helper.ConsentChecker;
import com.lorveria.helper.LogManager;
import com.lorveria.metadata.CmpErrorInfo;
import com.lorveria.network.ApiClient;
import com.lorveria.network.DelayedExecutor;
import com.lorveria.network.RequestHandler.ApiCallback;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CmpManager
{
    private static final String TAG = "CmpManager";
    /**
     * Can be null before the first server response; onCmpResponse either adopts the parsed config
     * or updates it in place, so callers check for null before use.
     */
    public CmpConfig cmpConfig;
    public final CmpStorage cmpStorage;
    public LorveRia.CMPEventsHandler cmpEventsHandler;
    public final ConsentsManager consentsManager;

    /**
     * Gets onCompletion after a fetch error or when startCmp declines a non-settings display, and
     * gets onConsentsUpdated when the user submits consents.
     */
    private final CmpCallback completionListener;
    /**
     * Written by scheduleCmpUpload and read only when the delayed upload runs, so a second
     * schedule before that run replaces the value the first one set.
     */
    private boolean forceRetry = false;
    private final DelayedExecutor delayedExecutor = new DelayedExecutor(5000);
    /**
     * Set when an onDemand start arrives before any config exists; the next startCmp call then
     * runs as onDemand, and a fetch error clears it.
     */
    private boolean pendingOnDemand = false;
    /**
     * Used only by uploadCmpData; requestCmpApi sends its fetch through the client passed to it
     * instead.
     */
    private final ApiClient cmpRequestSender;

    //region CmpDisplayType enum
    @Keep
    public enum CmpDisplayType
    {
        atLaunch,
        onDemand,
        settings;

        /**
         * Returns the constant's own name and is used only in debug logs; the three cases cover
         * every constant.
         */
        public String stringRepresentation() {
            String result;
            switch (this) {
                case atLaunch:
                    result = "atLaunch";
                    break;
                case onDemand:
                    result = "onDemand";
                    break;
                case settings:
                    result = "settings";
                    break;
                default:
                    result = "!valid CmpDisplayType";
            }
            return result;
        }
    }
    //endregion

    //region CmpManager constructor
    public CmpManager(Context context, ConsentsManager consentsManager, ApiClient cmpRequestSender, CmpCallback completionListener) {

        LogManager.log(TAG, TAG + " init", LogManager.Level.DEBUG);

        this.consentsManager = consentsManager;
        this.cmpConfig = CmpConfig.retrieved(context);
        this.cmpStorage = CmpStorage.load(context);
        this.cmpRequestSender = cmpRequestSender;
        this.completionListener = completionListener;
    }
    //endregion

    //region fetch CMP server consent config
    private ApiCallback createCmpCallback() {
        // onFailure forwards to onError with null info, so both failure paths save the error date
        // and send the same notifications.
        return new ApiCallback() {
            @Override
            public void onFailure(Context context) {
                onError(context, (CmpErrorInfo) null);
            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                onCmpResponse(context, response);
            }

            @Override
            public void onError(Context context, CmpErrorInfo errorInfo) {
                CmpDataHelper.RequestDates.saveErrorDate(context, new Date().getTime());
                // The events handler is notified only when one is set; the completion listener
                // always is.
                if (cmpEventsHandler != null) {
                    // The error reports that the configuration could not be received, so the
                    // events handler sees a failed completion.
                    cmpEventsHandler.onCMPCompletion(false, new Error("[LorveRia] Cannot receive Cmp Configuration"));
                }
                completionListener.onCompletion(context);
                // Cleared so that a deferred onDemand request does not carry over into a later,
                // unrelated startCmp call after a failed fetch.
                pendingOnDemand = false;
            }
        };
    }
    //endregion

    private void updateServerConsentConfig(Context context, JSONObject response) {
        LogManager.Level debug = LogManager.Level.DEBUG;
        LogManager.log(TAG, " *************** Update Server Consent Config ***************** : ", debug);

        // A response that cannot be parsed leaves cmpConfig as it was and saves nothing.
        CmpConfig serverConsentConfiguration = CmpConfig.fromJSON(response);
        LogManager.log(TAG, "    - serverConsentConfiguration != null : " + (serverConsentConfiguration != null), debug);
        if (serverConsentConfiguration == null) return;

        // The first config adopts the parsed object. Later responses update the existing object
        // from the raw JSON, so its other state stays in place.
        if (cmpConfig == null) {
            cmpConfig = serverConsentConfiguration;
        }
        else {
            cmpConfig.updateFromJSON(response);
        }
        cmpConfig.save(context);
    }

    private void updateConsentsFromCmpResponse(Context context, JSONObject response) {
        // Both values stay null when their keys are absent, so a response without consents_list
        // clears the stored list. A JSONException also keeps whatever was read before it.
        String iabConsentString = null;
        String consentsListJsonString = null;
        try {
            if(response.has("iab_consent_string"))  iabConsentString = response.getString("iab_consent_string");
            if(response.has("consents_list")) {
                JSONObject consentsListJson = response.getJSONObject("consents_list");
                consentsListJsonString = consentsListJson.toString();
            }
        }
        catch (JSONException e) {
            LogManager.log(TAG, "Could not updateConsentsFromGetCmpResponse: " + e, LogManager.Level.ERROR);
        }

        // Save consents list to storage
        cmpStorage.consentsList = consentsListJsonString;
        cmpStorage.save(context);
        // Save iab-string to ConsentsManager, if not locked
        Boolean isLocked = cmpConfig != null && cmpConfig.getConsentStringLocked();
        // With no config, isLocked is false and the IAB string is written; it is skipped only when
        // a config exists and reports the string as locked.
        if (isLocked == null || !isLocked) {
            consentsManager.setIabConsentString(iabConsentString, context);
        }

        // Save consents list separately
        CmpDataHelper.saveConsentsList(context, consentsListJsonString, consentsManager);
    }

    public void requestCmpApi(Context context, ApiClient requestManager) {
        // No fetch is made without a context, with CMP disabled, or when the request limiter
        // refuses. In any of these cases no callback or listener runs.
        if (context == null || !DeviceConfig.isCmpEnabled(context)) return;
        if (!CmpConditions.requestLimiter.canRequest(context)) return;

        LogManager.log(TAG, "getCmpApi", LogManager.Level.DEBUG);

        // Before any config exists the request carries a null page id, along with the identifier
        // and any stored custom purposes.
        String pageId = cmpConfig != null ? cmpConfig.getConsentPageId() : null;
        JSONObject customPurposes = cmpStorage.getCustomPurposes();
        requestManager.getCmp(
                context,
                CmpRequestBuilder.buildGetCmpRequest(context, consentsManager.getIdentifier(), pageId, customPurposes),
                createCmpCallback()
        );
    }

    /**
     * Stores forceRetry, resets the executor delay and queues uploadCmpData with the given
     * context; onCmpConsentsSubmitted calls it with true only for settings submissions.
     */
    public void scheduleCmpUpload(Context context, boolean forceRetry) {
        this.forceRetry = forceRetry;
        delayedExecutor.setDelay(5);
        final Context tmpContext = context;
        final Runnable request = new Runnable() {
            @Override
            public void run() {
                uploadCmpData(tmpContext);
            }
        };
        delayedExecutor.schedule(request);

    }
    private void uploadCmpData(Context context)
    {
        JSONObject json = CmpRequestBuilder.buildCmpDataRequest(context, consentsManager.getIdentifier(), cmpStorage);
        // When no payload can be built, the function returns without touching the uploaded flag,
        // so the previous upload state stays.
        if (json == null) {
            LogManager.log(TAG, "Couldn't properly create JSON to store cmp data on the server", LogManager.Level.DEBUG);
            return;
        }

        String[] pageId = new String[] {cmpConfig.getConsentPageId()};
        // The stored uploaded flag follows the last attempt: true on success, false on failure or
        // error.
        ApiCallback retryCallback = new ApiCallback() {
            @Override
            public void onFailure(Context context) {
                cmpStorage.setUploaded(context, false);
            }

            @Override
            public void onSuccess(Context context, JSONObject response) {
                cmpStorage.setUploaded(context, true);
            }

            @Override
            public void onError(Context context, CmpErrorInfo errorInfo) {
                cmpStorage.setUploaded(context, false);
            }
        };

        cmpRequestSender.postCmpData(context, json, pageId, this.forceRetry, retryCallback);
    }

    public void persistCmpStorage(Context context) {
        // Launches are counted only after consent has been asked. The count goes back to 0 on each
        // submission and is compared against getMinLaunches in checkRetryConditions; for example,
        // with minLaunches 3, the third counted launch after a submission meets that threshold.
        if (cmpStorage.consentAsked) cmpStorage.incrementLaunchCount(context);
    }

    public void migrateCmp(Context context, JSONObject previousVendors, JSONObject previousPurposes) {

        // and finally if we got some previous vendors or purposes, treat them
        String existingConsentList = cmpStorage.consentsList;
        LogManager.Level info = LogManager.Level.INFO;
        LogManager.log("CMP Migration", "********* Migrate Cmp *************", info);
        LogManager.log("CMP Migration", " - Consent list existing -> return", info);
        // Migration only fills an empty store; an existing non-empty consents list means nothing
        // is migrated.
        if (existingConsentList != null && !existingConsentList.isEmpty()) return;

        LogManager.log("CMP Migration", existingConsentList,LogManager.Level.VERBOSE);
        LogManager.log("CMP Migration", "Previous purpose", info);
        LogManager.log("CMP Migration", previousPurposes != null ? previousPurposes.toString() : " -- No --", info);
        LogManager.log("CMP Migration", "Previous vendors", info);
        LogManager.log("CMP Migration", previousVendors != null ? previousVendors.toString() : " -- No --", info);
        if (previousVendors == null && previousPurposes == null) return;

        // The consents manager is told about the migration before the merged list is written to
        // cmpStorage and saved.
        JSONObject migratedConsentList = ConsentChecker.mergeConsents(previousVendors, previousPurposes);
        consentsManager.onCmpMigration(context);
        cmpStorage.consentsList = migratedConsentList.toString();
        cmpStorage.save(context);
    }

    //region display conditions
    private boolean canDisplayCmp(Activity activity, CmpDisplayType displayType)
    {
        LogManager.log(TAG, " -> For display type  : " + displayType.stringRepresentation(), LogManager.Level.DEBUG);

        // Read once up front; the later checks all use this snapshot of whether consents were
        // already set.
        boolean consentsSet = consentsManager.consentDates.isConsentSet();

        if (!DeviceDataManager.isSdkEnabled(activity)) {
            LogManager.log(TAG, "    - NOT SDK enabled => FALSE", LogManager.Level.DEBUG);
            return false;
        }
        if (!DeviceConfig.isCmpEnabled(activity)) {
            LogManager.log(TAG, "    - NOT Is CMP => FALSE", LogManager.Level.DEBUG);
            return false;
        }
        if (activity == null) {
            LogManager.log(TAG, "    - Activity == null => FALSE", LogManager.Level.DEBUG);
            return false;
        }
        if (cmpConfig == null) {
            LogManager.log(TAG, "    - CMP conf == null => FALSE", LogManager.Level.DEBUG);
            return false;
        }
        // Refuses a second display while the view controller reports one is already showing.
        if (CmpViewController.getInstance().isDisplaying()) {
        	LogManager.log(TAG, "    - CMP already displaying => FALSE", LogManager.Level.DEBUG);
        	return false;
		}

        // disclaimer shouldn't display
        if (displayType == CmpDisplayType.onDemand &&
                (DeviceConfig.getCmpMode(activity) != LorveRia.CmpMode.onDemand || (consentsSet && !cmpConfig.getShouldAskConsent()))) {
            // Reached when the SDK mode is not onDemand, or when consents exist and the config
            // says not to ask again.
            LogManager.log(TAG, "    - Demand CMP but not mode onDemand => FALSE", LogManager.Level.DEBUG);
            return false;
        }

        // At launch, display only in atLaunch mode unless consents were already set
        if (displayType == CmpDisplayType.atLaunch && (DeviceConfig.getCmpMode(activity) != LorveRia.CmpMode.atLaunch && !consentsSet)){
            // Only rejects when the mode is not atLaunch and no consents exist. With consents
            // already set, an atLaunch call in onDemand mode goes on to the page-id and retry
            // checks.
            LogManager.log(TAG, "    - at launch but not mode atLaunch && no retry since no consents yet => FALSE", LogManager.Level.DEBUG);
            return false;
        }
        // A disclaimer must display whatever the mode used and for any consent page id since consent are not set yet
        if (!consentsSet) {
            // With no consents yet, display is allowed before the page-id, retry and
            // config-content checks, so those checks apply only to re-prompts.
            LogManager.log(TAG, "    - Consent not set => TRUE ", LogManager.Level.DEBUG);
            return true;
        }

        // A disclaimer display from settings whatever the previous configuration
        if (displayType == CmpDisplayType.settings) {
            LogManager.log(TAG, "    - settings => TRUE", LogManager.Level.DEBUG);
            return true;
        }

        // If the ConsentPageId did not change since the last consent submission then we should not display the CMP
        if (!CmpConditions.hasConsentPageIdChanged(cmpConfig, cmpStorage)) {
            LogManager.log(TAG, "    - The ConsentPageId did not change => FALSE ", LogManager.Level.DEBUG);
            return false;
        }

        // A disclaimer that was already asked should not display again if retry conditions are not fulfilled
        // If the Retry CMP conditions are fulfilled then a disclaimer should display
        if (cmpStorage.consentAsked && !checkRetryConditions()) {
            LogManager.log(TAG, "    - Consent already asked && Retry CMP not fulfilled => FALSE ", LogManager.Level.DEBUG);
            return  false;
        }

        // Should not display the disclaimer if the configuration is not valid
        if (!cmpConfig.checkConsentConfigContentOk()) {
            LogManager.log(TAG, "    - isConsentConfigContent not OK => FALSE ", LogManager.Level.DEBUG);
            return false;
        }

        // Should not display the disclaimer if the configuration does not ask for consent
        if (!cmpConfig.getShouldAskConsent()) {
            LogManager.log(TAG, "    - NOT shouldAskConsent => FALSE ", LogManager.Level.DEBUG);
            return false;
        }

        // All re-prompt conditions passed: page id changed, retry allowed or consent not asked
        // yet, valid content, and the config asks for consent.
        return true;
    }
    //endregion

    public boolean startCmp(Activity activity, CmpDisplayType displayType) {
        // A deferred onDemand start returns false without notifying anyone; the atLaunch start
        // made after the server response then runs as onDemand.
        if (cmpConfig == null && displayType == CmpDisplayType.onDemand) {
            LogManager.log(TAG, "StartCmp wa called but we're waiting for Server consent config", LogManager.Level.DEBUG);
            pendingOnDemand = true;
            return false;
        }

        if (pendingOnDemand) {
            displayType = CmpDisplayType.onDemand;
            pendingOnDemand = false;
        }

        if (canDisplayCmp(activity, displayType)) {
            showCmpView(activity, displayType);
        }
        else {
            // A refused settings display is silent; other types report a failed completion to the
            // events handler, if one is set, and always to the completion listener.
            if (displayType != CmpDisplayType.settings) {
                if (cmpEventsHandler != null) cmpEventsHandler.onCMPCompletion(false, null);
                completionListener.onCompletion(activity);
            }
            return false;
        }

        return true;
    }

        //region handle Callback
    private void onCmpResponse(Context context, JSONObject response) {
        // The response date is saved even for an empty response. An empty object skips every
        // update but still lets startCmp run.
        CmpDataHelper.RequestDates.saveResponseDate(context, new Date().getTime());

        if (response.length() > 0) {
            updateServerConsentConfig(context, response);

            //region - iab consent string + consents list save
            updateConsentsFromCmpResponse(context, response);
            //endregion

            //region - apply stored consents
            consentsManager.applyConsents(context, ConsentsManager.getStoredConsents(context));
            //endregion
        }
        // Only an Activity context can show the view; with any other context the response is
        // stored but no display is attempted.
        if (context instanceof Activity) {
            startCmp((Activity)context, CmpDisplayType.atLaunch);
        }
    }
    //endregion

    //region check retry conditions
    private boolean checkRetryConditions()
    {
        LogManager.log(TAG, "    - Check Retry CMP Conditions ", LogManager.Level.DEBUG);
        boolean areRetryConditionsFulfilled;
        Long lastConsentDateTimestamp = consentsManager.consentDates.getLastConsentDate();

        // Without a last consent date the elapsed time is 0, so only the launch threshold can be
        // met.
        long elapsedTimeFromLastConsentDateMillis = lastConsentDateTimestamp != null ? (new Date().getTime() - consentsManager.consentDates.getLastConsentDate()) : 0;

        long retryMinDaysMillis = TimeUnit.DAYS.toMillis(cmpConfig != null ? cmpConfig.getMinDays() : 0);

        boolean isOverLaunchesThreshold = cmpStorage.getLaunchCount() >= cmpConfig.getMinLaunches();
        boolean isOverDaysThreshold = elapsedTimeFromLastConsentDateMillis > retryMinDaysMillis;
        // Either threshold is enough. For example, minDays 7 gives 604,800,000 ms, so a consent
        // given 8 days ago meets the days threshold even at zero launches.
        areRetryConditionsFulfilled = isOverLaunchesThreshold || isOverDaysThreshold;

        String msg = "        - isOverLaunchesThreshold   : " + isOverLaunchesThreshold + " (" + cmpStorage.getLaunchCount() + " / " + cmpConfig.getMinLaunches() + ")";
        LogManager.log(TAG, msg, LogManager.Level.DEBUG);
        msg = "        - isOverDaysThreshold       : " + isOverDaysThreshold + " (" + elapsedTimeFromLastConsentDateMillis / 3600000l + "h / " + retryMinDaysMillis / 3600000l + "h)";
        LogManager.log(TAG, msg, LogManager.Level.DEBUG);
        return areRetryConditionsFulfilled;
    }
    //endregion

    //region startCmpNow
    private void showCmpView(Context context, CmpDisplayType displayType) {
        boolean isInSettings = displayType == CmpDisplayType.settings;
        // The display is recorded in storage before the view is shown.
        cmpStorage.markDisplayed(context);
        CmpViewController.getInstance().show(
                context,
                isInSettings,
                cmpStorage.consentsList,
                cmpConfig,
                cmpEventsHandler
        );
        // The listener is set after show and keeps the display context, which is later passed to
        // the submit handler and the upload.
        CmpViewController.getInstance().setConsentsListener(
                new CmpViewController.ConsentsListener() {
                    @Override
                    public void onConsentsSubmitted(String consentsListJsonString, String iabConsentString, String consentedPurposeIds, String vendorsAllowedJsonString, boolean calledFromSettings) {
                        onCmpConsentsSubmitted(
                                context,
                                consentsListJsonString,
                                iabConsentString,
                                consentedPurposeIds,
                                vendorsAllowedJsonString,
                                calledFromSettings
                        );
                    }
                }
        );
    }

    private void onCmpConsentsSubmitted(Context context,
                                        String consentsListJsonString,
                                        String iabConsentString,
                                        String consentedPurposeIds,
                                        String vendorsAllowedJsonString,
                                        boolean isInSettings)
    {
        // Listeners are told before storage is updated, so the new consents are not yet stored
        // when onConsentsUpdated runs.
        completionListener.onConsentsUpdated(context, isInSettings);

        // One timestamp serves cmpStorage and consentDates, so both record the same last consent
        // time.
        Long now = new Date().getTime();
        //region - Update CmpStorage
        cmpStorage.setConsentedPurposeIds(consentedPurposeIds);
        cmpStorage.setVendorsAllowed(vendorsAllowedJsonString);
        cmpStorage.consentsList = consentsListJsonString;
        cmpStorage.consentAsked = true;
        cmpStorage.setLastConsentDate(now);
        //endregion

        //region - Save ConsentsManager, consent dates
        consentsManager.consentDates.setLastConsentDate(now);
        // consentDates is saved on its own here. The cmpStorage changes, including the launch
        // count reset to 0 and the page id remembered only outside settings, are written by the
        // single save that follows.
        consentsManager.consentDates.save(context);
        //endregion

        //region Reset count of CMP launches
        cmpStorage.setLaunchCount(0);
        //endregion

        //region Remember the consent page id
        if (!isInSettings) cmpStorage.setConsentPageId(cmpConfig.getConsentPageId());
        //endregion

        //region save CMP storage
        cmpStorage.save(context);
        //endregion

        //region iab save
        Boolean locked = cmpConfig != null ? cmpConfig.getConsentStringLocked() : null;
        // locked is null when no config exists, and then the IAB string is stored; it is skipped
        // only when the config reports it locked.
        if (locked == null || locked == false) {
            consentsManager.setIabConsentString(iabConsentString, context);
        }
        //endregion

        //region Consents list save
        CmpDataHelper.saveConsentsList(context, consentsListJsonString, consentsManager);
        //endregion

        //region internal handlers
        if (cmpEventsHandler != null) cmpEventsHandler.onCMPConsentsChanged();
        //endregion

        //region API
        scheduleCmpUpload(context, isInSettings);
        //endregion
    }
    //endregion
}
