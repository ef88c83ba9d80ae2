/*
 * Wraps three asynchronous Play Billing calls (SKU detail lookup, purchase-history lookup and
 * consumption) in Promise objects. Any response code other than OK becomes a typed exception. Each
 * wrapper builds its request inside the Promise's Sealant and starts the async call on the given
 * BillingClient. The listener then either fulfills with the result or rejects with a
 * BillingClientError subclass that carries the code. The error base class maps codes to readable
 * text shared by all four subclasses, and these helpers never connect or disconnect the client.
 */
package com.selvara.petrol.inapp;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static helpers and nested error types; the constructor throws, so even a reflective
 * call cannot create an instance.
 */
public final class BillingClientUtils {
    private BillingClientUtils() {
        throw new RuntimeException("should not be called");
    }

    /**
     * Resolves with the detail list for the given ids of one SKU type; the list is passed on
     * exactly as the listener receives it, with no null or empty check.
     */
    static Promise<List<SkuDetails>> querySkuDetails(final BillingClient client, final String skuType, final List<String> skuList) {
        return new Promise<List<SkuDetails>>(new Promise.Sealant<List<SkuDetails>>() {
            @Override
            public void run(final Promise.FulfillHandler<List<SkuDetails>> fulfillHandler) {
                final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(skuType)
                        .build();
                client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        final int responseCode = billingResult.getResponseCode();
                        // Only OK fulfills; every other code, USER_CANCELED included, rejects with
                        // SkuDetailsError so callers can read the code back.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            fulfillHandler.fulfill(skuDetailsList);
                        }
                        else {
                            fulfillHandler.reject(new SkuDetailsError(responseCode));
                        }
                    }
                });
            }
        });
    }

    /**
     * Same fulfill-or-reject pattern as querySkuDetails, for the purchase history of one SKU type,
     * rejecting with PurchaseHistoryError.
     */
    static Promise<List<PurchaseHistoryRecord>> queryPurchaseHistory(final BillingClient client, final String skuType) {
        return new Promise<List<PurchaseHistoryRecord>>(new Promise.Sealant<List<PurchaseHistoryRecord>>() {
            @Override
            public void run(final Promise.FulfillHandler<List<PurchaseHistoryRecord>> fulfillHandler) {
                client.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                        final int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            fulfillHandler.fulfill(list);
                        }
                        else {
                            fulfillHandler.reject(new PurchaseHistoryError(responseCode));
                        }
                    }
                });
            }
        });
    }

    /**
     * Consumes the purchase named by the token and fulfills with Unit.unit, ignoring the
     * consumedToken the listener reports; a non-OK code rejects with ConsumeError.
     */
    static Promise<Unit> consume(final BillingClient client, final String purchaseToken) {
        return new Promise<Unit>(new Promise.Sealant<Unit>() {
            @Override
            public void run(final Promise.FulfillHandler<Unit> fulfillHandler) {
                final ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                client.consumeAsync(params, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(final BillingResult billingResult, final String consumedToken) {
                        final int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            fulfillHandler.fulfill(Unit.unit);
                        }
                        else {
                            fulfillHandler.reject(new ConsumeError(responseCode));
                        }
                    }
                });
            }
        });
    }

    /**
     * Base for every billing failure here: keeps the raw response code and its readable text; its
     * constructor is private, so only classes nested in BillingClientUtils can extend it.
     */
    public static abstract class BillingClientError extends Exception {
        /**
         * Shared code-to-text table filled once in an anonymous HashMap subclass's instance
         * initializer; a code not listed here has no entry, so get returns null for it.
         */
        private static final Map<Integer, String> humanReadableCodes = new HashMap<Integer, String>() {{
            put(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "Billing Unavailable");
            put(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Develepper Error");
            put(BillingClient.BillingResponseCode.ERROR, "Generic Error");
            put(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Requested feature not supported by Play Store on current Device");
            put(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "Failure to purchase since item is already owned");
            put(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Failure to consume since item is not owned");
            put(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Requested product is not available for purchase");
            put(BillingClient.BillingResponseCode.OK, "Success");
            put(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Play Store service is not connected now - potentially transient state.");
            put(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "Network connection is down");
            put(BillingClient.BillingResponseCode.USER_CANCELED, "User pressed back or canceled a dialog");
        }};

        private final int responseCode;
        private final String responseMessage;

        private BillingClientError(final int responseCode) {
            // The super call has to come first, so the message is formatted before the
            // precondition below runs; for USER_CANCELED it reads "Got unexpected response code "
            // plus the code and ", User pressed back or canceled a dialog", and Locale.US keeps
            // the number in ASCII digits.
            super(String.format(Locale.US, "Got unexpected response code %d, %s",
                    responseCode,
                    Objects.firstOf(new String[]{humanReadableCodes.get(responseCode), "Unknown error code"})));

            this.responseCode = responseCode;
            // Repeats the same lookup so getResponseMessage returns only the readable part,
            // without the "Got unexpected response code" prefix.
            this.responseMessage = Objects.firstOf(new String[]{humanReadableCodes.get(responseCode), "Unknown error code"});
            // Refuses OK, because a success code must not be turned into an exception.
            AssertUtils.precondition(responseCode != BillingClient.BillingResponseCode.OK, "you shall not raise an exception for a success");
        }

        public int getResponseCode() {
            return this.responseCode;
        }

        public String getResponseMessage() {
            return this.responseMessage;
        }
    }

    static final class ConsumeError extends BillingClientError {
        ConsumeError(final int responseCode) {
            super(responseCode);
        }
    }

    /**
     * Unlike the two classes below, this constructor is package-visible, so other classes in this
     * package can create it.
     */
    static final class PurchaseError extends BillingClientError {
        PurchaseError(final int responseCode) {
            super(responseCode);
        }
    }

    /**
     * Private constructor: only code inside BillingClientUtils, here queryPurchaseHistory, can
     * create it.
     */
    static final class PurchaseHistoryError extends BillingClientError {
        private PurchaseHistoryError(final int responseCode) {
            super(responseCode);
        }
    }

    static final class SkuDetailsError extends BillingClientError {
        private SkuDetailsError(final int responseCode) {
            super(responseCode);
        }
    }
}
