/*
 * Gives one petrol account its own client to the petrol server and its own Realm database. The
 * constructor names the database after the account's token key and builds an OAuth-signed HTTP
 * client. It also builds a REST3 stack that decodes each answer, maps its objects and merges them
 * into that database, and it wraps client and stack in a Retrofit service. Fetching methods turn
 * the URIs the stack returns into live objects of the calling thread's Realm through objects and
 * object; sending methods only report completion. The document parcels as its account alone and is
 * rebuilt from it.
 */
package com.selvara.petrol.service.models;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cocoahero.android.geojson.LineString;
import com.google.android.gms.maps.model.LatLngBounds;
import com.selvara.mvmc.models.accounts.MVMCUser;
import com.selvara.petrol.service.exchangerates.ConversionManager;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.promises.rest3.RetrofitPromise;
import com.selvara.promises.rest3.VoidConverterFactory;
import com.selvara.rest3.DecoderFactory;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Rest3;
import com.selvara.rest3.Stack;
import com.selvara.rest3.converter.Rest3ConverterFactory;
import com.selvara.rest3.geojson.GeoJSONMapper;
import com.selvara.rest3.okhttp3.AcceptLanguageInterceptor;
import com.selvara.rest3.okhttp3.OAuthAuthentication;
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer;
import com.selvara.rest3.okhttp3.ResponseFactory;
import com.selvara.rest3.okhttp3.UserAgentInterceptor;
import com.selvara.rest3.realm.MergerFactory;
import com.selvara.rest3.realm.UriUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.Sort;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oauth.signpost.signature.HmacSha1MessageSigner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The petrol server as one account sees it: every call goes through {@link PetrolService},
 * signed with the account's OAuth token, and the REST3 answers are merged into the document's
 * Realm, whose objects the promises answer.
 */
public final class PetrolDocument implements Parcelable {
    /**
     * Sent as the last argument of the box query in listStations(LatLngBounds); the other queries
     * take their limit from the caller.
     */
    private static final int BBOX_LIMIT = 200;

    private final MVMCUser.PetrolAccount account;
    private final RealmConfiguration realmConfiguration;
    /**
     * Realm instances are confined to the thread that opened them, so each thread keeps its own
     * here; see realm().
     */
    private final ThreadLocal<Realm> realm = new ThreadLocal<>();
    private final PetrolService service;
    public final UserPreferences userPreferences = new UserPreferences();
    /**
     * Made on the first call of getConversionManager and reused after that.
     */
    private ConversionManager conversionManager;

