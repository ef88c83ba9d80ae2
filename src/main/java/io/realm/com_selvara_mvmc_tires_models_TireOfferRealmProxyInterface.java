/*
 * Declares the Realm accessor pairs for a TireOffer: price, currency, category, source, URI and
 * source identifier as Strings. It also holds a single link to the Tire being offered.
 */
package io.realm;

import com.selvara.mvmc.tires.models.Tire;

public interface com_selvara_mvmc_tires_models_TireOfferRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$priceCurrency();
    public void realmSet$priceCurrency(String value);
    public String realmGet$_category();
    public void realmSet$_category(String value);
    public String realmGet$_source();
    public void realmSet$_source(String value);
    /**
     * _price is a String here, separate from priceCurrency.
     */
    public String realmGet$_price();
    public void realmSet$_price(String value);
    public String realmGet$_uri();
    public void realmSet$_uri(String value);
    public String realmGet$sourceIdentifier();
    public void realmSet$sourceIdentifier(String value);
    /**
     * tire is an object link, and the getter returns null when no Tire is attached.
     */
    public Tire realmGet$tire();
    public void realmSet$tire(Tire value);
}
