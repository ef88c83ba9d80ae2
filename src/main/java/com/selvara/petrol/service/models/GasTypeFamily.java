/*
 * Describes fuel-type families, each a slug mapped to a localized title plus an ordered list of
 * GasType values, and a singleton repository that decides which families apply in the user's
 * current country. The repository parses a bundled property-list resource into lists of families
 * keyed by lowercase country code, picks an initial country from saved preferences or the phone's
 * SIM or network country, and saves each accepted change back to preferences. Once started with
 * both location permissions, it receives low-power location updates, reverse-geocodes a new
 * position and switches country, notifying registered observers when the code actually changes.
 * Families travel between components as Parcelables that encode their gas types by enum ordinal.
 */
package com.selvara.petrol.service.models;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvara.petrol.service.R;
import com.selvara.rest3.Rest3;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * A family's slug must be a key of resByName, because the constructor rejects any other slug; this
 * limits both the plist's family names and parcelled slugs to those keys.
 */
public class GasTypeFamily implements Parcelable {

    private static final Logger logger = LoggerFactory.getLogger(GasTypeFamily.class);

    // constant slugs
    public static String SP95 = "sp95";
    public static String SP95_E10 = "sp95+e10";
    public static String SP98 = "sp98";
    public static String GO = "go";
    public static String DIESEL_PLUS = "diesel+";
    public static String E_DIESEL = "ediesel";
    public static String GPL = "gpl";
    public static String E85 = "e85";
    public static String SP = "sp";


    // slug
    private final String slug;
    private final int titleResId;

    private final List<GasType> gasTypes;
    private final List<String> gasTypesSlugs;

    /**
     * Maps each accepted slug to its title string resource; both "e_diesel" and the E_DIESEL slug
     * "ediesel" resolve to the same title, so either spelling builds a family.
     */
    private static final Map<String, Integer> resByName =
            new HashMap<String, Integer>(){{
                put(SP95, R.string.gas_type_family_sp95);
                put(SP, R.string.gas_type_family_sp);
                put(SP98, R.string.gas_type_family_sp98);
                put(SP95_E10, R.string.gas_type_family_sp95_e10);
                put(E85, R.string.gas_type_family_e85);
                put(GPL, R.string.gas_type_family_gpl);
                put(GO, R.string.gas_type_family_go);
                put(DIESEL_PLUS, R.string.gas_type_family_diesel_plus);
                put("e_diesel", R.string.gas_type_family_e_diesel);
                put(E_DIESEL, R.string.gas_type_family_e_diesel);
            }};


    public GasTypeFamily(String slug, List<GasType> gasTypes) {
        this.slug = slug;

        // An unknown slug such as "sp100" fails here with a RuntimeException; null fails too,
        // since no null key was put into the map.
        if (!resByName.containsKey(slug)) {
            throw new RuntimeException(String.format("Don't know gas type family named '%s'", slug));
        }

        this.titleResId = resByName.get(slug);
        this.gasTypes = gasTypes;
        // Slugs are computed once, in the same order as gasTypes, so index i of both lists refers
        // to the same gas type; gasTypes itself is kept as the passed reference.
        this.gasTypesSlugs = new ArrayList<>(gasTypes.size());
        for (GasType t : gasTypes) {
            this.gasTypesSlugs.add(t.slug());
        }
    }

