/*
 * Declares the Realm accessor pairs for an ExchangeRate between a source and a target currency
 * code. It is stamped with a primitive long update time in milliseconds.
 */
package io.realm;

public interface com_selvara_petrol_service_models_ExchangeRateRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public long realmGet$updateTimestampMillis();
    public void realmSet$updateTimestampMillis(long value);
    public String realmGet$sourceCurrencyCode();
    public void realmSet$sourceCurrencyCode(String value);
    public String realmGet$targetCurrencyCode();
    public void realmSet$targetCurrencyCode(String value);
    /**
     * rate is held as a String, so it must be parsed before use in calculations.
     */
    public String realmGet$rate();
    public void realmSet$rate(String value);
}
