/*
 * Declares the Realm accessor pairs for a Checkout: state, mode, required and missing user info,
 * and a deferred URL, all held as Strings. It also holds a link to a Cart.
 */
package io.realm;

import com.selvara.mvmc.models.ecommerce.Cart;

public interface com_selvara_mvmc_models_ecommerce_CheckoutRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$_state();
    public void realmSet$_state(String value);
    public String realmGet$_mode();
    public void realmSet$_mode(String value);
    public String realmGet$_requiredUserInfo();
    public void realmSet$_requiredUserInfo(String value);
    public String realmGet$_missingUserInfo();
    public void realmSet$_missingUserInfo(String value);
    /**
     * _cart is a single link to a Cart object, and the getter returns null when none is set.
     */
    public Cart realmGet$_cart();
    public void realmSet$_cart(Cart value);
    public String realmGet$deferredURL();
    public void realmSet$deferredURL(String value);
}
