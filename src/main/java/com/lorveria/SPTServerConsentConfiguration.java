/*
 * Holds the server's consent page settings: id, URL, content, launch and day thresholds, and
 * whether to ask. parseConsent builds it from JSON and setters let callers adjust it, while
 * SPTPermissionsManager reads the thresholds and page data to decide whether to show the consent
 * screen.
 */
package com.lorveria;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class store configuration related to consent collect informations.
 */
class SPTServerConsentConfiguration {

    /**
     * Defaults apply to any key missing from the JSON: null strings, zero thresholds and asking
     * enabled.
     */
    private String consentPageId = null;
    private String consentPageUrl = null ;
    private String consentPageContent = null ;
    private int minLaunches = 0 ;
    private int minDays = 0 ;
    private boolean shouldAskConsent = true;

    /**
     * Private, so instances come only from parseConsent.
     */
    private SPTServerConsentConfiguration() {

    }

    /**
     * construct a SPTServerConsentConfiguration object from serialized JSON object received from proximity server.
     * used to change local configuration related to consents.
     * @param consent - local settings parameters received from server
     */
    static SPTServerConsentConfiguration parseConsent(JSONObject consent) {
        // Each key is optional; getString turns a JSON null into the text "null", and getInt
        // accepts numeric strings such as "3". A value that cannot be converted, for example "abc"
        // for min_days, throws, and the whole parse returns null rather than a partial object.
        try {
            SPTServerConsentConfiguration serverConsentConfiguration = new SPTServerConsentConfiguration();

            if (consent.has("consent_page_id")) {
                serverConsentConfiguration.consentPageId = consent.getString("consent_page_id");
            }
            if (consent.has("consent_page_url")) {
                serverConsentConfiguration.consentPageUrl = consent.getString("consent_page_url");
            }
            if (consent.has("consent_page_content")) {
                serverConsentConfiguration.consentPageContent = consent.getString("consent_page_content");
            }
            if (consent.has("min_days")) {
                serverConsentConfiguration.minDays = consent.getInt("min_days");
            }
            if (consent.has("min_launches")) {
                serverConsentConfiguration.minLaunches = consent.getInt("min_launches");
            }
            if (consent.has("should_ask_for_consent")) {
                serverConsentConfiguration.shouldAskConsent = consent.getBoolean("should_ask_for_consent");
            }

            return serverConsentConfiguration;
        }catch (JSONException e){
            return null ;
        }
    }

    String getConsentPageUrl() {
        return consentPageUrl;
    }

    String getConsentPageContent() {
        return consentPageContent;
    }

    int getMinLaunches() {
        return minLaunches;
    }

    int getMinDays() {
        return minDays;
    }

    String getConsentPageId() {
        return consentPageId;
    }

    Boolean getShouldAskConsent() {
        return shouldAskConsent;
    }

    void setConsentPageId(String val){
        this.consentPageId = val;
    }

    void setConsentPageUrl(String val){
        this.consentPageUrl = val;
    }

    void setConsentPageContent(String val){
        this.consentPageContent = val;
    }

    void setShouldAskConsent(boolean val){
        this.shouldAskConsent = val;
    }

    void setMinDays(int val){
        this.minDays = val;
    }

    void setMinLaunches(int val){
        this.minLaunches = val;
    }
}
