/*
 * Shows gas stations around the query's source location and keeps that list current as the
 * location, radius, sort or fuel type changes. The fragment reads its KNNQuery and PetrolDocument
 * in onCreate, then builds the location client, the adapter and the nearby-stations header in
 * onActivityCreated. It connects and starts observing the query in onStart. Location callbacks
 * write the new position into the query. The query's change notifications come back through
 * onQueryChanged, which triggers a remote fetch after a 500 ms delay (refresh), an immediate local
 * lookup in the realm (reloadData), or both. onStop and onPause undo the registrations, cancel
 * tagged requests and save the query.
 */
package com.selvara.petrol.ui.station.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.selvara.crm.CRMAgent;
import com.selvara.crm.remoteconfig.RemoteConfig;
import com.selvara.crm.remoteconfig.RemoteValue;
import com.selvara.kangaroos.KangarooAgent;
import com.selvara.kangaroos.KangarooManager;
import com.selvara.petrol.inapp.InAppManager;
import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.Configuration;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasShortage;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.MaterialDesignHomeActivity;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.station.details.StationDetailsActivity;
import com.selvara.petrol.ui.station.price.update.UpdateGasPricesActivity;
import com.selvara.petrolsupport.Service;
import com.selvara.petrolsupport.ServicesHeader;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fragment registers itself as the callback for the location client, the query and the remote
 * config, so each registration made in onStart or onActivityCreated has a matching removal in
 * onStop.
 */
