/*
 * Holds SDK state for one Context, loaded through SPTSharedPrefHelper in the constructor and
 * cached in fields: the SPT id, active flag, consent update time, CMP flag, location
 * authorization, popup state and mode. The mode, CMP and location setters write through to
 * preferences at once; the popup state is kept in memory by setPopupState until savePopupState
 * persists it. The consent flag itself is not cached but delegated to SPTCmpStorageInterfaceImpl.
 */
package com.lorveria;

import android.content.Context;

import java.util.Date;
import java.util.UUID;

/**@exclude*/
class SPTDataStore {

    private SPTPopupState popupState;
    private LorveRia.Mode mode;
    private String sptId;
    private boolean isNewDevice;
    private boolean isActive = true;
    private Boolean cmp;
    private SPTPermissionsManager.LocationStatus locationStatus;
    private Long sptConsentUpdateDate = null;
    private Context mContext;

    SPTDataStore(Context context) {
        mContext = context;
        popupState = null;
        mode = null;

        //Get the SPT Id
        if (SPTSharedPrefHelper.hasKey("SPT_ID", context)) {
            sptId = SPTSharedPrefHelper.retrieveString("SPT_ID", context);
            isNewDevice = false;
        } else {
            // Without a stored id a fresh UUID is made on every construction; it stays unsaved,
            // and isNewDevice stays true, until saveSptId runs.
            sptId = UUID.randomUUID().toString();
            isNewDevice = true;
        }

        // Get Active state
        if(SPTSharedPrefHelper.hasKey("SPT_IS_ACTIVE", context)) {
            // Any nonzero stored int counts as active; with no stored entry the field keeps its
            // default of true.
            isActive= (0 != SPTSharedPrefHelper.retrieveInt("SPT_IS_ACTIVE", context)) ? true : false;
        }

        // Get the last update date
        if (SPTSharedPrefHelper.hasKey("SPT_CONSENT_UPDATE_DATE", context)) {
            sptConsentUpdateDate = SPTSharedPrefHelper.retrieveLong("SPT_CONSENT_UPDATE_DATE", context);
        }

        // Get the app type (CMP or not CMP)
        cmp = 0 != SPTSharedPrefHelper.retrieveInt("SPT_IS_CMP", context);

        // Get the location status
        if (SPTSharedPrefHelper.hasKey("SPT_LOCATION_AUTHORIZATION", context)) {
            String value = SPTSharedPrefHelper.retrieveString("SPT_LOCATION_AUTHORIZATION", context);

            try {
                // valueOf throws for a stored name that matches no constant, which is mapped to
                // notDetermined like a missing entry.
                locationStatus = SPTPermissionsManager.LocationStatus.valueOf(value);
            } catch (IllegalArgumentException ex) {
                locationStatus = SPTPermissionsManager.LocationStatus.notDetermined;
            }
        } else {
            locationStatus = SPTPermissionsManager.LocationStatus.notDetermined;
        }

        // Get the popup state
        if(SPTSharedPrefHelper.hasKey("SPT_POPUP_STATE", context)) {
            popupState = SPTSharedPrefHelper.retrieveObject("SPT_POPUP_STATE", SPTPopupState.class, context);
        }

        //Get saved mode
        if (SPTSharedPrefHelper.hasKey("SPT_MODE", context)) {
            String value = SPTSharedPrefHelper.retrieveString("SPT_MODE", context);
            try {
                // An unknown or absent stored name leaves mode null.
                mode = LorveRia.Mode.valueOf(value);
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    String getSptId() {
        return sptId;
    }

    boolean isNewDevice() {
        return isNewDevice;
    }

    void saveSptId() {
        isNewDevice = false;
        SPTSharedPrefHelper.storeString("SPT_ID", sptId, mContext);
    }

    boolean isActive() {
        return isActive;
    }

    public LorveRia.Mode getMode(){
        return mode;
    }

    public void setMode(LorveRia.Mode mode) {
        this.mode= mode;
        // Stored via toString and read back with valueOf, which round-trip while the enum keeps
        // the default toString.
        SPTSharedPrefHelper.storeString("SPT_MODE", mode.toString(), mContext);
    }

    SPTPopupState getPopupState() {
        return popupState;
    }

    void setPopupState(SPTPopupState popupState) {
        this.popupState = popupState;
    }

    void savePopupState(){
        SPTSharedPrefHelper.storeObject("SPT_POPUP_STATE",popupState,mContext);
    }


    Date getSptConsentUpdateDate()
    {
        if(null == sptConsentUpdateDate)
        {
            return null;
        }
        // The timestamp is held as epoch milliseconds; each call builds a new Date, so callers
        // cannot change the cached value through it.
        return new Date(sptConsentUpdateDate);
    }

    void setSinglespotConsent(boolean consent, Date updateDate)
    {
        if(null == mContext)
        {
            return;
        }
        SPTCmpStorageInterfaceImpl storage = new SPTCmpStorageInterfaceImpl();
        storage.setSinglespotConsent(consent, mContext);

        // The consent is written first through SPTCmpStorageInterfaceImpl, which also records the
        // previous flag; then the time is stored as milliseconds.
        sptConsentUpdateDate = updateDate.getTime();
        SPTSharedPrefHelper.storeLong("SPT_CONSENT_UPDATE_DATE", sptConsentUpdateDate, mContext);
    }

    boolean getSinglespotConsent()
    {
        if(null == mContext)
        {
            return false;
        }
        SPTCmpStorageInterfaceImpl storage = new SPTCmpStorageInterfaceImpl();
        return storage.getSinglespotConsent(mContext);
    }

    Boolean isCmp() {
        return cmp;
    }

    void setCmp(boolean cmp) {
        this.cmp = cmp;
        SPTSharedPrefHelper.storeInt("SPT_IS_CMP", cmp ? 1 : 0, mContext);
    }

    SPTPermissionsManager.LocationStatus getLocationStatus() {
        return locationStatus;
    }

    void setLocationStatus(SPTPermissionsManager.LocationStatus status) {
        locationStatus = status;
        SPTSharedPrefHelper.storeString("SPT_LOCATION_AUTHORIZATION", locationStatus.toString(), mContext);
    }
}
