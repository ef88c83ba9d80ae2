/* Stand-in for Play Billing's purchase history record (com.android.billingclient); see PlayStore. */
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String originalJson;

    /**
     * Takes no signature and parses nothing, unlike the library's constructor.
     */
    PurchaseHistoryRecord(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
