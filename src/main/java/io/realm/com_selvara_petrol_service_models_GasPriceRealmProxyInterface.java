/*
 * Declares the Realm accessor pairs for a GasPrice: a gas type, a price and a reference price as
 * Strings, a reference currency code, and a Date. It also holds a link to the User who updated it.
 */
package io.realm;

import com.selvara.petrol.service.models.User;

import java.util.Date;

public interface com_selvara_petrol_service_models_GasPriceRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public long realmGet$updateTimestampMillis();
    public void realmSet$updateTimestampMillis(long value);
    public String realmGet$gasType();
    public void realmSet$gasType(String value);
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$referenceCurrencyCode();
    public void realmSet$referenceCurrencyCode(String value);
    public String realmGet$referencePrice();
    public void realmSet$referencePrice(String value);
    /**
     * date is a java.util.Date field, separate from the long updateTimestampMillis above.
     */
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public User realmGet$updatedBy();
    public void realmSet$updatedBy(User value);
    /**
     * stationIdentifier is a primitive long holding a Station's id, not an object link, and it
     * reads 0 when never set.
     */
    public long realmGet$stationIdentifier();
    public void realmSet$stationIdentifier(long value);
}