    public String getSlug() { return this.slug; }
    public List<GasType> getGasTypes() { return this.gasTypes; }
    public List<String> getGasTypesSlugs() { return this.gasTypesSlugs; }
    /**
     * Resolved through the given context on every call, so the text comes from that context's
     * resources.
     */
    public String getTitle(Context context) { return context.getString(this.titleResId); }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is slug first, then the ordinal array; createFromParcel must read in exactly
        // this order.
        dest.writeString(this.slug);
        // Gas types are encoded by enum ordinal, so reordering GasType's constants changes what
        // existing parcels decode to; for example, a family holding the types with ordinals 0 and
        // 3 writes the array [0, 3].
        int[] gasTypeIntValues = new int[this.gasTypes.size()];
        for (int i = 0; i < gasTypes.size(); i++) {
            GasType gasType = this.gasTypes.get(i);
            gasTypeIntValues[i] = gasType.ordinal();
        }
        dest.writeIntArray(gasTypeIntValues);
    }

    /**
     * Rebuilds a family through the public constructor, so a parcelled slug is validated again
     * against resByName and the slug list is regenerated rather than read.
     */
    public static final Creator<GasTypeFamily> CREATOR
            = new Creator<GasTypeFamily>() {
        public GasTypeFamily createFromParcel(Parcel in) {
            String slug = in.readString();
            int[] gasTypeIntValues = in.createIntArray();
            List<GasType> gasTypes = new ArrayList<GasType>(gasTypeIntValues.length) {{
                for (int ordinal : gasTypeIntValues) {
                    // Each ordinal indexes GasType.values(); an ordinal outside that array throws
                    // ArrayIndexOutOfBoundsException.
                    add(GasType.values()[ordinal]);
                }
            }};

            return new GasTypeFamily(slug, gasTypes);
        }

        public GasTypeFamily[] newArray(int size) {
            return new GasTypeFamily[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        // Also handles null, since instanceof is false for null.
        if (!(o instanceof GasTypeFamily)) return false;

        GasTypeFamily b = ((GasTypeFamily) o);
        // Two families are equal only when the slugs match and the gas-type lists hold the same
        // types in the same order; titleResId follows from the slug and gasTypesSlugs from the
        // list.
        return this.getSlug().equals(b.getSlug()) && this.gasTypes.equals(b.gasTypes);
    }

    @Override
    public String toString() {
        return "GasTypeFamily(" + this.slug + ")";
    }


    /**
     * Owns the per-country family lists and the current country, and listens to the Google API
     * client for connection events and to the fused location provider for position updates.
     */
    public static class Repository implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
        /**
         * Called synchronously on the thread running setCurrentCountryCode, with the code as
         * stored, which keeps the casing of its source (for example, a geocoder result may arrive
         * uppercase).
         */
        public interface Observer {
            void onCountryChanged(String countryCode);
        }

        private final static int MIN_DISTANCE_CHANGE = 10000;

        private Context context;
        private GoogleApiClient apiClient = null;

        /**
         * Keys of the bundled property list: the root is an array of dictionaries, each with
         * countryCode and a gasTypeFamilies array whose entries carry a family name and a gasTypes
         * array of gas type names.
         */
        static String kGasTypeFamiliesKey = "gasTypeFamilies";
        static String kFamilyNameKey = "name";
        static String kGasTypesKey = "gasTypes";
        /**
         * Fallback country used whenever a requested code has no non-empty family list.
         */
        static String kDefaultCountryCode = "fr";
        static String kCountryCodeKey = "countryCode";

        /**
         * SharedPreferences key for the saved current country code, stored in a preferences file
         * named after this class.
         */
        static String kCountryCodeDefaultName = "com.selvara.RMGasTypeFamilyRepository.countryCode";

        private String currentCountryCode = null;
        /**
         * Keys are lowercase country codes; every lookup lowercases first, while
         * currentCountryCode keeps the casing it was set with.
         */
        private Map<String, List<GasTypeFamily>> byCountryCode;

        private Location lastLocation = null;


        /**
         * Lazily created singleton; lock makes concurrent first calls build a single instance.
         */
        private static Repository instance = null;
        private static final Object lock = new Object();

        public static Repository getInstance() {
            synchronized (lock) {
                // The first call constructs the repository, which opens and parses the plist
                // resource on the calling thread.
                if(instance == null)
                    instance = new Repository(Rest3.getContext());

                return instance;
            }
        }

        /**
         * Falls back to the default when unset; once the constructor has run, the field is already
         * non-null, because setCurrentCountryCode either returns early on a non-null value or
         * assigns one.
         */
        public String getCurrentCountryCode() {
            if (currentCountryCode == null) {
                currentCountryCode = kDefaultCountryCode;
            }

            return currentCountryCode;
        }


        /**
         * Appends the families of every country dictionary to byCountryCode; a country listed
         * twice, for example as "FR" and as "fr", gets one merged list because codes are
         * lowercased before the lookup. A missing country code, a missing family array or an
         * unknown gas type name aborts loading with a RuntimeException.
         */
        private void loadUserInfo(NSArray gasTypeNamesByCountryByName) {
            for (int i = 0; i < gasTypeNamesByCountryByName.count(); i++) {
                // Read the dictionary related to country
                NSDictionary countryUserInfo =
                        ((NSDictionary) gasTypeNamesByCountryByName.objectAtIndex(i));
                NSString countryCode = ((NSString) countryUserInfo.objectForKey(kCountryCodeKey));

                if (countryCode == null)
                    throw new RuntimeException("Invalid gas type family repository: no country code");

                NSArray valueByCountryByName =
                        ((NSArray) countryUserInfo.objectForKey(kGasTypeFamiliesKey));

                if(valueByCountryByName == null)
                    throw new RuntimeException("Invalid gas type family repository: no families");

                // conversion of country code to lowercase
                String lowerCaseCode = countryCode.toString().toLowerCase();

                // we search for the family related to this code
                List<GasTypeFamily> families = this.byCountryCode.get(lowerCaseCode);
                // The list is created once per lowercase code and then appended to, so family
                // order follows the order of entries in the plist.
                if (families == null) {
                    families = new ArrayList<>();
                    this.byCountryCode.put(lowerCaseCode, families);
                }

                // We loop through all families of gas type by name for the country
                for (int j = 0; j < valueByCountryByName.count(); j++) {
                    // we select the gas type by name
                    NSDictionary valuesByName =
                            ((NSDictionary) valueByCountryByName.objectAtIndex(j));
                    NSString name = ((NSString) valuesByName.objectForKey(kFamilyNameKey));

                    List<GasType> types = new ArrayList<>();
                    NSArray gasTypesName = ((NSArray) valuesByName.objectForKey(kGasTypesKey));

                    for (int k = 0; k < gasTypesName.count(); k++) {
                        NSString gasTypeName = ((NSString) gasTypesName.objectAtIndex(k));
                        GasType type = GasType.with(gasTypeName.toString());
                        // A null from GasType.with is turned into an error that names both the gas
                        // type and the family.
                        if (type == null)
                            throw new RuntimeException("Invalid gas type \"" + gasTypeName
                                    + "\" for family \"" + name + "\"");

                        types.add(type);
                    }

                    // The family name becomes the slug, so it must be one of the resByName keys or
                    // the constructor throws.
                    GasTypeFamily family = new GasTypeFamily(name.toString(), types);
                    families.add(family);
                }
            }
        }

        /**
         * True while fused location updates are registered; stops onConnected from registering
         * this listener a second time after a reconnect.
         */
        private boolean updatingLocation = false;
        /**
         * Last position that was successfully reverse-geocoded; later positions within 50 km of it
         * skip geocoding.
         */
        private Location previousLocation = null;

        /**
         * Order matters: observers and byCountryCode are created and the plist is loaded before
         * setCurrentCountryCode runs, since that call reads both; no observer can be registered
         * yet, so the initial choice notifies nobody.
         */
        private Repository(Context context) {
            byCountryCode = new HashMap<>();
            observers = new HashSet<>();

            this.context = context;

            NSArray gasTypeNamesByCountryByName = null;

            // Any parse failure becomes a RuntimeException, so a malformed bundled resource makes
            // getInstance fail; the stream is closed in finally either way, and a failure to close
            // is only logged.
            InputStream input = context.getResources().openRawResource(R.raw.gas_type_family_default_repository);
            try {
                // The cast requires the plist root to be an array; any other root type throws
                // ClassCastException.
                gasTypeNamesByCountryByName = ((NSArray) PropertyListParser.parse(input));

            } catch (ParserConfigurationException | ParseException | SAXException
                    | PropertyListFormatException | IOException e) {

                throw new RuntimeException("Impossible to read the gas type family repository", e);

            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    logger.warn("Failed to close input stream", e);
                }
            }

            if (gasTypeNamesByCountryByName == null) {
                throw new RuntimeException("Invalid gas type family repository");
            }

            // Loading user information
            this.loadUserInfo(gasTypeNamesByCountryByName);

            // initial setup of country
            SharedPreferences preferences =
                    context.getSharedPreferences(this.getClass().getName(), android.content.Context.MODE_PRIVATE);
            String defaultCountryCode = null;
            // With no saved code, the SIM country is preferred, then the network country; if both
            // are null or empty, defaultCountryCode stays null and setCurrentCountryCode falls
            // back to kDefaultCountryCode.
            if (!preferences.contains(kCountryCodeDefaultName)) {
                // No information available
                // getting it from the telephony
                TelephonyManager telephonyManager = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager.getSimCountryIso() != null && telephonyManager.getSimCountryIso().length() > 0) {
                    defaultCountryCode = telephonyManager.getSimCountryIso().toLowerCase();
                } else if (telephonyManager.getNetworkCountryIso() != null && telephonyManager.getNetworkCountryIso().length() > 0) {
                    defaultCountryCode = telephonyManager.getNetworkCountryIso().toLowerCase();
                }

            } else {
                // get the information from the user preferences
                String storedCountryCode = preferences.getString(kCountryCodeDefaultName, kDefaultCountryCode);
                // A saved code is used as-is; if it no longer has families, setCurrentCountryCode
                // replaces it with the default and saves that instead.
                defaultCountryCode = storedCountryCode;
            }

            setCurrentCountryCode(defaultCountryCode);
        }

        /**
         * Both fine and coarse location permissions must be granted; otherwise nothing happens and
         * false is returned, and a later call may try again once permissions change. Connecting is
         * asynchronous, so location work begins only in onConnected.
         */
        public boolean start() {
            if (!this.started) {
                int permissionCheck = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION);
                boolean hasFineLocationPermission = (permissionCheck == PackageManager.PERMISSION_GRANTED);

                permissionCheck = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean hasCoarseLocationPermission = (permissionCheck == PackageManager.PERMISSION_GRANTED);

                if (hasCoarseLocationPermission && hasFineLocationPermission) {
                    // we can access the current position
                    this.started = true;
                    this.apiClient = new GoogleApiClient.Builder(this.context)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();

                    this.apiClient.connect();
                }
            }

            return this.started;
        }

        /**
         * The client is disconnected and dropped, and updatingLocation is reset so that the next
         * start and onConnected pair registers updates again.
         */
        public void stop() {
            if (this.started) {
                if (this.apiClient != null) {
                    this.apiClient.disconnect();
                    this.apiClient = null;
                }

                this.updatingLocation = false;

                this.started = false;
            }
        }

        /**
         * Returns the list held in byCountryCode itself, so a caller that modifies it changes the
         * repository's data.
         */
        public List<GasTypeFamily> gasTypeFamilies() {
            if(currentCountryCode == null){
                throw new RuntimeException("no country code set ?");
            }

            return byCountryCode.get(currentCountryCode.toLowerCase());
        }

        /**
         * Example: with current "fr", passing "FR" returns at once; passing a code the plist has
         * no families for, or null, selects "fr" again, saves it and notifies nobody because the
         * code did not change. Passing a code with families stores it in its original casing,
         * saves it and notifies each observer.
         */
        public void setCurrentCountryCode(String value) {
            if (value != null && this.currentCountryCode != null && this.currentCountryCode.equalsIgnoreCase(value)) {
                return;
            }

            String previousCountryCode = this.currentCountryCode;

            if (value != null && this.byCountryCode.containsKey(value.toLowerCase()) && this.byCountryCode.get(value.toLowerCase()).size() != 0) {
                this.currentCountryCode = value;
            } else {
                this.currentCountryCode = kDefaultCountryCode;
            }

            // The chosen code is saved on every call that gets past the early return, even when it
            // equals the previous one; apply() writes in the background.
            SharedPreferences preferences = this.context.getSharedPreferences(this.getClass().getName(), android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (this.currentCountryCode != null) {
                editor.putString(kCountryCodeDefaultName, this.currentCountryCode);
            } else {
                editor.remove(kCountryCodeDefaultName);
            }

            editor.apply();

            // previousCountryCode is null on the first call, and equalsIgnoreCase(null) is false,
            // so the first selection counts as a change.
            if (!this.currentCountryCode.equalsIgnoreCase(previousCountryCode)) {
                // Observers are iterated over a copy, so an observer may register or unregister
                // during the callback without a ConcurrentModificationException.
                for (Observer observer : new ArrayList<>(this.observers)) {
                    observer.onCountryChanged(this.currentCountryCode);
                }
            }
        }

        /**
         * Unions the gas types of every family in the country, dropping duplicates through a set,
         * and sorts them by slug ignoring case; for example, families [A, B] and [B, C] yield A, B
         * and C once each in slug order. An unknown country falls back to the default list, and a
         * null code throws NullPointerException at toLowerCase.
         */
        public List<GasType> getAvailableGasTypesInCountry(String countryCode) {
            List<GasTypeFamily> families = this.byCountryCode.get(countryCode.toLowerCase());
            if (families == null) {
                families = this.byCountryCode.get(kDefaultCountryCode);
            }

            Set<GasType> types = new HashSet<>();

            for (GasTypeFamily family : families) {
                types.addAll(family.getGasTypes());
            }

            ArrayList<GasType> finalList = new ArrayList<>(types);
            Collections.sort(finalList, new Comparator<GasType>() {
                @Override
                public int compare(GasType o1, GasType o2) {
                    return o1.slug().compareToIgnoreCase(o2.slug());
                }
            });

            return finalList;
        }

        /**
         * Uses the current country, which is non-null once the constructor has run.
         */
        public List<GasType> availableGasTypes() {
            return getAvailableGasTypesInCountry(this.currentCountryCode);
        }

        private boolean started = false;
        /**
         * Created in the constructor, so it is null only before that.
         */
        private Set<Observer> observers = null;

        /**
         * Backed by a HashSet, so registering the same observer twice keeps one entry and it is
         * notified once.
         */
        public void registerObserver(GasTypeFamily.Repository.Observer observer) {
            this.observers.add(observer);
        }

        public void unregisterObserver(GasTypeFamily.Repository.Observer observer) {
            this.observers.remove(observer);
        }

        /**
         * Looks for an exact, case-sensitive slug match among the current country's families; when
         * none matches, the first family of that list is returned instead of null.
         */
        public GasTypeFamily getGasTypeFamily(String slug) {
            // A null current code looks up the null key, which is never stored, and so triggers
            // the fallback below.
            List<GasTypeFamily> families = this.byCountryCode.get(currentCountryCode == null ? null : currentCountryCode.toLowerCase());
            if (families == null || families.size() == 0) {
                families = this.byCountryCode.get("fr"); // Default
            }

            for (GasTypeFamily family : families) {
                if (family.getSlug().equals(slug)) {
                    return family;
                }
            }

            return families.get(0);
        }


        /**
         * Runs after the connect() call in start succeeds; the cached last location is processed
         * at once, so the country can update before the first periodic update arrives.
         */
        @Override
        public void onConnected(Bundle bundle) {
            FusedLocationProviderApi api = LocationServices.FusedLocationApi;

            Location lastLocation = api.getLastLocation(this.apiClient);
            if (lastLocation != null) {
                this.onLocationChanged(lastLocation);
            }

            LocationRequest request = new LocationRequest();
            // Updates are requested about every 90 seconds (the interval is in milliseconds) at
            // low-power priority, which favours coarse, battery-cheap positions.
            request.setInterval(90000);
            request.setPriority(LocationRequest.PRIORITY_LOW_POWER);

            if (!this.updatingLocation) {
                this.updatingLocation = true;
                api.requestLocationUpdates(this.apiClient, request, this);
            }
        }

        /**
         * Updates are unregistered on suspension, so onConnected can register them again after the
         * client reconnects.
         */
        @Override
        public void onConnectionSuspended(int i) {
            if (this.updatingLocation) {
                LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
                this.updatingLocation = false;
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

        }

        /**
         * Reverse-geocodes only the first position, or one more than 50 km (distanceTo returns
         * metres) from the last geocoded position; a position 30 km away is ignored.
         * previousLocation moves only when geocoding yields an address, so a failed lookup is
         * tried again on the next update.
         */
        @Override
        public void onLocationChanged(final Location location) {
            if (previousLocation == null || previousLocation.distanceTo(location) > 50000.0F) {
                new AsyncTask<Location, Void, Address>() {
                    private Geocoder geocoder;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The Geocoder is created in onPreExecute, on the thread that called
                        // execute, before the background lookup uses it.
                        geocoder = new Geocoder(context);
                    }

                    @Override
                    protected Address doInBackground(Location... params) {
                        Location location = params[0];
                        Address bestAddress = null;

                        try {
                            // Asks for at most one address; an empty result leaves bestAddress
                            // null.
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses.size() > 0) {
                                bestAddress = addresses.get(0);
                            }
                        } catch (IOException exception) {
                            // An I/O failure cancels the task, so onPostExecute is not called and
                            // neither the country nor previousLocation changes.
                            this.cancel(true);
                        }

                        return bestAddress;
                    }

                    @Override
                    protected void onPostExecute(Address address) {
                        super.onPostExecute(address);

                        if (address != null) {
                            // The country code is passed exactly as the geocoder returns it; a
                            // null code makes setCurrentCountryCode fall back to the default
                            // country.
                            setCurrentCountryCode(address.getCountryCode());
                            previousLocation = location;
                        }
                    }
                }.execute(location);
            }
        }
    }


}
