/*
 * Both values are boxed, so an implementation may report or receive null.
 */
package com.lorveria;

/** The part of the SDK's data store that the CMP's consents update. */
interface SPTCmpDataStore {
    Boolean isCmp();

    void setSptConsent(Boolean sptConsent);
}
