/*
 * Holds the launch counters, request dates and flags that decide when consent and location prompts
 * are repeated. SPTPermissionsManager changes it through SPTDataStore and persists it with
 * savePopupState, while asJsonObject gives a JSON view with dates rendered as text.
 */
package com.lorveria;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class used to store the popup state
 */
class SPTPopupState {

    /**
     * Formats epoch milliseconds in the device default time zone; the locale only fixes how digits
     * and symbols are written.
     */
    private static final SimpleDateFormat encodeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);

    private Long firstLaunchDate = null ;
    private Integer nbLaunchesSinceBeginning = 0 ;

    /**
     * Set only through setLastRequestDate; while it is null, consentsAlreadyReturned is false and
     * the CMP retry check asks for display.
     */
    private Long lastRequestDate = null;
    private Long sptConsentRequestDate = null ;
    private Integer nbLaunchesSinceLastLocationRequest = 0;
    private Integer nbLaunchesSinceLastConsentRequest = 0;

    private String lastConsentListVersion = null;
    /**
     * Both flags only go from false to true in this class; no setter clears them.
     */
    private boolean alreadyAskForAndroidPermission = false ;
    private boolean consentHasAlreadyBeenAsked = false ;

    /**
     * @return true if consents list has already been received from server
     */
    boolean consentsAlreadyReturned() {
        return lastRequestDate != null;
    }

    boolean isAlreadyAskForAndroidPermission() {
        return alreadyAskForAndroidPermission;
    }

    void setAlreadyAskForAndroidPermission(){
        this.alreadyAskForAndroidPermission = true ;
    }

    Long getFirstLaunchDate() {
        return firstLaunchDate;
    }

    Integer getNbLaunchesSinceBeginning() {
        return nbLaunchesSinceBeginning;
    }

    boolean consentHasAlreadyBeenAsked() {
        return consentHasAlreadyBeenAsked;
    }

    Long getSptConsentRequestDate() {
        return sptConsentRequestDate;
    }

    Integer getNbLaunchesSinceLastLocationRequest() {
        return nbLaunchesSinceLastLocationRequest;
    }

    Integer getNbLaunchesSinceLastConsentRequest() {
        return nbLaunchesSinceLastConsentRequest;
    }

    void setFirstLaunchDate(Long firstLaunchDate) {
        this.firstLaunchDate = firstLaunchDate;
    }

    void setNbLaunchesSinceBeginning(Integer nbLaunchesSinceBeginning) {
        this.nbLaunchesSinceBeginning = nbLaunchesSinceBeginning;
    }

    void setConsentHasBeenRequested(){
        this.consentHasAlreadyBeenAsked = true;
    }

    void setLastRequestDate(Long lastRequestDate) {
        this.lastRequestDate = lastRequestDate;
    }

    void setSptConsentRequestDate(Long sptConsentRequestDate) {
        this.sptConsentRequestDate = sptConsentRequestDate;
    }

    void setNbLaunchesSinceLastLocationRequest(Integer nbLaunchesSinceLastLocationRequest) {
        this.nbLaunchesSinceLastLocationRequest = nbLaunchesSinceLastLocationRequest;
    }

    void setNbLaunchesSinceLastConsentRequest(Integer nbLaunchesSinceLastConsentRequest) {
        this.nbLaunchesSinceLastConsentRequest = nbLaunchesSinceLastConsentRequest;
    }

    /**
     * serialize necessary field into JSON format.
     * @return the popup state as a JSON object
     */
    JSONObject asJsonObject() {
        // Null dates are left out, and put with a null lastConsentListVersion removes that key, so
        // any of those three keys can be missing; sptConsentRequestDate and the two flags are
        // never written. A JSONException is swallowed and whatever was added so far is returned.
        JSONObject res = new JSONObject();
        try {

            if (firstLaunchDate != null) {
                res.put("first_launch_date", encodeTime.format(firstLaunchDate));
            }
            res.put("nb_launches_since_beginning", nbLaunchesSinceBeginning);

            if (lastRequestDate != null) {
                res.put("last_request_date", encodeTime.format(lastRequestDate));
            }
            res.put("nb_launches_since_last_location_request", nbLaunchesSinceLastLocationRequest);
            res.put("nb_launches_since_last_consent_request", nbLaunchesSinceLastConsentRequest);
            res.put("last_consent_list_version", lastConsentListVersion);

        } catch (JSONException e) {
        }

        return res;
    }

    String getLastConsentListVersion() {
        return this.lastConsentListVersion;
    }

    void setLastConsentListVersion(String version) {
        this.lastConsentListVersion = version;
    }

}
