/*
 * Declares the Realm accessor pairs for a StationUpdate: an update type String, links to the
 * Station and the User involved, and a nullable Long creation time in milliseconds.
 */
package io.realm;

import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.service.models.User;

public interface com_selvara_petrol_service_models_StationUpdateRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$updateType();
    public void realmSet$updateType(String value);
    public Station realmGet$station();
    public void realmSet$station(Station value);
    public User realmGet$updatedBy();
    public void realmSet$updatedBy(User value);
    /**
     * creationTimestampMillis is boxed and may be null, unlike the primitive timestamps on Station
     * and GasPrice.
     */
    public Long realmGet$creationTimestampMillis();
    public void realmSet$creationTimestampMillis(Long value);
}
