/* Stand-in for Play Billing's client (com.android.billingclient); see PlayStore. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient();
        }
    }

    /**
     * The context is ignored here, unlike the library, whose build also throws when no context is
     * given.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient() {
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Always reports OK on the main looper and never calls onBillingServiceDisconnected. The
        // library binds to the Play Store service instead and can fail to connect or lose the
        // connection.
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Never opens a purchase screen or calls the purchases-updated listener, unlike the
        // library. It only returns BILLING_UNAVAILABLE when connected and SERVICE_DISCONNECTED
        // otherwise.
        return result(ready ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        queryPurchaseHistoryAsync(params.productType, listener);
    }

    public void queryPurchaseHistoryAsync(final String type, final PurchaseHistoryResponseListener listener) {
        main.post(() -> {
            if (!ready) {
                listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            for (Purchase purchase : inApp(type, PlayStore.history)) {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson()));
            }
            listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records);
        });
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        main.post(() -> {
            if (!ready) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), inApp(params.productType, PlayStore.owned));
        });
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        main.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (SkuDetails product : inApp(params.type, PlayStore.products)) {
                if (params.skus.contains(product.getSku())) {
                    details.add(product);
                }
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        main.post(() -> {
            int code = BillingResponseCode.ITEM_NOT_OWNED;
            synchronized (PlayStore.class) {
                for (Purchase purchase : PlayStore.owned) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        PlayStore.owned.remove(purchase);
                        code = BillingResponseCode.OK;
                        break;
                    }
                }
            }
            listener.onConsumeResponse(result(ready ? code : BillingResponseCode.SERVICE_DISCONNECTED), params.purchaseToken);
        });
    }

    /** The store sells in-app products only: no subscription exists. */
    private static <T> List<T> inApp(String type, List<T> list) {
        synchronized (PlayStore.class) {
            return ProductType.INAPP.equals(type) ? new ArrayList<>(list) : new ArrayList<>();
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Play Store stand-in: code " + code);
    }
}
