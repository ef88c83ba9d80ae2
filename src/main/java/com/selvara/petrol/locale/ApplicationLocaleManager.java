/*
 * Builds a list of locales to offer the user from where the device is. It connects to Google Play
 * services location, takes the last known position or waits for one fresh low-power fix, and
 * reverse-geocodes that to an Address. It then derives an ordered, duplicate-free locale list from
 * the system locale, the current default, and the address's locale and country. Each asynchronous
 * step keeps its in-flight Future in a field so overlapping callers share one request, and clears
 * it on completion. The chosen locale is also persisted in SharedPreferences and reapplied to the
 * process and resources on load.
 */
package com.selvara.petrol.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvara.rest2.AsyncTaskFuture;
import com.selvara.rest2.Future;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.LocaleUtils;

public class ApplicationLocaleManager implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    /**
     * Country code to locales that replace the generic per-country language lookup in getLocales;
     * unmodifiable after the static block.
     */
    private static final Map<String, List<Locale>> preferedLocales;
    private static final String applicationLocalePreferences = "com.selvara.petrol.ApplicationLocale";
    private static final String localeIdentifierKey = "localeIdentifier";

    static {
        Map<String, List<Locale>> tmp = new HashMap<>();
        tmp.put("FR", Arrays.asList(
            LocaleUtils.toLocale("fr_FR")
        ));
        tmp.put("MA", Arrays.asList(
            LocaleUtils.toLocale("ar_MA"),
            LocaleUtils.toLocale("fr_MA")
        ));
        tmp.put("ES", Arrays.asList(
            LocaleUtils.toLocale("es_ES")
        ));
        tmp.put("IT", Arrays.asList(
            LocaleUtils.toLocale("it_IT")
        ));
        tmp.put("DE", Arrays.asList(
            LocaleUtils.toLocale("de_DE")
        ));
        preferedLocales = Collections.unmodifiableMap(tmp);
    }

    /**
     * Captured at class load, before loadDefaultLocale can call Locale.setDefault, so getLocales
     * can still list the original system locale first.
     */
    private static final Locale systemLocale = Locale.getDefault();
    private final Future.Factory factory = new Future.Factory();
    private final GoogleApiClient apiClient;
    /**
     * Held weakly so this manager does not keep the context alive.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Non-null only while a connect attempt is pending; onConnected or onConnectionFailed resolves
     * it and then clears it, so the next connect checks isConnected again.
     */
    private Future<Boolean> apiClientConnection;
    private Future<Address> geocodingFuture;
    private Future<Location> currentLocationFuture;

    private ApplicationLocaleManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.apiClient = new GoogleApiClient.Builder(context)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
    }

    public static ApplicationLocaleManager with(Context context) {
        return new ApplicationLocaleManager(context);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The listener delivers the single update requested in getCurrentLocation and hands it to
        // whoever is waiting for it.
        if (apiClientConnection != null) {
            apiClientConnection.succeed(true);
        }
        apiClientConnection = null;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // nothing to do here.
    }

    @Override
    public void onLocationChanged(Location location) {
        if (currentLocationFuture != null) {
            currentLocationFuture.succeed(location);
        }
        currentLocationFuture = null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (apiClientConnection != null) {
            apiClientConnection.fail(new Exception("can't connect to GMS"));
        }
        apiClientConnection = null;
    }

    /**
     * The order is system locale, current default, address locale, then country locales, each
     * added once. Example: system and default en_US, address locale en_US, country MA gives
     * [en_US, ar_MA, fr_MA]. If geocoding finds no address, only the first two entries appear.
     * Errors and cancellation of the address lookup are passed on to the returned future.
     */
    public Future<List<Locale>> getLocales() {
        final Future<List<Locale>> future = factory.make();
        getCurrentAddress()
            .onResponse(new Future.OnResponseListener<Address>() {
                @Override
                public void onResponse(Address address) {
                    List<Locale> locales = new ArrayList<>();
                    if (systemLocale != null) {
                        locales.add(systemLocale);
                    }
                    if (Locale.getDefault() != null && !locales.contains(Locale.getDefault())) {
                        locales.add(Locale.getDefault());
                    }
                    if (address != null && address.getLocale() != null && !locales.contains(address.getLocale())) {
                        locales.add(address.getLocale());
                    }
                    if (address != null && address.getCountryCode() != null) {

                        if (preferedLocales.containsKey(address.getCountryCode())) {
                            for (Locale recommended : preferedLocales.get(address.getCountryCode())) {
                                if (!locales.contains(recommended)) {
                                    locales.add(recommended);
                                }
                            }
                        } else {
                            // For a country missing from preferedLocales, every language
                            // LocaleUtils reports for that country code is appended.
                            for (Locale countryLocale : LocaleUtils.languagesByCountry(address.getCountryCode())) {
                                if (!locales.contains(countryLocale)) {
                                    locales.add(countryLocale);
                                }
                            }
                        }
                    }
                    future.succeed(locales);
                }
            })
            .onError(new Future.OnErrorListener() {
                @Override
                public void onError(Exception e) {
                    future.fail(e);
                }
            })
            .onCancel(new Future.OnCancelListener() {
                @Override
                public void onCancel() {
                    future.cancel(true);
                }
            });
        return future;
    }

    /**
     * Returns an already-succeeded future when connected; otherwise every caller during one
     * attempt gets the same pending future, and apiClient.connect is called once.
     */
    private Future<Boolean> connect() {
        if (apiClient.isConnected()) {
            return factory.makeSuccess(true);
        }
        if (apiClientConnection == null) {
            apiClientConnection = factory.make();
            apiClient.connect();
        }
        return apiClientConnection;
    }

    private Future<Location> getCurrentLocation() {
        if (currentLocationFuture == null) {
            final Future<Location> future = factory.make();
            // Clearing the field on completion makes the next call request a new position instead
            // of reusing an old result.
            future.onComplete(new Future.OnCompleteListener() {
                @Override
                public void onComplete() {
                    currentLocationFuture = null;
                }
            });
            connect().onResponse(new Future.OnResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean ok) {
                    FusedLocationProviderApi wrapper = LocationServices.FusedLocationApi;
                    Location location = wrapper.getLastLocation(apiClient);
                    if (location != null) {
                        future.succeed(location);
                    } else {
                        // One update at low-power priority, no faster than every 10000 ms.
                        LocationRequest request = new LocationRequest();
                        request.setFastestInterval(10000);
                        request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                        request.setNumUpdates(1);

                        wrapper.requestLocationUpdates(apiClient, request, ApplicationLocaleManager.this);
                        // Location updates are unregistered once this future completes.
                        future.onComplete(new Future.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, ApplicationLocaleManager.this);
                            }
                        });
                    }
                }
            }).onError(new Future.OnErrorListener() {
                @Override
                public void onError(Exception error) {
                    currentLocationFuture.fail(error);
                }
            });
            currentLocationFuture = future;
        }
        return currentLocationFuture;
    }

    private Future<Address> getCurrentAddress() {
        if (geocodingFuture != null) {
            return geocodingFuture;
        }
        // The geocoding future is cached only while it is in flight; the onComplete listener below
        // clears it.
        final Future<Address> future = factory.make();
        final Geocoder geocoder = new Geocoder(contextRef.get());
        getCurrentLocation().onResponse(new Future.OnResponseListener<Location>() {
            @Override
            public void onResponse(Location location) {
                // Geocoding runs as an AsyncTaskFuture task with the location as its input. It
                // asks for at most one result, and an empty result list yields a null address.
                // succeedWith then resolves the outer future from this one.
                Future<Address> geocodeFuture = factory.make(new AsyncTaskFuture.Task<Address, Location>() {
                    @Override
                    public Address run(Location location) throws Exception {
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        return addresses.size() > 0 ? addresses.get(0) : null;
                    }
                }, location);
                future.succeedWith(geocodeFuture);
            }
        }).onError(new Future.OnErrorListener() {
            @Override
            public void onError(Exception error) {
                future.fail(error);
            }
        });

        geocodingFuture = future;
        future.onComplete(new Future.OnCompleteListener() {
            @Override
            public void onComplete() {
                geocodingFuture = null;
            }
        });
        return future;
    }

    /**
     * Delegates to the factory with a null tag.
     */
    public void cancel() {
        factory.cancelTag(null);
    }

    /**
     * Stores locale.toString(), for example "fr_MA". On SharedPreferences, putString with null
     * removes the key, so loadDefaultLocale falls back to Locale.getDefault.
     */
    public void setDefaultLocale(Locale locale) {
        SharedPreferences preferences = contextRef.get().getSharedPreferences(applicationLocalePreferences, Context.MODE_PRIVATE);
        preferences
            .edit()
            .putString(localeIdentifierKey, locale == null ? null : locale.toString())
            .apply();
    }

    /**
     * With nothing stored, this returns the current default and changes nothing. Otherwise it
     * parses the stored identifier, sets it as the JVM default, and updates the resources
     * configuration so later resource lookups through this context use that locale.
     */
    public Locale loadDefaultLocale() {
        SharedPreferences preferences = contextRef.get().getSharedPreferences(applicationLocalePreferences, Context.MODE_PRIVATE);
        String localeIdentifier = preferences.getString(localeIdentifierKey, null);
        Locale locale;
        if (localeIdentifier == null) {
            locale = Locale.getDefault();
        } else {
            locale = LocaleUtils.toLocale(localeIdentifier);
            Locale.setDefault(locale);
            Resources resources = contextRef.get().getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return locale;
    }
}
