/*
 * Declares realmGet$ and realmSet$ accessor pairs for five fields: priority is an int and the
 * other four are Strings. Storage is left to implementers.
 */
package io.realm;

public interface com_selvara_ads_api_MediaRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public int realmGet$priority();
    public void realmSet$priority(int value);
    public String realmGet$_artworkURL();
    public void realmSet$_artworkURL(String value);
    public String realmGet$_linkURL();
    public void realmSet$_linkURL(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
