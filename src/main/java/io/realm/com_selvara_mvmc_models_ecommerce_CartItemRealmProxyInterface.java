/*
 * Declares the Realm accessor pairs for a CartItem: a primitive long identifier, and nullable
 * quantity and price figures with and without taxes. It also holds offer identifier, name, details
 * and offer type strings.
 */
package io.realm;

public interface com_selvara_mvmc_models_ecommerce_CartItemRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    /**
     * quantity is a boxed Long and may read back null, so arithmetic on it must check for null
     * before unboxing.
     */
    public Long realmGet$quantity();
    public void realmSet$quantity(Long value);
    /**
     * Each price-related value here is a nullable Double, unlike Order, which keeps its amounts as
     * Strings.
     */
    public Double realmGet$_price();
    public void realmSet$_price(Double value);
    public Double realmGet$discount();
    public void realmSet$discount(Double value);
    public Double realmGet$vat();
    public void realmSet$vat(Double value);
    public Double realmGet$listPrice();
    public void realmSet$listPrice(Double value);
    public Double realmGet$discountExcludingTaxes();
    public void realmSet$discountExcludingTaxes(Double value);
    public Double realmGet$listPriceExcludingTaxes();
    public void realmSet$listPriceExcludingTaxes(Double value);
    public String realmGet$_offerIdentifier();
    public void realmSet$_offerIdentifier(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$details();
    public void realmSet$details(String value);
    public String realmGet$_offerType();
    public void realmSet$_offerType(String value);
}
