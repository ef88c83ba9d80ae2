/*
 * Implemented by the ProximityManager that SPTServiceRelauncherJob obtains.
 */
package com.lorveria;

/** Hears that the SDK was relaunched after a reboot or a power change. */
interface SPTServiceRelauncherDelegate {
    void serviceRelauncherRelaunched();
}
