/*
 * Wraps a context so that IabConsentStore can parse a consent string, and can then copy the
 * string's singlespot decision into SPTCmpStorage.
 */
package com.lorveria;

import android.content.Context;

import com.lorveria.iab.IabConsentStore;

/**
 * Parses the IAB consent string into the parsed purposes and vendors; asked to, it also takes the
 * singlespot consent from the string's vendor consent.
 */
class SPTCmpConsentStringDecoder {
    private final Context context;

    SPTCmpConsentStringDecoder(Context context) {
        this.context = context;
    }

    void processConsentString(String consentString, boolean updateSinglespotConsent) {
        new IabConsentStore().parse(context, consentString);
        if (updateSinglespotConsent) {
            // Runs after parse, because the vendor lookup takes only the context and so reads what
            // parsing stored.
            SPTCmpStorage.setSinglespotConsent(context, SPTCmpStorage.isConsentGivenForSingleSpotInConsentString(context));
        }
    }
}