public class StationListFragment
        extends Fragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, Query.Observer, Query.Container, RemoteConfig.Observer {
    private static final Logger logger = LoggerFactory.getLogger(StationListFragment.class);

    /**
     * Runnables from refreshLater are posted here with the fragment as their token, so
     * removeCallbacksAndMessages(this) drops only this fragment's pending refreshes.
     */
    private final Handler handler = new Handler();
    /**
     * Placed into svc_header_container during onCreate, with the saved state passed along.
     */
    private final ServicesHeader header = new ServicesHeader(Service.GAS_PRICES);
    private RecyclerViewHeader headerView;

    /**
     * Both keys are used for the creation arguments and for onSaveInstanceState, so either source
     * fills the same fields in onCreate.
     */
    private static final String ARG_QUERY = "query";
    private static final String ARG_DOCUMENT = "document";
    /**
     * Request code passed to startResolutionForResult when the location service connection can be
     * repaired.
     */
    private static final int REQUEST_RESOLVE_LOCATION_SERVICE_ERROR = 1001;

    private KNNQuery query;
    private KNNMenuFragment menuFragment;
    private PetrolDocument document;
    private GoogleApiClient apiClient;
    private StationAdapter adapter;
    private RecyclerView listView = null;
    private View noStationsView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button mapButton;
    private TextView gasTypeTextView;
    private TextView distanceTextView;
    private Button filterButton;
    /**
     * Non-null only while the indefinite "acquiring location" snackbar from onConnected is up;
     * onLocationChanged dismisses it and clears the field, so at most one is shown.
     */
    private Snackbar pendingLocationSnackBar;
    private NearbyStationListFragment nearbyStationListFragment = null;
    /**
     * True while this fragment is registered for fused location updates; it guards both
     * registration and removal.
     */
    private boolean updatingLocation = false;
    private RemoteConfig remoteConfig = CRMAgent.getInstance().getRemoteConfig();
    /**
     * Created and destroyed only by checkKangaroo, depending on the remote value and the
     * RIPPLE_ADS feature.
     */
    private KangarooManager kangarooManager;

    /**
     * Both arguments are checked up front because onCreate asserts them again and every later
     * callback dereferences them without checks.
     */
    public static StationListFragment newInstance(KNNQuery query, PetrolDocument document) {
        AssertUtils.precondition(query != null, "query should not be null");
        AssertUtils.precondition(document != null, "document should not be null");

        StationListFragment fragment = new StationListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns at once when no query is set. Both blocks below need a source location and a
     * non-empty price list in the adapter. They only assemble JSON bodies from the current
     * results.
     */
    private void refreshPromobiCustomData() {
        if(query == null) return;

        final Location location = query.getSourceLocation();
        final int radius = query.getRadius();

        String topStation = null;
        // Runs only for price sorting. topStation stays null when the first price or its station
        // is missing from the realm.
        if(location != null && query.getSortBy().equals(Query.SortBy.Price)){
            if(this.adapter != null) {
                List<GasPrice> prices = this.adapter.getGasPrices();
                if(!prices.isEmpty()) {
                    GasPrice gasPrice = prices.get(0);
                    if(gasPrice != null && gasPrice.getStation(document.realm()) != null) {
                        topStation = String.valueOf(gasPrice.getStation(document.realm()).getIdentifier());
                    }

                    // The double-brace initializer creates an anonymous HashMap subclass, which is
                    // why location and radius are captured as final locals.
                    HashMap<String, String> params = new HashMap<String, String>() {{
                        put("gas_type_family", query.getGasTypeFamily().getSlug());
                        put("order_by", "price");
                        put("latitude", String.valueOf(location.getLatitude()));
                        put("longitude", String.valueOf(location.getLongitude()));
                        put("max_range", String.valueOf(radius));
                        put("type", "knn");
                    }};

                    try {
                        JSONObject body = new JSONObject();
                        body.put("q", new JSONObject(params));
                        body.put("topStation", topStation);

                    } catch (JSONException e) {
                        logger.error("onFailure ", e);
                    }
                }
            }
        }

        if(location != null && this.adapter != null) {
            List<GasPrice> prices = this.adapter.getGasPrices();
            if(!prices.isEmpty()) {
                String orderBy = null;

                // Only Price and Distance map to an order; any other sort value throws
                // IllegalStateException out of this method and into the onResult callback in
                // refresh.
                switch (query.getSortBy()){
                    case Price:
                        orderBy = "price";
                        break;
                    case Distance:
                        orderBy = "distance";
                        break;
                    default:
                        throw new IllegalStateException(String.format("unmanaged sort by %s", query.getSortBy()));
                }

                // Copied into a final local so the anonymous map initializer below can capture it.
                final String finalOrderBy = orderBy;
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("gas_type_family", query.getGasTypeFamily().getSlug());
                    put("order_by", finalOrderBy);
                    put("latitude", String.valueOf(location.getLatitude()));
                    put("longitude", String.valueOf(location.getLongitude()));
                    put("max_range", String.valueOf(radius));
                    put("type", "knn");
                }};

                try {
                    JSONObject body = new JSONObject();
                    List<String> stations = new ArrayList<String>();
                    // Takes at most the first 10 prices and skips those whose station is not in
                    // the realm. For example, 15 prices with 2 unknown stations among the first 10
                    // yield 8 identifiers.
                    for (int i = 0; i < prices.size() && i < 10; i++) {
                        Station station = prices.get(i).getStation(document.realm());
                        if(station != null) {
                            stations.add(String.valueOf(station.getIdentifier()));
                        }
                    }

                    body.put("q", new JSONObject(params));
                    body.put("stations", new JSONArray(stations));

                } catch (JSONException e) {
                    logger.error("onFailure ", e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Saved state wins over the creation arguments, because the query is changed in place
        // (location, radius) during the fragment's life and is written back in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            this.query = savedInstanceState.getParcelable(ARG_QUERY);
            this.document = savedInstanceState.getParcelable(ARG_DOCUMENT);
        } else {
            this.query = getArguments().getParcelable(ARG_QUERY);
            this.document = getArguments().getParcelable(ARG_DOCUMENT);
        }

        AssertUtils.precondition(this.document != null);
        AssertUtils.precondition(this.query != null);
        header.insertInto(this, savedInstanceState, R.id.svc_header_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_list, container, false);
        this.listView = view.findViewById(R.id.station_list_view);

        this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // A pull-to-refresh first tries the last known fused location and keeps the current source
        // when none is available. refreshLater is always called, so refresh either fetches or, via
        // canRefresh, turns the spinner off.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    Location location = LocationServices.FusedLocationApi.getLastLocation(StationListFragment.this.apiClient);
                    if (location != null) {
                        StationListFragment.this.query.setSourceLocation(location);
                        StationListFragment.this.query.setSourceLocationIsCurrentUserLocation(true);
                    }
                } catch (SecurityException s) {
                    // getLastLocation throws SecurityException without location permission; the
                    // refresh still goes ahead with whatever location the query already holds.
                    logger.warn("last location unavailable because of missing permissions", s);
                }
                StationListFragment.this.refreshLater();
            }
        });

        this.noStationsView = view.findViewById(R.id.station_list_no_station_view);

        this.mapButton = view.findViewById(R.id.map_button);
        this.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // find returns null when the fragment is not hosted by that activity, in which
                // case the click does nothing.
                MaterialDesignHomeActivity main = MaterialDesignHomeActivity.find(StationListFragment.this);
                if (main != null) {
                    main.onMapBtnClicked();
                }
            }
        });

        this.gasTypeTextView = view.findViewById(R.id.gas_type_text_view);
        this.distanceTextView = view.findViewById(R.id.search_distance_text_view);

        this.filterButton = view.findViewById(R.id.filters_button);
        this.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept here because onActivityCreated attaches it to the list, which runs after the view
        // exists.
        this.headerView = view.findViewById(R.id.nearby_stations_header);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.menuFragment = KNNMenuFragment.newInstance(this.query);

        // Built here but connected only in onStart; its callbacks come back to onConnected,
        // onConnectionSuspended and onConnectionFailed.
        this.apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        this.adapter = new StationAdapter(getActivity(), query, document, new StationAdapter.StationAdapterListener() {
            @Override
            public void onStationSelected(Station station) {
                FragmentActivity a = getActivity();
                if (a != null) {
                    startActivity(StationDetailsActivity.makeIntent(a, station, query, document));
                }
            }

            @Override
            public void onRestockingClick(View view, int position, GasShortage shortage, boolean enabled) {
                // An enabled shortage opens the price update screen with a grow-from-bottom
                // transition; a disabled one only shows a dialog explaining the constraint.
                if (enabled) {
                    // Bottom to top animation
                    Intent intent = UpdateGasPricesActivity.makeIntent(
                            StationListFragment.this.getActivity(),
                            document,
                            shortage.getStation(document.realm()));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.grow_from_bottom, R.anim.shrink_from_bottom);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.update_failed)
                            .setMessage(R.string.update_constraint_description)
                            .show();
                }
            }

            @Override
            public void onFeaturedStationSelected(Station station) {
                if (getActivity() != null) {
                    startActivity(StationDetailsActivity.makeIntent(getActivity(), station, query, document));
                }
            }
        });

        // The layout manager is set first, then the header is attached, then the adapter is set.
        this.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.headerView.attachTo(this.listView);
        this.listView.setAdapter(adapter);

        // A long toast is shown only when the query has no source location yet; onConnected or
        // onLocationChanged will fill it in later.
        if (this.query.getSourceLocation() == null) {
            Toast.makeText(getActivity(), R.string.acquiring_location, Toast.LENGTH_LONG).show();
        }

        // On first creation the nearby-stations fragment is added to the header container. After
        // recreation the fragment manager has already restored it, so it is looked up by container
        // id instead of being added a second time. commitAllowingStateLoss lets the add go through
        // even after state has been saved.
        if (savedInstanceState == null) {
            this.nearbyStationListFragment = NearbyStationListFragment.newInstance(this.document, this.query);
            this.getFragmentManager().beginTransaction()
                    .add(R.id.nearby_stations_header_container, this.nearbyStationListFragment)
                    .commitAllowingStateLoss();
        } else {
            this.nearbyStationListFragment = (NearbyStationListFragment) this.getFragmentManager().findFragmentById(R.id.nearby_stations_header_container);
        }
        AssertUtils.precondition(this.nearbyStationListFragment != null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The screen name embeds the query's name, so each named query is reported as a separate
        // screen.
        TrackerManager.getInstance().get(TrackerManager.Name.Default).setScreenName(String.format("Gas Price List - %s", this.query.getName()));
        TrackerManager.getInstance().get(TrackerManager.Name.Default).send(new HitBuilders.ScreenViewBuilder().build());

        // connect is asynchronous; location arrives later through onConnected and
        // onLocationChanged, which update the query and reach onQueryChanged through the observer
        // added next.
        this.apiClient.connect();
        this.query.addObserver(this);
        // Schedules the first remote fetch; if there is no location yet, canRefresh stops it and a
        // later location change schedules another.
        refreshLater();
        remoteConfig.addObserver(this);
    }

    @Override
    public void onStop() {
        // Requests tagged with this fragment in refresh are cancelled, so their callbacks do not
        // reach a stopped fragment.
        this.document.cancelTag(this);
        this.query.removeObserver(this);
        // Updates are removed only when both registered and connected; the flag is then reset so
        // the next onConnected registers again.
        if (this.updatingLocation && this.apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
        }
        this.apiClient.disconnect();
        this.updatingLocation = false;
        this.remoteConfig.removeObserver(this);
        this.adapter.cancel();

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with pauseTag in onPause for the requests tagged in refresh.
        this.document.resumeTag(this);

        // With no purchases the adapter loads ads; with any purchase it stops them; a failed
        // lookup falls back to loading ads. reloadData runs in the always step, whichever way the
        // lookup ends.
        InAppManager inAppManager = new InAppManager(requireActivity());
        inAppManager.listPurchases(InAppManager.CachePolicy.REMOTE)
                .then(new Promise.Then<List<Purchase>, Unit>() {
                    @Override
                    public Unit transform(List<Purchase> purchases) throws Exception {
                        if (purchases.isEmpty()) {
                            StationListFragment.this.adapter.startLoadingAds();
                        } else {
                            StationListFragment.this.adapter.stopLoadingAds();
                        }

                        return Unit.unit;
                    }
                }).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable throwable) {
                StationListFragment.this.adapter.startLoadingAds();
            }
        }).always(new Promise.Always() {
            @Override
            public void onComplete() {
                reloadData();
            }
        });

        // Re-evaluates the remote config on each resume, since its observer is only registered
        // between onStart and onStop.
        checkKangaroo();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.document.pauseTag(this);
        // Persists the query's current parameters; the adapter's in-flight work is cancelled
        // afterwards.
        this.query.save();
        this.adapter.cancel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_QUERY, query);
        outState.putParcelable(ARG_DOCUMENT, document);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last location can be null just after connecting. In that case the snackbar appears
        // only if none is showing and the view still exists.
        Location location = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
        if (location != null) {
            this.query.setSourceLocation(location);
            this.query.setSourceLocationIsCurrentUserLocation(true);
        } else if (this.pendingLocationSnackBar == null && getView() != null) {
            // Avoid stacking snackbars on repeated onConnected calls
            final Snackbar sb = Snackbar.make(this.getView(), getString(R.string.acquiring_location), Snackbar.LENGTH_INDEFINITE);
            sb.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sb.dismiss();
                }
            });
            sb.setActionTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            this.pendingLocationSnackBar = sb;
            sb.show();
        }

        // Asks for high-accuracy updates every 20 seconds, accepting them as often as every 10
        // seconds.
        LocationRequest request = new LocationRequest();
        request.setInterval(20000);
        request.setFastestInterval(10000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The flag stops a second registration of this listener when onConnected runs again after
        // a reconnect. onConnectionSuspended and onStop clear it.
        if (!this.updatingLocation) {
            this.updatingLocation = true;
            try {
                LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, request, this);
            } catch (SecurityException s) {
                logger.error("cant request location updates because of missing permissions", s);
            }
        }
        // Reloads the nearby header from the last known fused location, independent of the query's
        // source.
        reloadHeaderData();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The integer is the suspension cause reported by the client.
        logger.info(String.format(Locale.getDefault(), "GoogleAPIConnection suspended: %d", i));
        if (this.updatingLocation) {
            // Clearing the flag lets the next onConnected register the listener again.
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
            this.updatingLocation = false;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // When the connection result carries a resolution, it is started on the activity with the
        // request code above. Otherwise a short snackbar reports the failure.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this.getActivity(), REQUEST_RESOLVE_LOCATION_SERVICE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // A failure to send the resolution intent is rethrown unchecked, which ends the
                // callback with that exception.
                throw new RuntimeException(e);
            }
        } else {
            Snackbar.make(getView(), R.string.cant_connect_to_gms, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        logger.info(String.format("got location: %s", location));
        // Any fix, even one filtered out below, ends the "acquiring location" prompt.
        if (this.pendingLocationSnackBar != null) {
            this.pendingLocationSnackBar.dismiss();
            this.pendingLocationSnackBar = null;
        }
        // Filter irrelevant changes
        if (this.query.getSourceLocation() == null ||
                this.query.getSourceLocation().distanceTo(location) > 300){
            this.query.setSourceLocation(location);
            this.query.setSourceLocationIsCurrentUserLocation(true);
        }
        reloadHeaderData();
    }

    // region Observer

    @Override
    public void onQueryChanged(Query query, Bundle changedParameters) {
        // sourceLocation and radius changes need both a remote fetch and a local reload; sortBy
        // and gasTypeFamily need only the local reload. When several keys change together, the
        // local reload runs at once and the remote fetch follows 500 ms later.
        boolean reloadData = false;
        boolean updateList = false;

        if (changedParameters.containsKey("sourceLocation")) {
            reloadData = updateList = true;
        }

        if (changedParameters.containsKey("sortBy")) {
            reloadData = true;
        }

        if (changedParameters.containsKey("gasTypeFamily")) {
            reloadData = true;
        }

        if (changedParameters.containsKey("radius")) {
            reloadData = updateList = true;
        }

        if (updateList) {
            this.refreshLater();
        }
        if (reloadData) {
            this.reloadData();
        }
    }

    @Override
    public void onRemoteConfigValueChanged(RemoteConfig remoteConfig, Map<String, ? extends RemoteValue> changedValues) {
        checkKangaroo();
    }

    // endregion

    // region Refresh Data

    private void checkKangaroo() {
        // A manager exists only while the remote id is non-null and RIPPLE_ADS is on; otherwise it
        // is destroyed. One is created only when none exists, so an existing manager is kept as
        // is.
        RemoteValue value = this.remoteConfig.getValue("kg_home_petrol");
        String kangarooId = value.getString();
        if (kangarooId == null || !Configuration.getCurrent().hasFeature(Configuration.Feature.RIPPLE_ADS)) {
            if (this.kangarooManager != null) {
                this.kangarooManager.destroy();
                this.kangarooManager = null;
            }
        } else if (this.kangarooManager == null) {
            this.kangarooManager = KangarooAgent.getInstance().makeManager(this, kangarooId, R.id.station_list_kangaroo_fragment_container);
        }
    }

    /**
     * Debounces refreshes. Any pending run is dropped and a new one is posted 500 ms ahead, so
     * calls at 0 ms and 300 ms produce a single refresh at 800 ms.
     */
    private void refreshLater() {
        handler.removeCallbacksAndMessages(this);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                StationListFragment.this.refresh();
            }
        }, this, SystemClock.uptimeMillis() + 500);
    }

    private void refresh() {
        logger.info("will refresh list remotely");
        // Clears any other pending run so that no second refresh follows this one.
        handler.removeCallbacksAndMessages(this);

        if (!canRefresh()) {
            logger.info(
                    String.format("refresh cancelled, can't refresh. Query is %s", this.query));
            // The spinner is turned off here because a pull-to-refresh has already shown it.
            this.swipeRefreshLayout.setRefreshing(false);
            return;
        }

        this.swipeRefreshLayout.setRefreshing(true);
        this.noDataViewVisible(false);

        // Tagged with this fragment so onStop's cancelTag and the pause and resume calls apply to
        // the request. On success the adapter gets the new stations, then the custom data and the
        // header are rebuilt.
        document.listStations(query.getSourceLocation(), 100, query.getRadius())
                .tag(this)
                .then(new Promise.OnResult<List<Station>>() {
                    @Override
                    public void onResult(List<Station> stations) throws Exception {
                        logger.info(String.format(Locale.US, "got %d stations", stations.size()));
                        StationListFragment.this.adapter.setStations(stations).reloadData();

                        refreshPromobiCustomData();
                        reloadHeaderData();
                    }
                }).always(new Promise.Always() {
            @Override
            public void onComplete() {
                StationListFragment.this.swipeRefreshLayout.setRefreshing(false);
                StationListFragment.this.noDataViewVisible(StationListFragment.this.adapter.isEmpty());
            }
        }).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable throwable) {
                logger.error(String.format("error %s", throwable));
                // The view may already be gone when the error arrives, so the snackbar is skipped
                // in that case.
                if (getView() != null) {
                    Snackbar.make(getView(), R.string.update_failed, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Showing the empty view also starts the jiggle animation on the filter button, but only while
     * an activity is attached. Hiding it clears the animation.
     */
    private void noDataViewVisible(boolean visible) {
        if (visible) {
            this.noStationsView.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                this.filterButton.setAnimation(
                        AnimationUtils.loadAnimation(getActivity(), R.anim.jiggle));
            }
        } else {
            this.noStationsView.setVisibility(View.GONE);
            this.filterButton.setAnimation(null);
        }
    }

    /**
     * A remote fetch needs a query, a source location and a positive radius; a radius of 0 never
     * fetches.
     */
    private boolean canRefresh() {
        return this.query != null &&
                this.query.getSourceLocation() != null &&
                this.query.getRadius() > 0;
    }

    /**
     * Reads stations within the radius straight from the local realm, with no network call, and
     * skips that part when there is no location. The gas type and distance labels are updated
     * either way.
     */
    private void reloadData() {
        if (this.query.getSourceLocation() != null) {
            List<Station> results = Station.inRadius(
                    document.realm(),
                    query.getSourceLocation(),
                    query.getRadius());
            this.adapter.setStations(results).reloadData();
            this.noDataViewVisible(this.adapter.isEmpty());
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.gasTypeTextView.setText(query.getGasTypeFamily().getTitle(activity));
        }

        // Integer division truncates: a radius of 2500 shows "2 km" and 800 shows "0 km".
        int kilometers = this.query.getRadius() / 1000;
        this.distanceTextView.setText(String.format(Locale.getDefault(), "%d km", kilometers));
    }

    private void showMenu() {
        // A new menu is created for every click and shown in the child fragment manager under the
        // tag "menu".
        KNNMenuFragment.newInstance(query).show(getChildFragmentManager(), "menu");
    }

    // endregion

    @Override
    public Query getQuery() {
        return this.query;
    }

    private void reloadHeaderData() {
        try {
            // The header uses the client's last known location rather than the query's source. It
            // does nothing when that is null and only logs when permission is missing.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                this.nearbyStationListFragment.reloadData(location);
            }
        } catch (SecurityException s) {
            logger.warn("reloadHeaderData canceleld because missing required permissions", s);
        }
    }
}
