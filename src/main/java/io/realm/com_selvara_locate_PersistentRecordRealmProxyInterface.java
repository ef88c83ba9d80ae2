/*
 * Declares getter and setter pairs for two String fields, raw and uuid.
 */
package io.realm;

public interface com_selvara_locate_PersistentRecordRealmProxyInterface {
    public String realmGet$raw();
    public void realmSet$raw(String value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
}
