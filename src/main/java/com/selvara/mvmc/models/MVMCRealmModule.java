/*
 * Lists the persisted model classes for user accounts, auto wash, cart, checkout, order and GDPR
 * consent that Realm manages together as one schema unit. The class is empty and works only
 * through its annotation.
 */
package com.selvara.mvmc.models;

import com.selvara.mvmc.models.accounts.MVMCUser;
import com.selvara.mvmc.models.autowash.AutoWash;
import com.selvara.mvmc.models.autowash.AutoWashDelivery;
import com.selvara.mvmc.models.autowash.AutoWashOffer;
import com.selvara.mvmc.models.autowash.AutoWashProduct;
import com.selvara.mvmc.models.ecommerce.Cart;
import com.selvara.mvmc.models.ecommerce.CartItem;
import com.selvara.mvmc.models.ecommerce.Checkout;
import com.selvara.mvmc.models.ecommerce.Order;
import com.selvara.mvmc.models.gdpr.GdprConsent;

import io.realm.annotations.RealmModule;

/**
 * Setting library to true makes this a library module, so a Realm configuration has to name it for
 * these classes to join the schema.
 */
@RealmModule(
    classes = {
        MVMCUser.class,
        AutoWash.class,
        AutoWashDelivery.class,
        AutoWashOffer.class,
        AutoWashProduct.class,
        Order.class,
        GdprConsent.class,
        Cart.class,
        CartItem.class,
        Checkout.class,
    },
    library = true
)
public class MVMCRealmModule {}
