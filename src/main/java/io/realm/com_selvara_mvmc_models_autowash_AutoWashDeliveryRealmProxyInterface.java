/*
 * Declares the getter and setter pairs through which Realm reads and writes each stored field of
 * an AutoWashDelivery, one pair per field with matching name and type. On a managed object the
 * setters must run inside a Realm write transaction. Most fields are strings, and the identifier
 * is a primitive long.
 */
package io.realm;

import com.selvara.mvmc.models.autowash.AutoWash;
import com.selvara.mvmc.models.autowash.AutoWashProduct;
import com.selvara.mvmc.models.ecommerce.Order;

public interface com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxyInterface {
    public String realmGet$_type();
    public void realmSet$_type(String value);
    public String realmGet$_purchaseDate();
    public void realmSet$_purchaseDate(String value);
    public String realmGet$_expirationDate();
    public void realmSet$_expirationDate(String value);
    public String realmGet$_availabilityHours();
    public void realmSet$_availabilityHours(String value);
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$_state();
    public void realmSet$_state(String value);
    /**
     * These three pairs hold links to other Realm objects rather than plain values, and a getter
     * returns null when no link is set.
     */
    public AutoWash realmGet$autoWash();
    public void realmSet$autoWash(AutoWash value);
    public Order realmGet$order();
    public void realmSet$order(Order value);
    public AutoWashProduct realmGet$product();
    public void realmSet$product(AutoWashProduct value);
}