    public PetrolDocument(MVMCUser.PetrolAccount account) {
        this.account = account;
        // There is one database file per token key, so accounts with different token keys don't
        // share stored objects; a schema change deletes the file instead of migrating it.
        this.realmConfiguration = new RealmConfiguration.Builder()
                .name(String.format("Petrol-%s", account.getTokenKey()))
                .modules(new PetrolServiceModule())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();

        // The consumer signs with the app's key and secret plus the account's token; the HMAC-SHA1
        // signer is given the token secret as well.
        OkHttpOAuthConsumer consumer = new OkHttpOAuthConsumer(account.getApiKey(), account.getApiSecret());
        consumer.setTokenWithSecret(account.getTokenKey(), account.getTokenSecret());
        HmacSha1MessageSigner signer = new HmacSha1MessageSigner();
        signer.setTokenSecret(account.getTokenSecret());
        consumer.setMessageSigner(signer);
        // Application interceptors run first and add the user agent and language headers. OAuth is
        // a network interceptor, so it signs each request as it is sent, redirect follow-ups
        // included.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(Rest3.getContext()))
                .addInterceptor(new AcceptLanguageInterceptor())
                .addNetworkInterceptor(new OAuthAuthentication(consumer))
                .build();

        // Each response body passes through the stack in order: it is read as a response, decoded,
        // mapped by the mapper registered for its type name, then merged into this document's
        // Realm, which leaves the list of the objects' URIs.
        Stack<ResponseBody, List<Uri>> stack = Stack.Builder.with(new ResponseFactory())
                .add(new DecoderFactory())
                .add(new MapperFactory()
                        .register("petrol.station", new Station.Mapper())
                        .register("petrol.gasprice", new GasPrice.Mapper())
                        .register("petrol.shortage", new GasShortage.Mapper())
                        .register("petrol.station_update", new StationUpdate.Mapper())
                        .register("petrol.user", new User.Mapper())
                        .register("petrol.usage", new Usage.Mapper())
                        .register("petrol.route", new Route.Mapper())
                        .register("petrol.exchange_rate", new ExchangeRate.Mapper()))
                .add(new MergerFactory(realmConfiguration))
                .build();

        // Retrofit uses the first converter factory that accepts a type, so the REST3 stack is
        // asked before the string, void and Gson factories.
        this.service = new Retrofit.Builder()
                .baseUrl(account.getEndpoint().toString())
                .addConverterFactory(new Rest3ConverterFactory(stack))
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(VoidConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(PetrolService.class);
    }

    /** This thread's Realm of the document, opened on first use. */
    public Realm realm() {
        Realm r = realm.get();
        // If this thread's instance was closed, a new one is opened, so callers always get an open
        // Realm.
        if (r == null || r.isClosed()) {
            r = Realm.getInstance(realmConfiguration);
            realm.set(r);
        }
        return r;
    }

    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public ConversionManager getConversionManager() {
        if (conversionManager == null) {
            conversionManager = new ConversionManager(this);
        }
        return conversionManager;
    }

    // ---- answers of the REST3 calls, as live objects of this thread's Realm

    private <T extends RealmModel> Promise<List<T>> objects(retrofit2.Call<List<Uri>> call) {
        return new RetrofitPromise<>(call).then(new Promise.Then<List<Uri>, List<T>>() {
            @Override
            public List<T> transform(List<Uri> uris) {
                Realm r = realm();
                // The merge committed through MergerFactory with this configuration; refresh
                // brings this thread's instance up to that commit before the URIs are resolved
                // into objects.
                r.refresh();
                return UriUtils.getRealmObjects(r, uris);
            }
        });
    }

    private <T extends RealmModel> Promise<T> object(retrofit2.Call<List<Uri>> call) {
        return this.<T>objects(call).then(new Promise.Then<List<T>, T>() {
            @Override
            public T transform(List<T> objects) {
                // An empty answer throws here rather than passing null on; when there are several
                // objects, only the first is kept.
                if (objects.isEmpty()) {
                    throw new IllegalStateException("the server answered no object");
                }
                return objects.get(0);
            }
        });
    }

    /** The count stations nearest to the center within range (meters), nearest first. */
    public Promise<List<Station>> listStations(Location center, int count, double range) {
        // Latitude and longitude are sent as separate values, then range before count.
        return objects(service.nearbyStations(center.getLatitude(), center.getLongitude(), range, count));
    }

    public Promise<List<Station>> listStations(LatLngBounds bounds) {
        // The corners are sent as south, north, west, east. A box across the antimeridian is
        // passed as it is, with west greater than east.
        return objects(service.bboxStations(bounds.southwest.latitude, bounds.northeast.latitude,
                bounds.southwest.longitude, bounds.northeast.longitude, BBOX_LIMIT));
    }

    /** The stations at most detour meters away from the path. */
    public Promise<List<Station>> getStations(LineString path, int detour, int limit) {
        // The path is sent as a GeoJSON string.
        return objects(service.getStationsOnPath(GeoJSONMapper.asString(path), detour, limit));
    }

    public Promise<Station> getStation(long identifier) {
        return object(service.getStation(identifier));
    }

    /** The routes between two places; stored, so that getCachedRoute answers them later. */
    public Promise<List<Route>> getRoutes(Location source, Location target) {
        return objects(service.getRoutes(source.getLatitude(), source.getLongitude(), target.getLatitude(), target.getLongitude()));
    }

    /** The latest stored route between the places (to the geohash's precision), else null. */
    public Route getCachedRoute(Location source, Location target) {
        if (source == null || target == null) {
            return null;
        }
        // Source and target are matched by geohash, so nearby places with the same hash share a
        // route; when several match, the most recently updated one is taken.
        return realm().where(Route.class)
                .equalTo(Route.Fields.sourceGeoHash, GeoHashHelper.computeGeoHash(source))
                .equalTo(Route.Fields.targetGeoHash, GeoHashHelper.computeGeoHash(target))
                .sort(Route.Fields.updateTimestampMillis, Sort.DESCENDING)
                .findFirst();
    }

    public Promise<Unit> recordFillUp(long stationIdentifier, GasType gasType, BigDecimal price, BigDecimal quantity,
                                      BigDecimal savings, Locale locale) {
        // toPlainString avoids exponent notation: a BigDecimal of 1E+1 is sent as 10. Savings is
        // optional and sent as null when absent; the locale is sent as its toString, such as
        // fr_FR.
        return new RetrofitPromise<>(service.recordFillUp(stationIdentifier, gasType.slug(), price.toPlainString(),
                quantity.toPlainString(), savings == null ? null : savings.toPlainString(), locale.toString()));
    }

    /** The prices of the gas types sold (a type without a price is left as it was). */
    public Promise<Unit> sendGasPriceUpdates(long stationIdentifier, Map<GasType, BigDecimal> prices, Collection<GasType> availableGasTypes) {
        // priceFields drops null prices, so a type listed as available with no price is sent only
        // in the comma-joined slug list.
        return new RetrofitPromise<>(service.sendGasPriceUpdates(stationIdentifier, slugs(availableGasTypes), priceFields(prices)));
    }

    /**
     * Reports the station closed for the reason, with an optional photo and reopening day
     * (yyyy-MM-dd), from where the user is (optional).
     */
    public Promise<Unit> closeStation(long stationIdentifier, String reason, Bitmap image, String reopenOn, Location location) {
        // The photo, the point and the accuracy are each null when absent; accuracy is sent only
        // when the location has one.
        return new RetrofitPromise<>(service.closeStation(stationIdentifier, reason, jpeg("screen_capture_image", image), reopenOn,
                location == null ? null : point(location), location != null && location.hasAccuracy() ? location.getAccuracy() : null));
    }

    private static MultipartBody.Part jpeg(String name, Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG quality is 85 out of 100, and the whole encoded image is held in memory as bytes.
        image.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
        // The part's file name is the field name plus .jpg.
        return MultipartBody.Part.createFormData(name, name + ".jpg", RequestBody.create(jpeg.toByteArray(), MediaType.get("image/jpeg")));
    }

    /**
     * location must not be null, because point and hasAccuracy read it without a check.
     */
    public Promise<Unit> createStation(String brand, Location location, String address, String countryCode, Bitmap image,
                                       Map<GasType, ? extends Number> gasPrices, List<Station.Service> services, boolean highway) {
        List<String> serviceValues = new ArrayList<>();
        // This loop variable hides the service field only inside the loop; the call below uses the
        // field.
        for (Station.Service service : services) {
            serviceValues.add(service.value());
        }
        MultipartBody.Part picture = jpeg("image", image);
        // The station is stamped with the device's default time zone ID, such as Europe/Paris. The
        // gas types are sent as slugs beside their price_ fields.
        return new RetrofitPromise<>(service.createStation(brand, address, countryCode, highway,
                TextUtils.join(",", serviceValues), TimeZone.getDefault().getID(), point(location),
                location.hasAccuracy() ? location.getAccuracy() : null, slugs(gasPrices.keySet()),
                priceFields(gasPrices), picture));
    }

    /** Confirms the latest update of the station. */
    public Promise<Unit> sendFeedback(long stationIdentifier) {
        return new RetrofitPromise<>(service.sendFeedback(stationIdentifier, "confirm"));
    }

    /** The account's user, as the server has it now. */
    public Promise<User> readMe() {
        return object(service.me());
    }

    /** The account's user: the stored one at once, else the server's. */
    public Promise<User> getUser() {
        User user = getCurrentUser();
        // A stored user answers at once through an already resolved promise, with no network call;
        // the server is asked only when none is stored.
        return user != null ? new Promise<>(user) : readMe();
    }

    /** The stored user of the account, or null before the first readMe. */
    public User getCurrentUser() {
        return realm().where(User.class).equalTo(User.Fields.Identifier, Long.valueOf(account.getUserId())).findFirst();
    }

    /** The number of users around the place. */
    public Promise<Integer> getNearbyUsersCount(Location location) {
        // Unlike objects, this reads the count straight from the converted answer and looks
        // nothing up in the Realm.
        return new RetrofitPromise<>(service.usersCount(location.getLatitude(), location.getLongitude())).then(new Promise.Then<NearbyUsers, Integer>() {
            @Override
            public Integer transform(NearbyUsers nearbyUsers) {
                return nearbyUsers.getCount();
            }
        });
    }

    public Promise<Usage> getUsage() {
        return object(service.getUsage());
    }

    public Promise<List<ExchangeRate>> getConversionRates() {
        return objects(service.getExchangeRates());
    }

    public void cancelTag(Object tag) {
        // Promise's tags are static, so this affects every promise with the tag, not only this
        // document's.
        Promise.cancelTag(tag);
    }

    public void pauseTag(Object tag) {
        Promise.pauseTag(tag);
    }

    public void resumeTag(Object tag) {
        Promise.resumeTag(tag);
    }

    private static String slugs(Collection<GasType> gasTypes) {
        // The slugs are comma-joined in the collection's iteration order.
        List<String> slugs = new ArrayList<>();
        for (GasType gasType : gasTypes) {
            slugs.add(gasType.slug());
        }
        return TextUtils.join(",", slugs);
    }

    private static Map<String, String> priceFields(Map<GasType, ? extends Number> prices) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<GasType, ? extends Number> e : prices.entrySet()) {
            if (e.getValue() != null) {
                // Going through the number's toString keeps its decimal form: a Double 0.0001
                // prints as 1.0E-4 and is sent as 0.00010. A NaN or infinite value makes
                // BigDecimal throw NumberFormatException.
                fields.put("price_" + e.getKey().slug(), new BigDecimal(e.getValue().toString()).toPlainString());
            }
        }
        return fields;
    }

    /** A GeoJSON point. */
    private static JSONObject point(Location location) {
        try {
            // GeoJSON puts longitude before latitude: a place at latitude 48.85, longitude 2.35
            // gives coordinates [2.35, 48.85].
            return new JSONObject().put("type", "Point").put("coordinates",
                    new org.json.JSONArray().put(location.getLongitude()).put(location.getLatitude()));
        } catch (JSONException e) {
            // JSONArray rejects a NaN or infinite coordinate with JSONException, which is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    // ---- Parcelable: the account is enough to make the document again

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the account is written; the preferences, the conversion manager and any open Realms
        // aren't carried over.
        dest.writeParcelable(account, flags);
    }

    public static final Creator<PetrolDocument> CREATOR = new Creator<PetrolDocument>() {
        @Override
        public PetrolDocument createFromParcel(Parcel source) {
            // Rebuilds the whole document from the account: a new Realm configuration with the
            // same name, a new client and a new service.
            return new PetrolDocument(source.<MVMCUser.PetrolAccount>readParcelable(MVMCUser.PetrolAccount.class.getClassLoader()));
        }

        @Override
        public PetrolDocument[] newArray(int size) {
            return new PetrolDocument[size];
        }
    };
}
