/*
 * Stand-in for the Google Play Store side of Play Billing (com.android.billingclient), which
 * cannot be had here. It answers unpaid: it sells the products that a test or the start puts in its
 * catalogue, no purchase exists unless a test puts one there with its own call, and a purchase flow
 * reports billing unavailable.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStore {
    static final List<SkuDetails> products = new ArrayList<>();
    static final List<Purchase> owned = new ArrayList<>();
    static final List<Purchase> history = new ArrayList<>();

    private PlayStore() {
    }

    public static synchronized void addProduct(SkuDetails product) {
        products.add(product);
    }

    public static synchronized void addPurchase(Purchase purchase) {
        owned.add(purchase);
        history.add(purchase);
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        history.clear();
    }
}
