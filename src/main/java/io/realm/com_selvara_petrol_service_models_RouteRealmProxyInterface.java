/*
 * Declares the Realm accessor pairs for a Route between a source and a target point. The Route
 * holds geohashes and latitude/longitude pairs for both ends, plus travel time, distance,
 * transport type, name and a polyline String. Its identifier is a String rather than a long.
 */
package io.realm;

public interface com_selvara_petrol_service_models_RouteRealmProxyInterface {
    public long realmGet$updateTimestampMillis();
    public void realmSet$updateTimestampMillis(long value);
    /**
     * expectedTravelTime, distance and the four coordinates are primitive doubles, so they read
     * 0.0 rather than null when unset.
     */
    public double realmGet$expectedTravelTime();
    public void realmSet$expectedTravelTime(double value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Each end of the route is stored twice, as a geohash String and as a latitude/longitude pair,
     * and this interface does not keep the two in step.
     */
    public String realmGet$sourceGeoHash();
    public void realmSet$sourceGeoHash(String value);
    public double realmGet$srcLat();
    public void realmSet$srcLat(double value);
    public double realmGet$srcLng();
    public void realmSet$srcLng(double value);
    public String realmGet$targetGeoHash();
    public void realmSet$targetGeoHash(String value);
    public double realmGet$trgLat();
    public void realmSet$trgLat(double value);
    public double realmGet$trgLng();
    public void realmSet$trgLng(double value);
    public String realmGet$transportType();
    public void realmSet$transportType(String value);
    public String realmGet$polyline();
    public void realmSet$polyline(String value);
}
