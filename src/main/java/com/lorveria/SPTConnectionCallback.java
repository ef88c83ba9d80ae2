/*
 * A single boolean outcome; no error detail reaches the listener.
 */
package com.lorveria;

/** Hears whether a location manager connected to its provider. */
interface SPTConnectionCallback {
    void onConnectionResult(boolean result);
}
