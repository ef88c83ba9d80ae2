package com.selvara.crm.utils

/**
 * Supplies the app instance id, which may be null when unavailable.
 */
interface AppInstanceProvider {
    /**
     * App instance Identifier used for track ads
     * @return App Instance Id or null if not available
     */
    fun getInstanceId(): String?
}
