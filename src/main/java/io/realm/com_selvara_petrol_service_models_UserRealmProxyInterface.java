/*
 * Declares the Realm accessor pairs for a User: a long identifier and String fields for system,
 * locale, icon URL, user name and savings.
 */
package io.realm;

public interface com_selvara_petrol_service_models_UserRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$system();
    public void realmSet$system(String value);
    public String realmGet$localeIdentifier();
    public void realmSet$localeIdentifier(String value);
    public String realmGet$iconUrlString();
    public void realmSet$iconUrlString(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    /**
     * savings is a String, so numeric use requires parsing.
     */
    public String realmGet$savings();
    public void realmSet$savings(String value);
}
