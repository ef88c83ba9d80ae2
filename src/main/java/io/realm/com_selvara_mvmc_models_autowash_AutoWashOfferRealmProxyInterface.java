/*
 * Declares the Realm accessor pairs for an AutoWashOffer, covering its price, currency,
 * availability, source and sku data. It also covers links to its AutoWash and AutoWashProduct.
 */
package io.realm;

import com.selvara.mvmc.models.autowash.AutoWash;
import com.selvara.mvmc.models.autowash.AutoWashProduct;

public interface com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$_currency();
    public void realmSet$_currency(String value);
    /**
     * Boxed types such as Integer, Long and Double can hold null, while primitive fields like
     * identifier and enabled cannot.
     */
    public Integer realmGet$_requiredCapabilities();
    public void realmSet$_requiredCapabilities(Integer value);
    /**
     * autoWashId is a plain Long field, separate from the autoWash link below, so the interface
     * itself does not keep the two in agreement.
     */
    public Long realmGet$autoWashId();
    public void realmSet$autoWashId(Long value);
    public String realmGet$_availabilityHours();
    public void realmSet$_availabilityHours(String value);
    /**
     * _price is a nullable Double here, whereas AutoWashProduct declares its _price as a String.
     */
    public Double realmGet$_price();
    public void realmSet$_price(Double value);
    public Long realmGet$_priceValidity();
    public void realmSet$_priceValidity(Long value);
    public String realmGet$_priceString();
    public void realmSet$_priceString(String value);
    /**
     * enabled is a primitive boolean here but a nullable Boolean on AutoWashProduct and AutoWash.
     */
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public String realmGet$_source();
    public void realmSet$_source(String value);
    public String realmGet$sourceId();
    public void realmSet$sourceId(String value);
    public String realmGet$sku();
    public void realmSet$sku(String value);
    public AutoWash realmGet$autoWash();
    public void realmSet$autoWash(AutoWash value);
    public AutoWashProduct realmGet$product();
    public void realmSet$product(AutoWashProduct value);
}
