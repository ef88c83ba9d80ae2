/*
 * Shows three buttons for a station: update prices, thank the last community updater, and record a
 * fill-up. The update and fill-up buttons are enabled by how close the device is to the station.
 * The station arrives as a realm URI, and the document and query arrive as parcelables. A Google
 * API location client connects on start and on resume, reads the last known fix and subscribes to
 * high-accuracy updates. Each fix runs updateUi, which enables the update and fill-up buttons
 * below 3000 and asks canPingForGasPriceUpdate whether thanking is allowed. A successful thanks
 * stores a preference keyed by current user, updater and update time, so that update cannot be
 * thanked again. Document requests tagged with the fragment pause, resume and cancel with its
 * lifecycle.
 */
package com.selvara.petrol.ui.station.details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvara.crm.CRMAgent;
import com.selvara.crm.analytics.Analytics;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.location.PetrolLocationManager;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.service.models.User;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.analytics.EventsKt;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.petrol.ui.common.StateFragment;
import com.selvara.petrol.ui.fillup.FillUpActivity;
import com.selvara.petrol.ui.station.price.update.UpdateGasPricesActivity;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.rest3.realm.UriUtils;

import hirondelle.date4j.DateTime;

public class StationActionsFragment extends StateFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * updateUi compares the distance strictly against this value: 2999.9 enables the buttons, 3000
     * disables them.
     */
    public static final int STATION_NEARBY_MAX_DISTANCE_IN_METERS = 3000;
    /**
     * Name of the shared preferences file that holds one boolean per update, telling whether it
     * can still be thanked.
     */
    public static final String STATION_ACTIONS_FRAGMENT_SHARED_PREFERENCES_THANKS =
            "StationActionsFragment.SharedPreferences.thanks";

    private static final String ARG_STATION_URI = "station_uri";
    private static final String ARG_DOCUMENT    = "document";
    private static final String ARG_QUERY       = "query";

    /**
     * The station is passed as a URI in the document's realm and resolved again in onCreate, while
     * the document and query are passed as parcelables.
     */
    public static StationActionsFragment newInstance(Query query,
                                                     Station station,
                                                     PetrolDocument document) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_DOCUMENT, document);
        args.putParcelable(ARG_QUERY, query);

        StationActionsFragment fragment = new StationActionsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private PetrolDocument document = null;
    private Query query;
    private Station station;

    private Button updatePricesButton;
    private Button thanksUpdaterButton;
    private Button recordFillUpButton;

    private GoogleApiClient apiClient;
    /**
     * Records whether location updates were requested, so onConnected does not register twice and
     * removal only happens after a request.
     */
    private boolean updatingLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_station_actions, container, false);

        updatePricesButton = (Button) rootView.findViewById(R.id.update_prices_button);
        updatePricesButton.setTypeface(PetrolFontUtils.getLightFont(getActivity()));
        updatePricesButton.setTextSize(16.0f);

        thanksUpdaterButton = (Button) rootView.findViewById(R.id.thanks_updater_button);
        thanksUpdaterButton.setTypeface(PetrolFontUtils.getLightFont(getActivity()));
        thanksUpdaterButton.setTextSize(16.0f);

        recordFillUpButton = (Button) rootView.findViewById(R.id.record_fill_up_button);
        recordFillUpButton.setTypeface(PetrolFontUtils.getLightFont(getActivity()));
        recordFillUpButton.setTextSize(16.0f);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            document = savedInstanceState.getParcelable(ARG_DOCUMENT);
            query = savedInstanceState.getParcelable(ARG_QUERY);
            station = (Station) UriUtils.getRealmObject(document.realm(), (Uri) getArguments().getParcelable(ARG_STATION_URI));
        } else {
            document = getArguments().getParcelable(ARG_DOCUMENT);
            query = getArguments().getParcelable(ARG_QUERY);
            station = (Station) UriUtils.getRealmObject(document.realm(), (Uri) getArguments().getParcelable(ARG_STATION_URI));
        }

        AssertUtils.precondition(document != null, "document is null");
        AssertUtils.precondition(query != null, "query is null");
        AssertUtils.precondition(station != null, "station is null");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listeners are attached here because the buttons already exist once onCreateView has
        // run.
        updatePricesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station != null) {
                    startActivity(UpdateGasPricesActivity.makeIntent(getActivity(), document, station));

                    getActivity().overridePendingTransition(R.anim.grow_from_bottom, R.anim.shrink_from_bottom);
                }
            }
        });

        thanksUpdaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station != null) {
                    document.sendFeedback(station.getIdentifier()).tag(this).then(new Promise.OnResult<Unit>() {
                        @Override
                        public void onResult(Unit value) throws Exception {
                            // Runs only when the feedback promise resolves. It logs a ping event
                            // before touching the UI.
                            CRMAgent.getInstance().getAnalytics().logEvent(EventsKt.pingSent(
                                    Analytics.Event.Companion, "StationActionsFragment"
                            ));

                            // This runs only after the feedback request succeeds. The toast and
                            // button disabling happen only while the fragment is attached and when
                            // the latest community update has a known updater.
                            GasPrice gasPrice = station.getMostRecentCommunityUpdate();
                            if (gasPrice != null && getActivity() != null) {
                                User updater = gasPrice.getUpdatedBy();
                                if (updater != null) {
                                    String message = getActivity().getString(
                                            R.string.thanks_result_description,
                                            updater.getLocalizedName());
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                                    if (thanksUpdaterButton != null) {
                                        thanksUpdaterButton.setEnabled(false);
                                    }
                                }
                            }

                            // Stores the thanked flag for the current most recent update, so later
                            // calls to canPingForGasPriceUpdate resolve false for it.
                            markGasPriceUpdateAsPinged(station.getMostRecentCommunityUpdate());
                        }
                    });
                }
            }
        });

        recordFillUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station != null) {
                    Intent intent = FillUpActivity.makeIntent(getActivity(), query, document, station);
                    startActivity(intent);

                    getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_previous);
                }
            }
        });

        // The client is built after the views exist, because its callbacks reach updateUi, which
        // touches the buttons.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        apiClient.connect();

        // If the client is already connected and a cached fix exists, the buttons are updated
        // without waiting for onConnected.
        if (apiClient.isConnected()) {
            android.location.Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                updateUi(location);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The client is reconnected here because onPause disconnects it.
        apiClient.connect();

        // Resumes document requests tagged with this fragment, which onPause paused.
        document.resumeTag(this);
    }

    @Override
    public void onPause() {
        document.pauseTag(this);

        disconnectApiClientIfNeeded();

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels any document requests still tagged with this fragment, so none of their
        // callbacks run after the fragment stops.
        document.cancelTag(this);

        disconnectApiClientIfNeeded();
    }

    @Override
    public void onDestroy() {
        disconnectApiClientIfNeeded();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        disconnectApiClientIfNeeded();

        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same keys as the arguments, so onCreate reads a restored document and query the
        // same way it reads fresh ones.
        outState.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        outState.putParcelable(ARG_DOCUMENT, document);
        outState.putParcelable(ARG_QUERY, query);
    }

    /**
     * Location updates are removed only while the client is connected, and the flag is reset so
     * the next onConnected requests them again. disconnect also ends a connection that is still
     * pending.
     */
    private void disconnectApiClientIfNeeded() {
        if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                updatingLocation = false;
            }
            apiClient.disconnect();
        }
    }

    private void updateUi(android.location.Location location) {
        // Location callbacks can arrive while views or the activity are gone, so nothing is
        // touched unless all of them are present.
        if (station != null
                && recordFillUpButton != null
                && updatePricesButton != null
                && thanksUpdaterButton != null
                && getActivity() != null) {

            android.location.Location stationLocation = station.getLocation();
            double distance = PetrolLocationManager.distanceBetween(stationLocation, location);
            boolean close_enough = (distance < STATION_NEARBY_MAX_DISTANCE_IN_METERS);
            recordFillUpButton.setEnabled(close_enough);
            updatePricesButton.setEnabled(close_enough);

            // The thanks button's enabled state is set asynchronously, once the current user has
            // loaded.
            canPingForGasPriceUpdate().tag(this).then(new Promise.OnResult<Boolean>() {
                @Override
                public void onResult(Boolean canPing) throws Exception {
                    thanksUpdaterButton.setEnabled(canPing);
                }
            });

            // The label falls back to the "no one" text unless the latest community update has a
            // known updater.
            String name = getActivity().getString(R.string.thanks_no_one_button);
            GasPrice gasPrice = station.getMostRecentCommunityUpdate();
            if (gasPrice != null) {
                User updater = gasPrice.getUpdatedBy();
                if (updater != null) {
                    name = getActivity().getString(R.string.thanks_button, updater.getLocalizedName());
                }
            }
            thanksUpdaterButton.setText(name);
        }
    }

    /**
     * Resolves false at once when there is no station or no community update. Otherwise it loads
     * the current user and reads the stored flag for this update.
     */
    private Promise<Boolean> canPingForGasPriceUpdate() {
        if (station == null) {
            return new Promise<>(false);
        }

        final GasPrice gasprice = station.getMostRecentCommunityUpdate();
        if (gasprice == null) {
            return new Promise<>(false);
        }

        return document.getUser().tag(this).then(new Promise.Then<User, Boolean>() {
            @Override
            public Boolean transform(User user) throws Exception {
                User updateUser = gasprice.getUpdatedBy();
                DateTime updateDate = gasprice.getUpdateDatetime();
                if (user != null && updateUser != null && updateDate != null && getActivity() != null) {
                    // The key joins the string forms of the user, the updater and the update time.
                    // A missing key defaults to true, so an update never thanked keeps the button
                    // enabled. markGasPriceUpdateAsPinged must build exactly the same key.
                    String key = String.format("pinged.%s.%s.%s", user, updateUser, updateDate);
                    return getActivity().getApplicationContext()
                            .getSharedPreferences(
                                    STATION_ACTIONS_FRAGMENT_SHARED_PREFERENCES_THANKS,
                                    Context.MODE_PRIVATE)
                            .getBoolean(key, true);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Writes false under the same key that canPingForGasPriceUpdate reads, which disables thanking
     * that update for this user.
     */
    private void markGasPriceUpdateAsPinged(GasPrice gasPrice) {
        final User updateUser = gasPrice.getUpdatedBy();
        final DateTime updateDate = gasPrice.getUpdateDatetime();
        document.getUser().then(new Promise.OnResult<User>() {
            @Override
            public void onResult(User user) throws Exception {
                if (updateUser != null && updateDate != null && getActivity() != null) {
                    String key = String.format("pinged.%s.%s.%s", user, updateUser, updateDate);
                    SharedPreferences.Editor editor = getActivity().getApplicationContext()
                            .getSharedPreferences(
                                    STATION_ACTIONS_FRAGMENT_SHARED_PREFERENCES_THANKS,
                                    Context.MODE_PRIVATE)
                            .edit();
                    editor.putBoolean(key, false);
                    // apply saves the change asynchronously, without blocking the callback.
                    editor.apply();
                }
            }
        });
    }

    //
    // Location
    //

    @Override
    public void onConnected(Bundle bundle) {
        // A cached fix, if any, updates the buttons before the first fresh location arrives.
        FusedLocationProviderApi api = LocationServices.FusedLocationApi;

        android.location.Location location =
                api.getLastLocation(apiClient);
        if (location != null) {
            updateUi(location);
        }

        LocationRequest locationRequest = new LocationRequest();
        // Asks for high-accuracy fixes about every 20 seconds, and accepts them no faster than
        // every 10 seconds.
        locationRequest.setInterval(20000);
        locationRequest.setFastestInterval(10000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // onConnected can run again after each reconnect, and the flag stops a second listener
        // from being registered.
        if (!updatingLocation) {
            updatingLocation = true;
            api.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Removes updates and clears the flag, so a later onConnected subscribes again.
        if (updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // Every new fix re-evaluates the distance and the thanks state through updateUi.
        updateUi(location);
    }
}
