/*
 * Holds the state of one consent-screen session and turns a button result from the web page into
 * stored consents, a server post and delegate callbacks. init saves the configuration, stores and
 * delegate, then launches CmpWebViewActivity, which reads them back through getInstance.
 * setListener supplies the two callbacks that a non-cancel result needs. handleCmpAction runs on
 * the main looper: it parses and saves the consents, updates the popup state, posts to the server
 * store, runs the sent-consents processor and then notifies the delegate.
 */
package com.lorveria;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Date;

public class CmpViewModel {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CmpViewModel cmpViewModel = null;

    /**
     * Shared with CmpWebViewActivity, which uses it to decide whether the display and completion
     * callbacks fire.
     */
    private boolean mCmpIsDisplayed = false;
    private boolean mIsSettingsCall;
    private SPTServerConsentConfiguration mServerConfig;
    private SPTCmpSettingsServerStore mServerStore;
    private SPTPermissionsManager.Delegate mDelegate;
    private SPTPermissionsManager.InitCallbacks mInitCallbacks;
    private SPTPermissionsManager.SentConsentsProcessor mSentConsentsProcessor;
    private SPTDataStore mDataStore;

    private CmpViewModel() {
        // Rejects any second construction, such as one made by reflection, once the singleton
        // exists.
        if (cmpViewModel != null){throw new RuntimeException("Use getInstance() method to get the single instance of this class");}
    }

    /**
     * The first check avoids locking once the instance exists, and the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static CmpViewModel getInstance() {
        if (cmpViewModel == null) {
            synchronized (CmpViewModel.class) {
                if (cmpViewModel == null) {
                    cmpViewModel = new CmpViewModel();
                }
            }
        }
        return cmpViewModel;
    }

    /**
     * The fields must be set before startCmp, because the activity reads the configuration and the
     * settings flag through getInstance as soon as it resumes.
     */
    void init(Context context, SPTServerConsentConfiguration configuration, SPTDataStore dataStore, SPTCmpSettingsServerStore serverStore, boolean isSettings, SPTPermissionsManager.Delegate delegate) {
        mServerConfig = configuration;
        mDataStore = dataStore;
        mServerStore = serverStore;
        mIsSettingsCall = isSettings;
        mDelegate = delegate;

        startCmp(context);
    }

    /**
     * Must be called before any accept, refuse or save result reaches handleCmpAction, since that
     * path calls both callbacks without a null check.
     */
    void setListener(SPTPermissionsManager.InitCallbacks initCallbacks, SPTPermissionsManager.SentConsentsProcessor processor) {
        mInitCallbacks = initCallbacks;
        mSentConsentsProcessor = processor;
    }

    private void startCmp(Context context) {
        context.startActivity(new Intent(context, CmpWebViewActivity.class));
    }

    boolean cmpIsDisplayed() {
        return mCmpIsDisplayed;
    }

    void setCmpDisplayState(boolean status) {
        mCmpIsDisplayed = status;
    }

    /**
     * The flag is cleared right away on the calling thread, so the close callback that the
     * activity fires next already sees false.
     */
    void handleCmpAction(final Context context, final SPTPermissionsManager.ButtonEventType type, final String consentsList, final String consentString, final String actionHistory) {

        // Set the 'cmpIsDisplayed' mechanism to false
        setCmpDisplayState(false);

        // Work is posted to the main looper, so it runs after the calling JavaScript bridge method
        // has returned.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Handle the click on a cmp button
                SPTCmpStorageInterfaceImpl interfaceImpl = new SPTCmpStorageInterfaceImpl();
                boolean shouldFireOnConsentsChanged = false;

                // A cancel skips storage, the popup state update and the server post, so earlier
                // consents stay as they were.
                if (type != SPTPermissionsManager.ButtonEventType.cancel) {

                    // Build the Consents
                    SPTCmpConsentsToPreferences
                            .initialize(interfaceImpl, new SPTCmpDataStoreAdapter(mDataStore))
                            .setConsentString(consentString)
                            .parseJSONPreferences(context, consentsList)
                            .buildPreferencesIfRequired(context)
                            .updateSPTConsent(context);

                    // This runs after the consents are saved, so the popup state only moves
                    // forward for a choice that was actually stored.
                    updatePopupState();

                    // Store data on Server
                    mServerStore.storeCmpDataOnServer(
                            context,
                            mServerConfig.getConsentPageId(),
                            consentString,
                            consentsList,
                            interfaceImpl.getIabParsedPurposes(context),
                            interfaceImpl.getIabParsedVendors(context),
                            actionHistory,
                            mIsSettingsCall,
                            getLastActionForServer(type),
                            new SPTNetworkCallback() {
                                // The server response is handed back to the init callbacks, and a
                                // failure is ignored here.
                                @Override
                                public void onSuccess(Object serverResponse) {
                                    mInitCallbacks.parseConsentCallback(serverResponse);
                                }

                                @Override
                                public void onFailure() {
                                }
                            });

                    // This runs right after the post is started, not when it succeeds.
                    mSentConsentsProcessor.run();
                }

                // The delegate hears onConsentsChanged for save, accept and refuse, and not for
                // cancel.
                switch (type) {
                    case save:
                    case accept:
                    case refuse:
                        shouldFireOnConsentsChanged = true;
                        break;
                    case cancel:
                        break;
                }

                if (shouldFireOnConsentsChanged) {
                    mDelegate.onConsentsChanged();
                }
            }
        });

    }

    /**
     * Records which consent page version was answered and when, then saves the popup state.
     */
    private void updatePopupState() {
        mDataStore.getPopupState().setLastConsentListVersion(mServerConfig.getConsentPageId());
        // The time is in milliseconds since the epoch.
        mDataStore.getPopupState().setLastRequestDate((new Date().getTime()));
        mDataStore.savePopupState();
    }

    /**
     * Maps the button type to the action word sent to the server. For example, refuse becomes
     * "deny", and cancel or any other value becomes an empty string.
     */
    private String getLastActionForServer(SPTPermissionsManager.ButtonEventType type) {

        String lastAction;

        switch (type) {
            case save:
                lastAction = "save";
                break;
            case accept:
                lastAction = "accept";
                break;
            case refuse:
                lastAction = "deny";
                break;
            case cancel:
                lastAction = "";
                break;
            default:
                lastAction = "";
                break;
        }

        return lastAction;
    }

    /**
     * Returns the consent configuration passed to init, which the activity uses for the page URL
     * and content.
     */
    SPTServerConsentConfiguration getServerStore() {
        return mServerConfig;
    }

    boolean getIsSettings() {
        return mIsSettingsCall;
    }

    SPTPermissionsManager.Delegate getDelegate() {
        return mDelegate;
    }
}
