/*
 * Declares the Realm accessor pairs for a GasShortage: a String identifier, a start time in
 * milliseconds, a gas type, and a nullable Long station id.
 */
package io.realm;

public interface com_selvara_petrol_service_models_GasShortageRealmProxyInterface {
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public long realmGet$sinceTimestampMillis();
    public void realmSet$sinceTimestampMillis(long value);
    public String realmGet$gasType();
    public void realmSet$gasType(String value);
    /**
     * stationId is a plain nullable Long and not a link to a Station.
     */
    public Long realmGet$stationId();
    public void realmSet$stationId(Long value);
}
