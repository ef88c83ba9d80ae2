/* Stand-in for Play Billing's ConsumeResponseListener (com.android.billingclient); see PlayStore. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
