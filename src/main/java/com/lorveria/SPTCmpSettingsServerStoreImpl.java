/*
 * Sends CMP consent data to the server through SPTNetworkManager. Both methods start a new thread
 * whose only work is posting a runnable to the main looper, so the JSON body is built and the
 * request is started on the main thread. storeCmpDataOnServer posts the user's choices and picks
 * the endpoint from a flag. getCmpApi posts the consent list, writes a non-empty JSON reply into
 * the preferences and data store, hands it to the updater, and asks for permissions. A
 * JSONException while building a body is swallowed, and then no callback runs.
 */
package com.lorveria;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation to manage the communication between the SDK and the server in the case of CMP.
 */
class SPTCmpSettingsServerStoreImpl implements SPTCmpSettingsServerStore {

    /**
     * Shared static formatter; it is only called inside the main-thread runnable, so its calls do
     * not overlap. Locale.FRANCE fixes the output format, while the time zone stays the device
     * default.
     */
    private static final SimpleDateFormat encodeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);

    SPTNetworkManager mNetworkManager;
    SPTDataStore sptDataStore;

    SPTCmpSettingsServerStoreImpl(SPTDataStore sptDataStore, SPTNetworkManager networkManager) {
        this.sptDataStore = sptDataStore;
        this.mNetworkManager = networkManager;
    }

    public void storeCmpDataOnServer(final Context mContext, final String idPage, final String consentString, final String consentsAndVendorsListIncludingNonIAB, final String iabPurposes, final String iabVendors, final String actions, final boolean consentsFromSettings, final String lastActionForServer, final SPTNetworkCallback networkCallback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Handler mainThread = new Handler(mContext.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonSettings = new JSONObject();

                            // JSONObject.put with a null value removes the key, so any null
                            // argument is left out of the body.
                            jsonSettings.put("actions", actions);
                            jsonSettings.put("consents", consentsAndVendorsListIncludingNonIAB);
                            jsonSettings.put("iabConsentString", consentString);
                            jsonSettings.put("iabParsedPurposes", iabPurposes);
                            jsonSettings.put("iabParsedVendors", iabVendors);
                            jsonSettings.put("displayedAt", encodeTime.format(new Date()));
                            jsonSettings.put("finalAction", lastActionForServer);

                            // With consentsFromSettings true the request goes to PostConsents,
                            // otherwise to PostConsentWithId; idPage is passed as the request id
                            // either way.
                            mNetworkManager.requestWithType(mContext, consentsFromSettings ? SPTNetworkManager.HTTPRequestType.PostConsents : SPTNetworkManager.HTTPRequestType.PostConsentWithId, jsonSettings, idPage, networkCallback);

                        } catch (JSONException ignore) {
                        }
                    }
                });
            }
        };
        new Thread(r).start();
    }

    public void getCmpApi(final Activity activity, final JSONObject jsonConsent, final String consentPageId, final String iabConsentString, final String iabParsedPurposes, final String iabParsedVendors, final DeviceServerConsentUpdater updater, final SPTPermissionsManager permissionsManager) {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Handler mainThread = new Handler(activity.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonConsentPageId = new JSONObject();
                            jsonConsentPageId.put("consentPageId", consentPageId);
                            jsonConsentPageId.put("iabConsentString", iabConsentString);
                            jsonConsentPageId.put("iabParsedPurposes", iabParsedPurposes);
                            jsonConsentPageId.put("iabParsedVendors", iabParsedVendors);

                            jsonConsentPageId.put("consentList", jsonConsent);
                            // Sent as Locale.toString(), for example "fr_FR".
                            jsonConsentPageId.put("preferredLanguage", Locale.getDefault().toString());

                            mNetworkManager.requestWithType(activity, SPTNetworkManager.HTTPRequestType.PostConsent, jsonConsentPageId, consentPageId, new SPTNetworkCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    if (object instanceof JSONObject) {
                                        JSONObject json = (JSONObject) object;
                                        // An empty JSON reply skips the store updates and
                                        // parseConsent but still reaches the permission request;
                                        // no completion callback is made here for that case.
                                        if (json.length() > 0) {
                                            // A fresh adapter and storage implementation are built
                                            // on each reply; preferences are updated before the
                                            // SDK consent flag.
                                            SPTServerConsentsToPreferences.initialize(new SPTCmpDataStoreAdapter(sptDataStore), new SPTCmpStorageInterfaceImpl())
                                                    .extractCMPInfoFromJSONConsent(json)
                                                    .updatePreferences(activity)
                                                    .updateSinglespotConsent(activity);

                                            updater.parseConsent(json);
                                        }
                                        permissionsManager.requestCmpConsents(activity, false);
                                    } else {
                                        // A reply that is not a JSONObject counts as completion
                                        // with a null error.
                                        updater.onCompletionCallback(null);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // Network failure reports an Error to the updater; no store is
                                    // changed.
                                    updater.onCompletionCallback(new Error("[LorveRia] Cannot receive Cmp Configuration"));
                                }
                            });
                        } catch (JSONException ignore) {
                        }
                    }
                });
            }
        };
        new Thread(r).start();
    }

    /**
     * Callback for getCmpApi. parseConsent receives a non-empty JSON reply. onCompletionCallback
     * receives null when the reply was not JSON, or an Error when the request failed.
     */
    interface DeviceServerConsentUpdater {

        void parseConsent(JSONObject jsonObject);

        void onCompletionCallback(Error error);
    }
}
