/*
 * Declares the Realm accessor pairs for an AutoWash, with location, brand, contact,
 * call-to-action, opening-hours and featured-display fields. It also holds a to-many list of
 * AutoWashOffer objects. Setters on a managed object must run inside a write transaction. Nullable
 * boxed types such as Boolean, Long, Double and Integer sit alongside two primitives, identifier
 * and featured, which always hold a value.
 */
package io.realm;

import com.selvara.mvmc.models.autowash.AutoWashOffer;

public interface com_selvara_mvmc_models_autowash_AutoWashRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    /**
     * isInitializedWithIdentifier is a nullable Boolean, so it has three readable states: true,
     * false or null.
     */
    public Boolean realmGet$isInitializedWithIdentifier();
    public void realmSet$isInitializedWithIdentifier(Boolean value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    /**
     * petrolIdentifier is a plain Long value, not a link to another Realm object.
     */
    public Long realmGet$petrolIdentifier();
    public void realmSet$petrolIdentifier(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * _x, _y, _latitude and _longitude are four independent nullable Double fields, and nothing in
     * this interface derives one pair from the other.
     */
    public Double realmGet$_x();
    public void realmSet$_x(Double value);
    public Double realmGet$_y();
    public void realmSet$_y(Double value);
    public Double realmGet$_latitude();
    public void realmSet$_latitude(Double value);
    public Double realmGet$_longitude();
    public void realmSet$_longitude(Double value);
    public String realmGet$_brandIcon();
    public void realmSet$_brandIcon(String value);
    public Integer realmGet$_requiredCapabilities();
    public void realmSet$_requiredCapabilities(Integer value);
    /**
     * _offers is a RealmList, the to-many counterpart of the single AutoWash link that
     * AutoWashOffer declares.
     */
    public RealmList<AutoWashOffer> realmGet$_offers();
    public void realmSet$_offers(RealmList<AutoWashOffer> value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$_website();
    public void realmSet$_website(String value);
    public String realmGet$_callToActionUrl();
    public void realmSet$_callToActionUrl(String value);
    public String realmGet$_callToActionTitle();
    public void realmSet$_callToActionTitle(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$_openingHours();
    public void realmSet$_openingHours(String value);
    public Boolean realmGet$enabled();
    public void realmSet$enabled(Boolean value);
    /**
     * featured is a primitive boolean and reads false when never set, while enabled above is a
     * nullable Boolean.
     */
    public boolean realmGet$featured();
    public void realmSet$featured(boolean value);
    public String realmGet$featuredTitle();
    public void realmSet$featuredTitle(String value);
    public String realmGet$featuredSubtitle();
    public void realmSet$featuredSubtitle(String value);
    public String realmGet$_picture();
    public void realmSet$_picture(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$sourceIdentifier();
    public void realmSet$sourceIdentifier(String value);
    public String realmGet$acceptedCurrency();
    public void realmSet$acceptedCurrency(String value);
}
