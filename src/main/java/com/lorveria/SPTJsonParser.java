/*
 * Copies reverse-geocoding fields from a JSON object into a visit, one setter per known key, and
 * reports whether anything was present. Keys that are absent leave the visit's existing values in
 * place, and a JSON null is read back by getString as the text "null", which
 * SPTJsonBuilder.formatNul later blanks.
 */
package com.lorveria;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json parsing utility
 */
class SPTJsonParser {

    /**
     * Returns false without touching the visit when the object has no keys; otherwise returns true
     * even if none of the expected keys matched.
     */
    public static boolean ToVisit(JSONObject jsonReverse, SPTVisit visit) throws JSONException {

        if (jsonReverse.length() > 0 ) {
            // Each value goes through getString, so numbers such as osm_id or score are stored as
            // their text form.
            if (jsonReverse.has("display_name")) visit.setDisplayName(jsonReverse.getString("display_name"));
            if (jsonReverse.has("country")) visit.setCountry(jsonReverse.getString("country"));
            if (jsonReverse.has("city")) visit.setCity(jsonReverse.getString("city"));
            if (jsonReverse.has("city_district"))
                visit.setCityDistrict(jsonReverse.getString("city_district"));
            if (jsonReverse.has("country_code"))
                visit.setCountryCode(jsonReverse.getString("country_code"));
            if (jsonReverse.has("county")) visit.setCounty(jsonReverse.getString("county"));
            if (jsonReverse.has("house_number"))
                visit.setHouseNumber(jsonReverse.getString("house_number"));
            if (jsonReverse.has("postcode")) visit.setPostCode(jsonReverse.getString("postcode"));
            if (jsonReverse.has("road")) visit.setRoad(jsonReverse.getString("road"));
            if (jsonReverse.has("state")) visit.setState(jsonReverse.getString("state"));
            if (jsonReverse.has("suburb")) visit.setSuburb(jsonReverse.getString("suburb"));
            if (jsonReverse.has("extra_tags"))
                visit.setExtraTags(jsonReverse.getString("extra_tags"));
            if (jsonReverse.has("place_name"))
                visit.setPlaceName(jsonReverse.getString("place_name"));
            if (jsonReverse.has("osm_type")) visit.setOsmType(jsonReverse.getString("osm_type"));
            if (jsonReverse.has("osm_id")) visit.setOsmId(jsonReverse.getString("osm_id"));
            if (jsonReverse.has("place_class"))
                visit.setPlaceClass(jsonReverse.getString("place_class"));
            if (jsonReverse.has("place_type"))
                visit.setPlaceType(jsonReverse.getString("place_type"));
            if (jsonReverse.has("score")) visit.setScore(jsonReverse.getString("score"));

            return true;
        } else {
            return false;
        }
    }
}
