/*
 * Turns location and visit records into the two output forms used by the rest of the SDK: JSON
 * objects for the API (locationToJson, visitToJson) and pipe-separated text lines for file storage
 * (locationToString, visitPlaceToString). Each builder formats timestamps with a fr_FR
 * SimpleDateFormat in the device's default time zone, then builds a hash from coordinates,
 * accuracy and date to give the event an id. The JSON builders take consent flags stored on the
 * record, while the string builders read consent afresh from SPTCmpStorageInterfaceImpl at the
 * time of the call. visitPlaceToString runs formatNul on the visit first, so it changes the visit
 * it is given.
 */
package com.lorveria;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class in charge of formatting Data for API use
 */
class SPTJsonBuilder {

    /**
     * Replaces the literal text "null" with an empty string in the visit's place and address
     * fields, changing the visit in place. Each getter checked here must return a non-null string,
     * since equals is called on its result.
     */
    public static void formatNul(SPTVisit visit){
        if(visit.getPlaceName().equals("null")){
            visit.setPlaceName("");
        }
        if(visit.getOsmType().equals("null")){
            visit.setOsmType("");
        }
        if(visit.getOsmId().equals("null")){
            visit.setOsmId("");
        }
        if(visit.getPlaceClass().equals("null")){
            visit.setPlaceClass("");
        }
        if(visit.getExtraTags().equals("null")){
            visit.setExtraTags("");
        }
        if(visit.getCity().equals("null")){
            visit.setCity("");
        }
        if(visit.getCityDistrict().equals("null")){
            visit.setCityDistrict("");
        }
        if(visit.getCountry().equals("null")){
            visit.setCountry("");
        }
        if(visit.getCountryCode().equals("null")){
            visit.setCountryCode("");
        }
        if(visit.getCounty().equals("null")){
            visit.setCounty("");
        }
        if(visit.getHouseNumber().equals("null")){
            visit.setHouseNumber("");
        }
        if(visit.getPostCode().equals("null")){
            visit.setPostCode("");
        }
        if(visit.getRoad().equals("null")){
            visit.setRoad("");
        }
        if(visit.getState().equals("null")){
            visit.setState("");
        }
        if(visit.getSuburb().equals("null")){
            visit.setSuburb("");
        }
        if(visit.getScore().equals("null")){
            visit.setScore("");
        }
        if(visit.getDisplayName().equals("null")){
            visit.setDisplayName("");
        }
    }

    /**
     * returns bundleIdentifier required for the API
     */
    public static String bundleIdentifier(Context context){
        // Returns the host app's package name, or an empty string when no context is given, so the
        // last field of a stored line is never null.
        if (context != null) {
            return context.getPackageName();
        } else {
            return "";
        }
    }

    /**
     * format location to JSON
     */
    static JSONObject locationToJson(String s, SPTLocation location){
        // The "ZZZ" pattern adds an RFC 822 zone to the date, for example "2020-01-31 14:05:00
        // +0100", so the API receives local time with its offset.
        Locale locale = new Locale("fr", "FR");
        String pattern = "yyyy-MM-dd HH:mm:ss ZZZ";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        String date = simpleDateFormat.format(new Date(location.getTime()));
        try {
            // The hash input joins s, latitude, longitude, the unrounded float accuracy and the
            // zoned date with ";", so the same location seen again with the same s gives the same
            // eventId.
            String hashData = s + ";"+location.getLatitude()+";"+location.getLongitude()+";"+location.getAccuracy()+";"+date;
            String eventId = SPTNetworkManager.sha256(hashData);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("localDate", date);
            jsonObject.put("latitude", location.getLatitude());
            jsonObject.put("longitude", location.getLongitude());
            // Accuracy is sent rounded to a whole number, so 12.6 becomes 13, unlike the unrounded
            // value used in the hash above.
            jsonObject.put("accuracy", Math.round(location.getAccuracy()));
            jsonObject.put("eventId", eventId);

            // Consent flags come from the location object, so they reflect consent at the time it
            // was captured, not at send time.
            jsonObject.put("consentMedia", location.getConsentGeoMedia());
            jsonObject.put("consentData", location.getConsentGeoData());


            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException is printed and turned into a null result, so callers must handle
            // null.
            return null;
        }
    }

