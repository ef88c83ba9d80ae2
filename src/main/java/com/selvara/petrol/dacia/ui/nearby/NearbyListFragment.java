/*
 * Lists the stations near the query's source location in two ways: reloadData reads them at once
 * from the local Realm, and refresh fetches them remotely through the document. The query notifies
 * this fragment of changes, which decide which of the two runs. Fused location updates keep the
 * query's source location current. Setup spans onCreateView and onActivityCreated, observing and
 * connecting start in onStart and stop in onStop, and document tags are paused and resumed
 * alongside.
 */
package com.selvara.petrol.dacia.ui.nearby;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvara.petrol.dacia.R;
import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.utils.RecyclerItemClickListener;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NearbyListFragment extends Fragment implements Query.Observer, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final Logger logger =  LoggerFactory.getLogger(NearbyListFragment.class);
    private static final String ARG_DOCUMENT = "document";
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    NearbyMenuFragment menuFragment;
    /**
     * Every refresh post uses this fragment as its token, so removeCallbacksAndMessages(this)
     * drops only those posts.
     */
    private Handler handler = new Handler();
    private GoogleApiClient apiClient = null;
    /**
     * Records whether location updates are registered, so they are neither requested twice nor
     * removed when absent.
     */
    private boolean updatingLocation = false;
    private PetrolDocument document = null;
    private StationsListAdapter adapter = null;
    private KNNQuery query;
    @NonNull
    public static NearbyListFragment newInstance(@NonNull KNNQuery query, @NonNull PetrolDocument document) {
        NearbyListFragment fragment = new NearbyListFragment();
        Bundle args = new Bundle();
        args.putParcelable("query", query);
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getParcelable("query");
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }
        // Both values are required, and the precondition fails here if the arguments were missing.
        AssertUtils.precondition(query != null);
        AssertUtils.precondition(document != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_ml_nearby_list, container, false);
        // The child manager may have restored the menu, so a new one is added only when none
        // exists.
        menuFragment = (NearbyMenuFragment) getChildFragmentManager().findFragmentById(R.id.ml_nearby_menu);
        if (menuFragment == null) {
            menuFragment = NearbyMenuFragment.newInstance(query);
            getChildFragmentManager().beginTransaction().add(R.id.ml_nearby_menu, menuFragment).commit();
        }
        recyclerView = v.findViewById(R.id.ml_nearby_recycler_view);
        swipeRefreshLayout = v.findViewById(R.id.ml_nearby_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is made here because recyclerView is only set in onCreateView, and onStart's
        // reloadData relies on it.
        adapter = new StationsListAdapter(query, document);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // specify an adapter
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public boolean onItemClick(final View view, final int position) {
                        // Maps the tapped row to its gas price and then to the station in the
                        // document's Realm. Returns false when no NearbyFragment ancestor exists
                        // to show the details.
                        final Station station = adapter.getGasPrice(position).getStation(document.realm());
                        NearbyFragment parentFragment = NearbyFragment.findFragment(NearbyListFragment.this);
                        if (parentFragment != null) {
                            parentFragment.showStationDetails(document, station);
                            return true;
                        }
                        return false;
                    }
                })
        );
        // Built here but connected in onStart and disconnected in onStop, so the connection
        // follows the visible lifecycle.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        query.addObserver(this);
        apiClient.connect();
        // Shows the Realm's cached stations right away, before any location or network result
        // arrives.
        reloadData();
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).setScreenName("Nearby List");
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Schedules a remote refresh 500 ms after each resume.
        refreshLater();
        document.resumeTag(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        document.cancelTag(this);
        query.removeObserver(this);
        // Drops any refresh still pending so that it cannot fire after the fragment has stopped.
        handler.removeCallbacksAndMessages(this);
        if(updatingLocation) {
            // Updates are removed while the client is still connected, before the disconnect
            // below.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
        apiClient.disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        query.save();
        document.pauseTag(this);
    }

    @Override
    public void onQueryChanged(@NonNull final Query which, @NonNull Bundle arguments) {
        boolean shouldReloadData = false;
        boolean shouldRefresh = false;

        if(arguments.containsKey("sourceLocation")) {
            shouldRefresh = true;
            shouldReloadData = true;
        }
        if(arguments.containsKey("sortBy")) {
            shouldReloadData = true;
        }
        if(arguments.containsKey("gasTypeFamily")) {
            shouldReloadData = true;
        }
        if(arguments.containsKey("radius")) {
            shouldRefresh = true;
            shouldReloadData = true;
        }

        if(shouldRefresh) {
            refreshLater();
        }
        if(shouldReloadData) {
            reloadData();
        }
    }

    /**
     * Debounces refreshes. For example, if sourceLocation changes at time t and radius at t + 200
     * ms, the first post is cancelled and a single refresh runs at t + 700 ms.
     */
    private void refreshLater() {
        // if several query modifications close together, wait for a given time before refreshing.
        handler.removeCallbacksAndMessages(this);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, this, SystemClock.uptimeMillis() + 500);
    }

    /**
     * When refreshing is possible, it turns on the spinner and asks the document for stations
     * around the source location within the radius. A result replaces the adapter's stations. The
     * spinner is cleared whatever the outcome, and errors are only logged. When refreshing is not
     * possible, it just clears the spinner that a swipe may have started.
     */
    private void refresh() {
        logger.info("will refresh list remotely");
        handler.removeCallbacksAndMessages(this); // cancel any pending refresh command, we start refreshing now.
        if(canRefresh()) {
            swipeRefreshLayout.setRefreshing(true);
            document.listStations(query.getSourceLocation(), 100, query.getRadius())
                    .then(new Promise.OnResult<List<Station>>() {
                        @Override
                        public void onResult(List<Station> results) throws Exception {
                            logger.info(String.format("got %d stations", results.size()));
                            adapter.setStations(results).reloadData();
                        }
                    })
                    .always(new Promise.Always() {
                        @Override
                        public void onComplete() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    })
                    .error(new Promise.ErrorHandler() {
                        @Override
                        public void onError(Throwable error) {
                            logger.error("error ", error);
                        }
                    })
            ;
        } else {
            logger.info("refresh cancelled, can't refresh. Query is {}", query);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private boolean canRefresh() {
        // A radius of zero or less, or a missing source location, makes the refresh skip.
        return query != null && query.getSourceLocation() != null && query.getRadius() > 0;
    }

    /**
     * Does nothing without a source location, leaving the adapter's current list in place.
     */
    private void reloadData() {
        if(query.getSourceLocation() != null) {
            List<Station> stations = Station.inRadius(document.realm(), query.getSourceLocation(), query.getRadius());
            adapter.setStations(stations).reloadData();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The last known location can be null, for example right after the device boots, and then
        // the query keeps its current source.
        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if(currentLocation != null) {
            query.setSourceLocation(currentLocation);
            query.setSourceLocationIsCurrentUserLocation(true);
        }

        LocationRequest request = new LocationRequest();
        // Asks for a fix every 20 seconds but accepts one as often as every 10 seconds.
        request.setInterval(20/*secs*/ * 1000);
        request.setFastestInterval(10/*secs*/ * 1000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // A reconnect calls this method again, and the flag keeps the listener from being
        // registered twice.
        if(!updatingLocation) {
            updatingLocation = true;
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        logger.info(String.format("GoogleAPIConnection suspended: %d", i));
        // Clears the registration so that the next onConnected registers it again.
        if(updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // TODO: Should we try again ?
        throw new RuntimeException("connection failed - Not implemented. Should we try again ??");
    }


    @Override
    public void onLocationChanged(Location location) {
        logger.info(String.format("got location: %s", location));
        // Location.distanceTo returns metres, so a move of 250 m is ignored, while a move of 350
        // m, or having no source at all, replaces the query's source location.
        if (query.getSourceLocation() == null || query.getSourceLocation().distanceTo(location) > 300) {
            query.setSourceLocation(location);
            query.setSourceLocationIsCurrentUserLocation(true);
        }
    }
}
