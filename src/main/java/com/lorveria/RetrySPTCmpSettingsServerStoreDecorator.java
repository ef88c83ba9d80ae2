/*
 * Wraps another SPTCmpSettingsServerStore so a failed consent post can be sent again later.
 * storeCmpDataOnServer keeps the request parameters in a callback decorator, which notes whether
 * the last response was a failure. InitialisationHelper checks hasErrorsForCmpConsents each time
 * an activity resumes and calls retryFailedPost, which sends the same parameters again with a new
 * callback. getCmpApi is passed straight to the wrapped store.
 */
package com.lorveria;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class RetrySPTCmpSettingsServerStoreDecorator implements SPTCmpSettingsServerStore {

    private SPTCmpSettingsServerStore serverStore;
    /**
     * Holds only the most recent request. Each new post replaces it, so only the latest consents
     * can be retried.
     */
    private RetryNetworkCallBackDecorator networkCallBackDecorator = null;

    RetrySPTCmpSettingsServerStoreDecorator(SPTCmpSettingsServerStore serverStore) {
        this.serverStore = serverStore;
    }

    @Override
    public void storeCmpDataOnServer(Context context, final String lastConsentListVersion, final String consentString, final String consentsAndVendorsListIncludingNonIAB, final String iabPurposes, final String iabVendors, final String actions, final boolean consentsFromSettings, String lastActionForServer, SPTNetworkCallback networkCallback) {

        // The parameters are kept before the request is sent, so a later retry can rebuild the
        // exact same call.
        networkCallBackDecorator = new RetryNetworkCallBackDecorator(networkCallback,
                new CmpConsentsRequestParameters(lastConsentListVersion,
                        consentString, consentsAndVendorsListIncludingNonIAB,
                        iabPurposes, iabVendors, actions, consentsFromSettings,
                        lastActionForServer)
        );
        serverStore.storeCmpDataOnServer(context,
                lastConsentListVersion,
                consentString,
                consentsAndVendorsListIncludingNonIAB,
                iabPurposes, iabVendors,
                actions, consentsFromSettings,
                lastActionForServer,
                networkCallBackDecorator);
    }

    @Override
    public void getCmpApi(Activity activity, JSONObject json, String consentId, String iabConsentString, String iabParsedPurposes, String iabParsedVendors, SPTCmpSettingsServerStoreImpl.DeviceServerConsentUpdater networkCallback, SPTPermissionsManager sptPermissionsManager) {
        serverStore.getCmpApi(activity, json, consentId, iabConsentString, iabParsedPurposes, iabParsedVendors, networkCallback, sptPermissionsManager);
    }

    /**
     * Returns false before any post, and while a post has had no response yet, because hasFailed
     * starts as false.
     */
    boolean hasErrorsForCmpConsents() {

        if (networkCallBackDecorator == null) {
            return false;
        }
        return networkCallBackDecorator.hasFailed;
    }
    /**
     * Does nothing unless the last response was a failure. The retry reuses the stored parameters
     * but reports to the caller's new callback, replacing the earlier one.
     */
    void retryFailedPost(Context context, SPTNetworkCallback networkCallback) {

        if (networkCallBackDecorator != null && networkCallBackDecorator.hasFailed) {

            final CmpConsentsRequestParameters cmpConsentsRequestParameters = networkCallBackDecorator.getCmpConsentsRequestParameters();
            // A fresh decorator means the retry's own result decides hasFailed from now on.
            networkCallBackDecorator = new RetryNetworkCallBackDecorator(networkCallback, cmpConsentsRequestParameters);

            serverStore.storeCmpDataOnServer(context,
                    cmpConsentsRequestParameters.consentPageId,
                    cmpConsentsRequestParameters.consentString,
                    cmpConsentsRequestParameters.consentsAndVendorsListIncludingNonIAB,
                    cmpConsentsRequestParameters.iabPurposes,
                    cmpConsentsRequestParameters.iabVendors,
                    cmpConsentsRequestParameters.actions,
                    cmpConsentsRequestParameters.consentsFromSettings,
                    cmpConsentsRequestParameters.lastActionForServer,
                    networkCallBackDecorator);

        }
    }

    private class RetryNetworkCallBackDecorator implements SPTNetworkCallback {

        /**
         * Records the outcome of the last response for this request. A success after a failure
         * sets it back to false.
         */
        private boolean hasFailed = false;
        private SPTNetworkCallback networkCallback;
        private CmpConsentsRequestParameters cmpConsentsRequestParameters;

        RetryNetworkCallBackDecorator(SPTNetworkCallback networkCallback, CmpConsentsRequestParameters cmpConsentsRequestParameters) {
            this.networkCallback = networkCallback;
            this.cmpConsentsRequestParameters = cmpConsentsRequestParameters;
        }

        @Override
        public void onSuccess(Object serverResponse) {
            // The wrapped callback is called first and the flag is updated afterwards.
            this.networkCallback.onSuccess(serverResponse);
            hasFailed = false;
        }

        @Override
        public void onFailure() {
            this.networkCallback.onFailure();
            hasFailed = true;
        }

        CmpConsentsRequestParameters getCmpConsentsRequestParameters(){
            return cmpConsentsRequestParameters;
        }
    }

    /**
     * A copy of the arguments of one storeCmpDataOnServer call, kept so that call can be repeated.
     * consentPageId holds what was passed as lastConsentListVersion.
     */
    private class CmpConsentsRequestParameters {
        private String consentPageId;
        private String consentString;
        private String consentsAndVendorsListIncludingNonIAB;
        private String iabPurposes;
        private String iabVendors;
        private String actions;
        private boolean consentsFromSettings;
        private String lastActionForServer;

        CmpConsentsRequestParameters(String consentPageId,
                                     String consentString,
                                     String consentsAndVendorsListIncludingNonIAB,
                                     String iabPurposes,
                                     String iabVendors,
                                     String actions,
                                     boolean consentsFromSettings,
                                     String lastActionForServer) {

            this.consentPageId = consentPageId;
            this.consentString = consentString;
            this.consentsAndVendorsListIncludingNonIAB = consentsAndVendorsListIncludingNonIAB;
            this.iabPurposes = iabPurposes;
            this.iabVendors = iabVendors;
            this.actions = actions;
            this.consentsFromSettings = consentsFromSettings;
            this.lastActionForServer = lastActionForServer;
        }
    }
}
