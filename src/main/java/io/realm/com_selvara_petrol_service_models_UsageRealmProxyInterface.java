/*
 * Declares the Realm accessor pairs for a Usage: monthly cost and savings as Strings, and a
 * nullable Long user id rather than a User link.
 */
package io.realm;

public interface com_selvara_petrol_service_models_UsageRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$monthlyCost();
    public void realmSet$monthlyCost(String value);
    public String realmGet$monthlySavings();
    public void realmSet$monthlySavings(String value);
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
}
