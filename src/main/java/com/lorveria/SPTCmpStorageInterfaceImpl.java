/*
 * Implements the public storage interface, plus extra getters and setSinglespotConsent, by
 * delegating each call to the static SPTCmpStorage helpers. Setters that affect SPT consent first
 * record the current SPT_CONSENT flag as the previous value, so SPTCmpStorage.onPreferenceChange
 * can compare new against old. Geo accessors resolve the custom key name at call time.
 */
package com.lorveria;

import android.content.Context;

class SPTCmpStorageInterfaceImpl implements SPTCmpStorageInterface {

    @Override
    public void setConsentString(String consentString, Context context) {
        SPTCmpStorage.setConsentString(context, consentString);
        // The snapshot reads the SPT_CONSENT flag, which storing the string does not change, and
        // is saved before decoding; the decoder gets the raw argument with true as its flag.
        SPTCmpStorage.setPreviousConsentGivenToSingleSpot(context, isConsentGivenForSingleSpot(context));

        SPTCmpConsentStringDecoder decoder = new SPTCmpConsentStringDecoder(context);
        decoder.processConsentString(consentString, true);
    }

    @Override
    public void setGeoMedia(Boolean consent, Context context) {
        // Writes under the currently configured custom key, or SPTConsent_GeoMedia when none is
        // set, so setCustomKeyGeoMedia must run first for the value to land under a new name.
        SPTCmpStorage.setSPTConsentGeoMedia(context, SPTCmpStorage.getSPTConsentGeoMediaCustomKey(context), consent);
    }

    @Override
    public void setGeoData(Boolean consent, Context context) {
        SPTCmpStorage.setSPTConsentGeoData(context, SPTCmpStorage.getSPTConsentGeoDataCustomKey(context), consent);
    }

    public void setSinglespotConsent(Boolean consent, Context context) {
        // Order matters: the old flag must be saved before the new one is written, otherwise the
        // listener would see previous equal to current and skip its functor.
        SPTCmpStorage.setPreviousConsentGivenToSingleSpot(context, isConsentGivenForSingleSpot(context));
        SPTCmpStorage.setSinglespotConsent(context, consent);
    }

    @Override
    public void setCustomKeyGeoData(String key, Context context) {
        SPTCmpStorage.setSPTConsentGeoDataCustomKey(context, key);
    }

    @Override
    public void setCustomKeyGeoMedia(String key, Context context) {
        SPTCmpStorage.setSPTConsentGeoMediaCustomKey(context, key);
    }

    @Override
    public void setConsentsListIncludingNonIAB(String consentsList, Context context) {
        SPTCmpStorage.setSPTConsentsListIncludingNonIAB(context, consentsList);
    }

    @Override
    public void setBoolForKey(Boolean value, String key, Context context) {
        // A null value is stored as false.
        SPTCmpStorage.setBoolForKey(context, value != null ? value : false, key);
    }

    public String getConsentsListIncludingNonIAB(Context context) {
        return SPTCmpStorage.getSPTConsentsListIncludingNonIAB(context);
    }

    public String getConsentString(Context context) {
        return SPTCmpStorage.getConsentString(context);
    }

    public Boolean getSinglespotConsent(Context context) {
        return SPTCmpStorage.getSinglespotConsent(context);
    }

    @Override
    public Boolean getGeoMedia(Context context) {
        return SPTCmpStorage.getSPTConsentGeoMedia(context, SPTCmpStorage.getSPTConsentGeoMediaCustomKey(context));
    }

    @Override
    public Boolean getGeoData(Context context) {
        return SPTCmpStorage.getSPTConsentGeoData(context, SPTCmpStorage.getSPTConsentGeoDataCustomKey(context));
    }

    @Override
    public Boolean isConsentGivenForSingleSpotInConsentString(Context context) {
       return SPTCmpStorage.isConsentGivenForSingleSpotInConsentString(context);
    }

    public Boolean isConsentGivenForSingleSpot(Context context) {
        return SPTCmpStorage.isConsentGivenForSingleSpot(context);
    }

    public String getIabParsedVendors(Context context) {
        return SPTCmpStorage.getVendorsString(context);
    }

    public String getIabParsedPurposes(Context context) {
        return SPTCmpStorage.getPurposesString(context);
    }
}
