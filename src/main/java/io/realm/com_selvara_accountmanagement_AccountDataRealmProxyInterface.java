/*
 * Declares getter and setter pairs, named with realmGet$ and realmSet$ prefixes, for five String
 * fields. The interface holds no state; implementers decide how each value is read and stored.
 */
package io.realm;

public interface com_selvara_accountmanagement_AccountDataRealmProxyInterface {
    public String realmGet$accountTypeIdentifier();
    public void realmSet$accountTypeIdentifier(String value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$tokenKey();
    public void realmSet$tokenKey(String value);
    public String realmGet$tokenSecret();
    public void realmSet$tokenSecret(String value);
}
