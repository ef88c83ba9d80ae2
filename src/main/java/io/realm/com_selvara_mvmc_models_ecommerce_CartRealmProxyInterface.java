/*
 * Declares the Realm accessor pairs for a Cart: a primitive long identifier and a RealmList of
 * CartItem objects.
 */
package io.realm;

import com.selvara.mvmc.models.ecommerce.CartItem;

public interface com_selvara_mvmc_models_ecommerce_CartRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public RealmList<CartItem> realmGet$_items();
    public void realmSet$_items(RealmList<CartItem> value);
}
