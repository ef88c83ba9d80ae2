/*
 * Receives the SPTLocation built from a fix; the fused manager calls each one once and then clears
 * it.
 */
package com.lorveria;

/** Hears the location that a location manager was asked for. */
interface SPTLocationCallback {
    void didReceiveLocation(SPTLocation location);
}
