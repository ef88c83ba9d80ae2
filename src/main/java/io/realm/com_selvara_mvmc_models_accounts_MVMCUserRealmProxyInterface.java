/*
 * Declares getter and setter pairs for a user record's fields, with both methods of a pair using
 * one type; most are String, alongside an int identifier, a boxed Long join field and a boolean
 * verification flag.
 */
package io.realm;

public interface com_selvara_mvmc_models_accounts_MVMCUserRealmProxyInterface {
    public String realmGet$loginType_();
    public void realmSet$loginType_(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    /**
     * The identifier here is a primitive int, narrower than the long identifier of the location
     * record.
     */
    public int realmGet$identifier();
    public void realmSet$identifier(int value);
    public String realmGet$discoverableServices_();
    public void realmSet$discoverableServices_(String value);
    public String realmGet$petrolAccount_();
    public void realmSet$petrolAccount_(String value);
    public String realmGet$kleenAccount_();
    public void realmSet$kleenAccount_(String value);
    public String realmGet$gender_();
    public void realmSet$gender_(String value);
    public String realmGet$birthday_();
    public void realmSet$birthday_(String value);
    /**
     * The _dateJoined value is a boxed Long, so its getter may return null, and unboxing that
     * throws NullPointerException.
     */
    public Long realmGet$_dateJoined();
    public void realmSet$_dateJoined(Long value);
    public String realmGet$homeCountryCode();
    public void realmSet$homeCountryCode(String value);
    public String realmGet$nationalityCountryCode();
    public void realmSet$nationalityCountryCode(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * A primitive boolean, so this flag always reads true or false, never null.
     */
    public boolean realmGet$emailHasBeenVerified();
    public void realmSet$emailHasBeenVerified(boolean value);
    public String realmGet$address();
    public void realmSet$address(String value);
}
