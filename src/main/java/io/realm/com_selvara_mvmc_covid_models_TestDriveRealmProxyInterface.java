/*
 * Declares one getter and one setter for each field of a location record, named realmGet$ or
 * realmSet$ plus the field name, with both methods of a pair using the same type.
 */
package io.realm;

public interface com_selvara_mvmc_covid_models_TestDriveRealmProxyInterface {
    public String realmGet$accessInstructions();
    public void realmSet$accessInstructions(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$streetAddress();
    public void realmSet$streetAddress(String value);
    public String realmGet$zipCode();
    public void realmSet$zipCode(String value);
    /**
     * The identifier is a primitive long, so it can never be null, unlike the boxed Double fields.
     */
    public long realmGet$identifier();
    public void realmSet$identifier(long value);
    /**
     * Boxed Double coordinates may come back null, and unboxing that into a double throws
     * NullPointerException.
     */
    public Double realmGet$_latitude();
    public void realmSet$_latitude(Double value);
    public Double realmGet$_longitude();
    public void realmSet$_longitude(Double value);
    public String realmGet$iconURL();
    public void realmSet$iconURL(String value);
    public String realmGet$organization();
    public void realmSet$organization(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$_openingHours();
    public void realmSet$_openingHours(String value);
    /**
     * _x and _y are boxed Double as well, so their getters need the same null check.
     */
    public Double realmGet$_x();
    public void realmSet$_x(Double value);
    public Double realmGet$_y();
    public void realmSet$_y(Double value);
}