    /**
     * convert location to String
     * (Required for file storage)
     */
    public static String locationToString(String s, SPTLocation location, Context context) {
        // Builds one storage line with twelve "|"-separated fields ending in a newline, with the
        // date written without a zone.
        long unixTime = location.getTime();
        Locale locale = new Locale("fr", "FR");
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        String date = simpleDateFormat.format(new Date(unixTime));
        // The Calendar uses the default time zone and is only read for its zone and day of week.
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTimeInMillis(unixTime);

        // Consent here is read from storage at call time, not taken from the location.
        SPTCmpStorageInterfaceImpl sptcmpStorageInterface =  new SPTCmpStorageInterfaceImpl();
        boolean consentData = sptcmpStorageInterface.getGeoData(context);
        boolean consentMedia = sptcmpStorageInterface.getGeoMedia(context);

        TimeZone tz = calendar.getTimeZone();
        int rawOffset = tz.getRawOffset();
        // Raw offset excludes daylight saving and is converted to whole minutes, so a zone at
        // UTC+1 gives 3600000 ms and stores 60 even during summer time.
        long offset = TimeUnit.MINUTES.convert(rawOffset, TimeUnit.MILLISECONDS);

        // This hash uses the rounded accuracy and omits s, so it differs from the eventId input in
        // locationToJson.
        String hashData = location.getLatitude() + ";" + location.getLongitude() + ";" + Math.round(location.getAccuracy()) + ";" + date;

        // Field order is fixed and defines the stored line layout: s, latitude, longitude, rounded
        // accuracy, date, offset in minutes, day of week (Calendar.SUNDAY = 1 through SATURDAY =
        // 7), hash, the literal "and", data consent, media consent, package name.
        String[] array = {
                s,
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                String.valueOf(Math.round(location.getAccuracy())),
                date,
                String.valueOf(offset),
                String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)),
                SPTNetworkManager.sha1(hashData),
                "and",
                consentData ? "1" : "0",
                consentMedia ? "1" : "0",
                bundleIdentifier(context)
        };

        // TextUtils.join places "|" between fields; the trailing newline makes each record one
        // line of the file.
        return TextUtils.join("|", array) + "\n";
    }

    /**
     * format visit to JSON
     */
    static JSONObject visitToJson(String s, SPTVisit visit){
        Locale locale = new Locale("fr", "FR");
        String pattern = "yyyy-MM-dd HH:mm:ss ZZZ";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        // visit.getArrival() is formatted directly here; DateFormat.format accepts a Number as
        // milliseconds, giving the same text as the Date form below.
        String arrival = simpleDateFormat.format(visit.getArrival());
        try {
            String hashData = s + ";"+visit.getLatitude()+";"+visit.getLongitude()+";"+visit.getAccuracy()+";"+arrival;
            String eventId = SPTNetworkManager.sha256(hashData);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("localArrival", simpleDateFormat.format(new Date(visit.getArrival())));
            jsonObject.put("localDeparture", simpleDateFormat.format(new Date(visit.getDeparture())));
            // Duration is the raw difference in milliseconds, sent as a string; visitPlaceToString
            // stores minutes instead.
            jsonObject.put("duration", String.valueOf(visit.getDeparture()-visit.getArrival()));
            jsonObject.put("latitude", visit.getLatitude());
            jsonObject.put("longitude", visit.getLongitude());
            jsonObject.put("accuracy", Math.round(visit.getAccuracy()));
            jsonObject.put("eventId", eventId);

            jsonObject.put("consentMedia", visit.getConsentGeoMedia());
            jsonObject.put("consentData", visit.getConsentGeoData());

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * convert visit to String
     * (Required for file storage)
     */
    public static String visitPlaceToString(String s, SPTVisit visit, Context context) {

        // Normalizes "null" fields first, which also alters the visit object held by the caller.
        formatNul(visit);

        long arrival = visit.getArrival();
        long departure = visit.getDeparture();

        Locale locale = new Locale("fr", "FR");
        String pattern = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        String arrivalDate = simpleDateFormat.format(arrival);
        String departureDate = simpleDateFormat.format(departure);
        Calendar arrivalCal = Calendar.getInstance(locale);
        arrivalCal.setTimeInMillis(arrival);
        Calendar departureCal = Calendar.getInstance(locale);
        departureCal.setTimeInMillis(departure);

        SPTCmpStorageInterfaceImpl sptcmpStorageInterface =  new SPTCmpStorageInterfaceImpl();
        boolean consentData = sptcmpStorageInterface.getGeoData(context);
        boolean consentMedia = sptcmpStorageInterface.getGeoMedia(context);

        TimeZone tz = arrivalCal.getTimeZone();
        int rawOffset = tz.getRawOffset();
        // The offset is taken from the arrival calendar only; departure shares the same default
        // zone, so its offset is not stored separately.
        long offset = TimeUnit.MINUTES.convert(rawOffset, TimeUnit.MILLISECONDS);
        // Unlike the JSON eventId, this hash covers both arrival and departure dates and uses the
        // rounded accuracy.
        String hashData = visit.getLatitude() + ";" + visit.getLongitude()
                + ";" + Math.round(visit.getAccuracy()) + ";" + arrivalDate + ";" + departureDate;

        // The 33 fields keep a fixed order that defines the stored visit layout; duration is in
        // whole minutes by integer division, so 150000 ms gives 2.
        String[] array = {
                s,
                arrivalDate,
                departureDate,
                String.valueOf(offset),
                String.valueOf(Math.round(visit.getAccuracy())),
                String.valueOf(visit.getLatitude()),
                String.valueOf(visit.getLongitude()),
                String.valueOf(visit.getPlaceName()),
                String.valueOf(visit.getPlaceType()),
                String.valueOf(visit.getPlaceClass()),
                String.valueOf(visit.getDisplayName()),
                String.valueOf(visit.getOsmType()),
                String.valueOf((departure-arrival)/60000),
                String.valueOf(visit.getExtraTags()),
                String.valueOf(visit.getCity()),
                String.valueOf(visit.getCityDistrict()),
                String.valueOf(visit.getCountry()),
                String.valueOf(visit.getCountryCode()),
                String.valueOf(visit.getCounty()),
                String.valueOf(visit.getHouseNumber()),
                String.valueOf(visit.getPostCode()),
                String.valueOf(visit.getRoad()),
                String.valueOf(visit.getState()),
                String.valueOf(visit.getSuburb()),
                String.valueOf(visit.getOsmId()),
                String.valueOf(visit.getScore()),
                String.valueOf(arrivalCal.get(Calendar.DAY_OF_WEEK)),
                String.valueOf(departureCal.get(Calendar.DAY_OF_WEEK)),
                SPTNetworkManager.sha1(hashData),
                "and",
                consentData ? "1" : "0",
                consentMedia ? "1" : "0",
                bundleIdentifier(context)
        };

        // Removes every "|" inside field values so that no value can split into extra columns when
        // the line is read back.
        for (int i = 0; i < array.length; i++) {
            array[i] = array[i].replaceAll("\\|", "");
        }

        return TextUtils.join("|", array) + "\n";
    }
}
