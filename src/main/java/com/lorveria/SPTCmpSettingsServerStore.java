/*
 * Contract for sending CMP data to the server: one call posts the user's consent choices. The
 * other posts the consent list and reports the server's answer through a
 * DeviceServerConsentUpdater.
 */
package com.lorveria;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

interface SPTCmpSettingsServerStore {

    void storeCmpDataOnServer(Context context, String consentId, String iabConsentString, String consents, String iabParsedPurposes, String iabParsedVendors, String actions, boolean useConsentsEndPoint, String finalAction, SPTNetworkCallback callback);

    void getCmpApi(Activity activity, JSONObject jsonConsent, String consentId, String iabConsentString, String iabParsedPurposes, String iabParsedVendors, SPTCmpSettingsServerStoreImpl.DeviceServerConsentUpdater completionCallback, SPTPermissionsManager mPermissionsManager);
}
