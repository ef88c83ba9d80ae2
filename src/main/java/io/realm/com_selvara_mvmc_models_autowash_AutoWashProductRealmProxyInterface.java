/*
 * Declares the Realm accessor pairs for an AutoWashProduct: a primitive long identifier plus
 * string fields for source, sku, name, description, price, currency and category. Unlike the other
 * fields, enabled is a nullable Boolean.
 */
package io.realm;

public interface com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$sourceId();
    public void realmSet$sourceId(String value);
    public String realmGet$sku();
    public void realmSet$sku(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$_price();
    public void realmSet$_price(String value);
    public String realmGet$_currency();
    public void realmSet$_currency(String value);
    public String realmGet$_source();
    public void realmSet$_source(String value);
    public String realmGet$_category();
    public void realmSet$_category(String value);
    /**
     * As a boxed Boolean, enabled can read back null as well as true or false, so callers that
     * unbox it must handle that case.
     */
    public Boolean realmGet$enabled();
    public void realmSet$enabled(Boolean value);
}
