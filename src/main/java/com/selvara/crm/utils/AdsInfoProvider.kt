package com.selvara.crm.utils

/**
 * Source of the advertising id and the user's ad-tracking choice.
 */
interface AdsInfoProvider {
    /**
     * User Identifier used for display ads
     * @return An id or null if not available
     */
    val id: String?

    /**
     * Selection Setting for display ads
     * @return true if user asked does not be tracked by its advertising id
     */
    val isLimitAdTrackingEnabled: Boolean
}
