/*
 * Shows stations near the query's source location in a swipe-to-refresh list. On start it first
 * fills the list from stored data through reloadData, then asks the document for up to 100
 * stations within the radius through refresh. The device's location comes from the fused location
 * API and is written into the query. The query then notifies onQueryChanged, which decides whether
 * to re-read stored data, fetch remotely, or both. Lifecycle pairs keep this balanced: the
 * observer and client are set up in onStart and torn down in onStop, and document tags are paused
 * and resumed with the fragment.
 */
package com.selvara.petrol.drabefen.ui.nearby;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.selvara.petrol.drabefen.R;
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

/**
 * <p>A simple {@link Fragment} subclass.
 */
public final class NearbyListFragment extends Fragment implements Query.Observer, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final Logger logger = LoggerFactory.getLogger(NearbyListFragment.class);

    private static final String ARG_DOCUMENT = "document";
    private Handler handler = new Handler();

    private KNNQuery query;
    private GoogleApiClient apiClient = null;
    /**
     * True only between requesting location updates and removing them, so removal is never
     * attempted twice.
     */
    private boolean updatingLocation = false;
    private PetrolDocument document = null;

    NearbyMenuFragment menuFragment;
    private StationsListAdapter adapter = null;
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static NearbyListFragment newInstance(KNNQuery query, PetrolDocument document) {
        NearbyListFragment fragment = new NearbyListFragment();
        Bundle args = new Bundle();
        args.putParcelable("query", query);
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    public NearbyListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getParcelable("query");
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }
        AssertUtils.precondition(query != null);
        AssertUtils.precondition(document != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_nearby_list, container, false);
        // Reuses a menu fragment restored by the child manager instead of adding a duplicate over
        // it.
        Fragment existingMenu = getChildFragmentManager().findFragmentById(R.id.ml_nearby_menu);
        if (existingMenu instanceof NearbyMenuFragment) {
            menuFragment = (NearbyMenuFragment) existingMenu;
        } else {
            menuFragment = NearbyMenuFragment.newInstance(query);
            getChildFragmentManager().beginTransaction().add(R.id.ml_nearby_menu, menuFragment).commit();
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.ml_nearby_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ml_nearby_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               refresh();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new StationsListAdapter(query, document);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // Maps the tapped row to its price and then to its station in the document's
                // Realm. It returns false, leaving the tap unhandled, when no NearbyFragment
                // ancestor exists.
                Station station = adapter.getGasPrice(position).getStation(document.realm());
                NearbyFragment nearbyFragment = NearbyFragment.findFragment(NearbyListFragment.this);
                if (nearbyFragment != null){
                    nearbyFragment.showStationDetails(document, station);
                    return true;
                }
                return false;
            }
        }));

        apiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

    }

    @Override
    public void onStart() {
        super.onStart();
        query.addObserver(this);
        // Connecting leads to onConnected, which may set the source location. The reloadData call
        // just after it uses whatever location the query already holds.
        apiClient.connect();
        reloadData();
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).setScreenName("Nearby List");
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshLater();
        document.resumeTag(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        document.cancelTag(this);
        query.removeObserver(this);
        // Drops any pending delayed refresh, since refreshLater posts with this fragment as the
        // token.
        handler.removeCallbacksAndMessages(this);
        if (updatingLocation) {
            // Removes updates before disconnect, while the client can still carry out the removal.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
        apiClient.disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the query on every pause so that its settings outlive the fragment.
        query.save();
        document.pauseTag(this);
    }

    @Override
    public void onQueryChanged(Query query, Bundle changes) {
        boolean needUpdateList = false;
        boolean needRefresh = false;
        // A source location change sets both flags. For example, a change bundle with sortBy only
        // re-reads stored data, while one with sourceLocation or radius also schedules a remote
        // fetch.
        needRefresh = needUpdateList = needUpdateList || changes.containsKey("sourceLocation");
        needUpdateList = needUpdateList || changes.containsKey("sortBy");
        needUpdateList = needUpdateList || changes.containsKey("gasTypeFamily");

        if (changes.containsKey("radius")) {
            needUpdateList = needRefresh = true;
        }


        if (needRefresh) {
            refreshLater();
        }

        if (needUpdateList) {
            reloadData();
        }
    }

    /**
     * Debounces remote fetches. Each call cancels the previous pending one and schedules refresh
     * 500 ms later, so three query changes within half a second lead to one fetch.
     */
    private void refreshLater() {
        handler.removeCallbacksAndMessages(this);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, NearbyListFragment.this, SystemClock.uptimeMillis() + 500);
    }

    private void refresh() {
        logger.info("will refresh list remotely");
        // A swipe-driven refresh also cancels any delayed one already queued, so the same fetch
        // does not run twice.
        handler.removeCallbacksAndMessages(this);

        if (canRefresh() == false) {
            logger.info("refresh cancelled, can't refresh. Query is {}", query);
            // The spinner is cleared here because a swipe has already shown it before refresh
            // runs.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // Asks for at most 100 stations within the query radius around the source location; the
        // spinner is turned off whether the fetch succeeds or fails.
        this.document.listStations(this.query.getSourceLocation(), 100, this.query.getRadius()).then(new Promise.OnResult<List<Station>>() {
            @Override
            public void onResult(List<Station> stations) throws Exception {
                logger.info(String.format("got %d stations", stations.size()));
                adapter.setStations(stations).reloadData();
            }
        }).always(new Promise.Always() {
            @Override
            public void onComplete() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                logger.error("error ", error);
            }
        });
    }

    /**
     * For example, a radius of 0 or no known location yet makes this return false, so no remote
     * request is made.
     */
    private boolean canRefresh() {
        if (this.query == null) {
            return false;
        }

        if (this.query.getSourceLocation() == null) {
            return false;
        }

        if (this.query.getRadius() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Reads stations within the radius from the document's Realm with no network call, and does
     * nothing until a source location exists.
     */
    private void reloadData() {
        if (query.getSourceLocation() != null){
            List<Station> stations = Station.inRadius(this.document.realm(), this.query.getSourceLocation(), this.query.getRadius());
            adapter.setStations(stations).reloadData();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last known location, when present, seeds the query at once instead of waiting for
        // the first update.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null) {
            query.setSourceLocation(location);
            query.setSourceLocationIsCurrentUserLocation(true);
        }

        LocationRequest request = new LocationRequest();
        // Asks for an update every 20 s, accepting them as often as every 10 s, at high accuracy.
        request.setInterval(20000);
        request.setFastestInterval(10000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (!updatingLocation) {
            updatingLocation = true;
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        logger.info(String.format("GoogleAPIConnection suspended: %d", i));
        if (updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // TODO: Do something to solve this warning !!!
        throw new RuntimeException("connection failed - Not implemented. Should we try again ??");
    }

    @Override
    public void onLocationChanged(Location location) {
        logger.info(String.format("got location: %s", location));
        // Ignores small movements. A fix 150 m from the current source location is dropped, while
        // one 350 m away replaces it and so triggers onQueryChanged.
        if (this.query.getSourceLocation() == null || this.query.getSourceLocation().distanceTo(location) > 300) {
            this.query.setSourceLocation(location);
            this.query.setSourceLocationIsCurrentUserLocation(true);
        }
    }

}
