/*
 * Declares the Realm accessor pairs for an Order: its state, error, currency, amounts, payment and
 * delivery data, offer type and creation time. It also holds a link to the Cart it was built from.
 * Setters on a managed object need an open write transaction.
 */
package io.realm;

import com.selvara.mvmc.models.ecommerce.Cart;

public interface com_selvara_mvmc_models_ecommerce_OrderRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$_state();
    public void realmSet$_state(String value);
    public String realmGet$_error();
    public void realmSet$_error(String value);
    /**
     * cart links to a Cart object, so the same Cart can also be reached through a Checkout's _cart
     * link.
     */
    public Cart realmGet$cart();
    public void realmSet$cart(Cart value);
    public String realmGet$_currency();
    public void realmSet$_currency(String value);
    /**
     * _amount, _vatAmount and _totalAmount are stored as Strings, so any arithmetic needs parsing
     * first.
     */
    public String realmGet$_amount();
    public void realmSet$_amount(String value);
    public String realmGet$_vatAmount();
    public void realmSet$_vatAmount(String value);
    public String realmGet$_totalAmount();
    public void realmSet$_totalAmount(String value);
    public String realmGet$_payment3ds();
    public void realmSet$_payment3ds(String value);
    public String realmGet$_deliveryUrl();
    public void realmSet$_deliveryUrl(String value);
    public String realmGet$_deliveryIdentifiers();
    public void realmSet$_deliveryIdentifiers(String value);
    public String realmGet$_offerType();
    public void realmSet$_offerType(String value);
    /**
     * _creationDate is a nullable Long, not a Date, so callers must handle null before converting
     * it.
     */
    public Long realmGet$_creationDate();
    public void realmSet$_creationDate(Long value);
}
