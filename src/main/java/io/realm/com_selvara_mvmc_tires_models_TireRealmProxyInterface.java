/*
 * Declares the Realm accessor pairs for a Tire: name, image and brand strings, vehicle type and
 * season. It also holds two primitive boolean flags, isReinforced and isRunFlat.
 */
package io.realm;

public interface com_selvara_mvmc_tires_models_TireRealmProxyInterface {
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$_imageURL();
    public void realmSet$_imageURL(String value);
    public String realmGet$_brandName();
    public void realmSet$_brandName(String value);
    public String realmGet$_brandImageURL();
    public void realmSet$_brandImageURL(String value);
    public String realmGet$_brandImageTier();
    public void realmSet$_brandImageTier(String value);
    public String realmGet$_vehicleType();
    public void realmSet$_vehicleType(String value);
    /**
     * Being primitive, isReinforced and isRunFlat can never be null and read false when never set.
     */
    public boolean realmGet$isReinforced();
    public void realmSet$isReinforced(boolean value);
    public boolean realmGet$isRunFlat();
    public void realmSet$isRunFlat(boolean value);
    public String realmGet$_season();
    public void realmSet$_season(String value);
}
