/*
 * Plain holder for one visit. The times, position, accuracy and the two consent flags are only
 * read, while the address fields, which all start empty, are set one at a time. getLocation turns
 * the stored position into an Android Location, and isFilteredVisit lets a visit group test the
 * visit against its filter.
 */
package com.lorveria;

import android.location.Location;

/** A stay of the device at a place: when, where, and the address found for it. */
class SPTVisit {

    /** Tells the visits that a visit group keeps. */
    interface SPTVisitFilter {
        boolean matches(SPTVisit visit);
    }

    private long arrival;
    private long departure;
    private double latitude;
    private double longitude;
    private float accuracy;
    private boolean consentGeoData;
    private boolean consentGeoMedia;
    /**
     * Every text field starts as an empty string rather than null, so readers can compare or
     * concatenate without a null check until a setter stores something else.
     */
    private String placeName = "";
    private String osmType = "";
    private String osmId = "";
    private String placeClass = "";
    private String placeType = "";
    private String extraTags = "";
    private String city = "";
    private String cityDistrict = "";
    private String country = "";
    private String countryCode = "";
    private String county = "";
    private String houseNumber = "";
    private String postCode = "";
    private String road = "";
    private String state = "";
    private String suburb = "";
    /**
     * score is kept as a string like the address fields, not as a number.
     */
    private String score = "";
    private String displayName = "";

    long getArrival() {
        return arrival;
    }

    long getDeparture() {
        return departure;
    }

    double getLatitude() {
        return latitude;
    }

    double getLongitude() {
        return longitude;
    }

    float getAccuracy() {
        return accuracy;
    }

    boolean getConsentGeoData() {
        return consentGeoData;
    }

    boolean getConsentGeoMedia() {
        return consentGeoMedia;
    }

    String getPlaceName() {
        return placeName;
    }

    void setPlaceName(String placeName) {
        // Setters store whatever they are given, null included, so the empty default holds only
        // until the first call.
        this.placeName = placeName;
    }

    String getOsmType() {
        return osmType;
    }

    void setOsmType(String osmType) {
        this.osmType = osmType;
    }

    String getOsmId() {
        return osmId;
    }

    void setOsmId(String osmId) {
        this.osmId = osmId;
    }

    String getPlaceClass() {
        return placeClass;
    }

    void setPlaceClass(String placeClass) {
        this.placeClass = placeClass;
    }

    String getPlaceType() {
        return placeType;
    }

    void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    String getExtraTags() {
        return extraTags;
    }

    void setExtraTags(String extraTags) {
        this.extraTags = extraTags;
    }

    String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    String getCityDistrict() {
        return cityDistrict;
    }

    void setCityDistrict(String cityDistrict) {
        this.cityDistrict = cityDistrict;
    }

    String getCountry() {
        return country;
    }

    void setCountry(String country) {
        this.country = country;
    }

    String getCountryCode() {
        return countryCode;
    }

    void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    String getCounty() {
        return county;
    }

    void setCounty(String county) {
        this.county = county;
    }

    String getHouseNumber() {
        return houseNumber;
    }

    void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    String getPostCode() {
        return postCode;
    }

    void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    String getRoad() {
        return road;
    }

    void setRoad(String road) {
        this.road = road;
    }

    String getState() {
        return state;
    }

    void setState(String state) {
        this.state = state;
    }

    String getSuburb() {
        return suburb;
    }

    void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    String getScore() {
        return score;
    }

    void setScore(String score) {
        this.score = score;
    }

    String getDisplayName() {
        return displayName;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    Location getLocation() {
        // A new Location is built on every call, so changes to the returned object never reach the
        // visit; the provider name is only a label, and the time stays 0.
        Location location = new Location("visit");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        return location;
    }

    boolean isFilteredVisit(SPTVisitFilter filter) {
        // The filter alone decides, so the visit group's own rule sets what counts as a match.
        return filter.matches(this);
    }
}
