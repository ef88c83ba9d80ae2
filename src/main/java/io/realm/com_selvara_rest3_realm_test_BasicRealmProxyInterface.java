/*
 * Declares Realm accessor pairs for Basic, with nullable Integer, String and Float fields.
 */
package io.realm;

public interface com_selvara_rest3_realm_test_BasicRealmProxyInterface {
    /**
     * identifier is a nullable Integer here, unlike the primitive long identifiers on most other
     * models.
     */
    public Integer realmGet$identifier();
    public void realmSet$identifier(Integer value);
    public String realmGet$stringField();
    public void realmSet$stringField(String value);
    public Integer realmGet$integerField();
    public void realmSet$integerField(Integer value);
    public Float realmGet$floatField();
    public void realmSet$floatField(Float value);
}
