/*
 * Adapts SPTDataStore to SPTCmpDataStore: isCmp delegates directly, and setSptConsent stores the
 * value with the current time.
 */
package com.lorveria;

import java.util.Date;

/**
 * Adapter to simplify SPTDataStore operations for Consent Management Platform compliance.
 */
class SPTCmpDataStoreAdapter implements SPTCmpDataStore {
    private SPTDataStore dataStore;

    SPTCmpDataStoreAdapter(SPTDataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public Boolean isCmp() {
        return dataStore.isCmp();
    }

    @Override
    public void setSptConsent(Boolean sptConsent) {
        dataStore.setSinglespotConsent(sptConsent, new Date());
    }
}
