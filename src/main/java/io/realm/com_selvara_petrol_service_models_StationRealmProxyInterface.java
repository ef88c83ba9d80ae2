/*
 * Declares the Realm accessor pairs for a Station: location, address and locale data, brand and
 * services, plus featured, highway and enabled flags. It also holds two to-many lists, of GasPrice
 * and of GasShortage objects. Every number and flag here is primitive and so never null. Setters
 * on a managed object must run inside a write transaction.
 */
package io.realm;

import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasShortage;

public interface com_selvara_petrol_service_models_StationRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public long realmGet$updateTimestampMillis();
    public void realmSet$updateTimestampMillis(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * x, y, latitude and longitude are four separate primitive doubles, and a Station never set
     * reads 0.0 for each.
     */
    public double realmGet$x();
    public void realmSet$x(double value);
    public double realmGet$y();
    public void realmSet$y(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public boolean realmGet$_isFeatured();
    public void realmSet$_isFeatured(boolean value);
    public String realmGet$localeIdentifier();
    public void realmSet$localeIdentifier(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    public boolean realmGet$highway();
    public void realmSet$highway(boolean value);
    public String realmGet$brandIconUrlString();
    public void realmSet$brandIconUrlString(String value);
    /**
     * services is a single String field rather than a list.
     */
    public String realmGet$services();
    public void realmSet$services(String value);
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    /**
     * gasPriceSet and shortageSet are RealmLists, whereas GasPrice and GasShortage point back only
     * through plain numeric ids, not object links.
     */
    public RealmList<GasPrice> realmGet$gasPriceSet();
    public void realmSet$gasPriceSet(RealmList<GasPrice> value);
    public RealmList<GasShortage> realmGet$shortageSet();
    public void realmSet$shortageSet(RealmList<GasShortage> value);
}
