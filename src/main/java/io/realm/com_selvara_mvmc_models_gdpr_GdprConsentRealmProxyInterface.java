/*
 * Declares the Realm accessor pairs for a GdprConsent: a long identifier, state and state-change
 * time as Strings, a body String, and a nullable Long version.
 */
package io.realm;

public interface com_selvara_mvmc_models_gdpr_GdprConsentRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$stateChangeTime();
    public void realmSet$stateChangeTime(String value);
    public String realmGet$_state();
    public void realmSet$_state(String value);
    public Long realmGet$version();
    public void realmSet$version(Long value);
    public String realmGet$body();
    public void realmSet$body(String value);
}
