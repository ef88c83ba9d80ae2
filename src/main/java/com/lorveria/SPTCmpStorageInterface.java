/*
 * Public contract for storing and reading consent values through a Context: the consent string,
 * geo media and geo data booleans with their custom key names, a consents list, arbitrary boolean
 * keys and a vendor-string check.
 */
package com.lorveria;

import android.content.Context;

public interface SPTCmpStorageInterface {
    public void setConsentString(String consentString, Context context);
    public void setGeoMedia(Boolean consent, Context context);
    public void setGeoData(Boolean consent, Context context);
    public void setCustomKeyGeoData(String key, Context context);
    public void setCustomKeyGeoMedia(String key, Context context);
    public void setConsentsListIncludingNonIAB(String consentsList, Context context);
    public void setBoolForKey(Boolean value, String key, Context context);
    public Boolean isConsentGivenForSingleSpotInConsentString(Context context);

    public Boolean getGeoMedia(Context context);
    public Boolean getGeoData(Context context);
}
