/*
 * Lists the stations along the route from the device's location to the query's target, and keeps
 * that list current as the query changes. The shared PathQuery is the hub: location updates set
 * its source, search suggestions set its target, and route results set its path and station URIs.
 * Its change callbacks then decide whether to fetch a route and stations remotely (debounced by
 * 500 ms) or only rebuild the adapter from the stored URIs. An EnumSet of options drives which of
 * four views are visible. Lifecycle order matters: views exist after onCreateView, and the adapter
 * and clients exist after onActivityCreated; onStart registers listeners and connects, and onStop
 * undoes all of this.
 */
package com.selvara.petrol.drabefen.ui.path;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvara.petrol.geonames.GeoNamesClient;
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.service.DrabeFenManager;
import com.selvara.petrol.drabefen.ui.nearby.StationsListAdapter;
import com.selvara.petrol.dacia.ui.utils.ViewUtils;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.utils.RecyclerItemClickListener;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.rest3.realm.UriUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathListFragment extends Fragment
    implements
        Query.Observer,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        DrabeFenManager.DeviceStatusListener
{
    private static final Logger logger = LoggerFactory.getLogger(PathListFragment.class);
    private final static String LOG_TAG = PathListFragment.class.getName();

    private PetrolDocument document;
    private PathQuery query = null;

    private static final String ARG_DOCUMENT = "document";
    private static String ARG_QUERY = "query";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private StationsListAdapter adapter = null;
    private GoogleApiClient apiClient = null;
    /**
     * Set while fused location updates are registered, so a second onConnected does not register
     * twice and onStop or a suspension removes them only once.
     */
    private boolean updatingLocation = false;
    private GeoNamesClient namesClient = null;
    private SuggestionAdapter suggestionAdapter;

    private Handler handler = new Handler();

    private RecyclerView suggestionsView;
    private SearchView searchView;
    private View whileDrivingWarningView;

    /**
     * Each value controls one view's visibility in onOptionsUpdated: the station list, the
     * suggestions list, the search view and the drive-mode warning.
     */
    private enum Option {
        Search,
        Suggestions,
        Results,
        WhileDrivingWarning
    }

    /**
     * Starts with only the results shown; onCreate adds Search for custom queries.
     */
    private final EnumSet<Option> options = EnumSet.of(Option.Results);

    public static PathListFragment newInstance(PathQuery query, PetrolDocument document) {
        PathListFragment fragment = new PathListFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        args.putParcelable(ARG_DOCUMENT, document);

        fragment.setArguments(args);

        return fragment;
    }

    public PathListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments, because the query may have been changed
        // (target, stations) since the arguments were set.
        if (savedInstanceState != null) {
            this.document = savedInstanceState.getParcelable(ARG_DOCUMENT);
            this.query = savedInstanceState.getParcelable(ARG_QUERY);

            AssertUtils.precondition(this.document != null, "no null document expected");
            AssertUtils.precondition(this.query != null, "no null query expected");
        }
        else {
            this.document = getArguments().getParcelable(ARG_DOCUMENT);
            this.query = getArguments().getParcelable(ARG_QUERY);

            AssertUtils.precondition(this.document != null, "no null document expected");
            AssertUtils.precondition(this.query != null, "no null query expected");
        }

        // Only custom queries let the user pick a target, so only they show the search view.
        if (this.query.isCustom()) {
            this.options.add(Option.Search);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ml_path_list, container, false);

        this.getChildFragmentManager().beginTransaction()
            .add(R.id.ml_path_menu, PathMenuFragment.newInstance(this.query))
            .commit();

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.ml_path_recycler_view);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ml_path_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull forces a fresh route instead of reusing the cached one.
                refresh(true);
            }
        });

        this.searchView = (SearchView) rootView.findViewById(R.id.ml_path_search_view);
        // SearchView does not expose its text field, so the AutoCompleteTextView is located among
        // its children to enlarge the text; if it is not found, the default size stays.
        TextView autoCompleteText = (AutoCompleteTextView) ViewUtils.findChild(
            this.searchView,
            AutoCompleteTextView.class
        );
        if (autoCompleteText != null) {
            autoCompleteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
        }

        this.suggestionsView = (RecyclerView) rootView.findViewById(R.id.ml_path_suggetions_recycler_view);
        this.suggestionsView.setScrollContainer(true);

        this.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.i(LOG_TAG, String.format("focus: %s", b));

                // While the search field has focus, suggestions replace the results. In drive mode
                // the warning is shown and focus is dropped at once, so typing is not possible
                // while driving.
                if (b) {
                    options.add(Option.Suggestions);
                    options.remove(Option.Results);

                    if (DrabeFenManager.getInstance().isInDriveMode()) {
                        options.add(Option.WhileDrivingWarning);
                        searchView.clearFocus();
                    }
                }
                else {
                    options.remove(Option.Suggestions);
                    options.add(Option.Results);
                }

                onOptionsUpdated();
            }
        });

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchSuggestions(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Suggestions are searched from three characters on; shorter text cancels any
                // in-flight search and clears the list, and returning false leaves the event to
                // SearchView's default handling.
                if (s.length() >= 3) {
                    searchSuggestions(s);
                    return true;
                }

                namesClient.cancelTag(PathListFragment.this);
                suggestionAdapter
                    .setData(null)
                    .notifyDataSetChanged();

                return false;
            }
        });

        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view always brings the results list back, whatever the focus
                // state was.
                options.remove(Option.Suggestions);
                options.add(Option.Results);

                onOptionsUpdated();

                return true;
            }
        });

        this.whileDrivingWarningView = rootView.findViewById(R.id.ml_path_driving_warning_view);
        rootView.findViewById(R.id.ml_path_dismiss_warning_btn)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    options.remove(Option.WhileDrivingWarning);
                    onOptionsUpdated();
                }
            });

        // Applies the initial options, since the visibility set in the layout need not match them.
        this.onOptionsUpdated();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.adapter = new StationsListAdapter(this.query, this.document);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnItemTouchListener(
            new RecyclerItemClickListener(
                this.getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position) {
                        // The clicked row is resolved to its station through the document's realm.
                        // Navigation is delegated to the enclosing PathFragment; when there is
                        // none, the click is left unhandled.
                        Station station = PathListFragment.this.adapter.getGasPrice(position)
                            .getStation(PathListFragment.this.document.realm());

                        PathFragment pathFragment = PathFragment.findFragment(PathListFragment.this);
                        if (pathFragment != null) {
                            pathFragment.showStationDetails(document, station);

                            return true;
                        }

                        return false;
                    }
                }
            )
        );

        // TODO: move elsewhere ?
        this.apiClient = new GoogleApiClient.Builder(this.getActivity())
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();

        // geoname search
        this.suggestionAdapter = new SuggestionAdapter(this.getActivity());
        this.suggestionsView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.suggestionsView.setAdapter(this.suggestionAdapter);
        this.suggestionsView.addOnItemTouchListener(
            new RecyclerItemClickListener(this.getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public boolean onItemClick(View view, int position) {
                    // The geoname's name and location become the query's target. The refresh is
                    // not started here; it is expected to follow from the query's change callback.
                    GeoNamesClient.GeoName geoname = (GeoNamesClient.GeoName) suggestionAdapter.getData().get(position);

                    query.setTargetName(geoname.getName());
                    query.setTargetLocation(geoname.getLocation());

                    options.remove(Option.Suggestions);
                    options.add(Option.Results);
                    onOptionsUpdated();

                    // Dropping focus also restores the results, through the focus listener.
                    searchView.clearFocus();

                    return true;
                }
            })
        );

        this.namesClient = new GeoNamesClient(this.getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The observer is registered before any query changes made below, so those changes reach
        // onQueryChanged.
        this.query.addObserver(this);
        this.apiClient.connect();

        DrabeFenManager.getInstance().addDeviceStatusListener(this);

        // A custom query with no target yet opens on the suggestions list, with the current target
        // name prefilled in the search field.
        if (options.contains(Option.Search)) {
            this.searchView.setQuery(this.query.getTargetName(), false);

            if (this.query.getTargetLocation() == null) {
                this.options.add(Option.Suggestions);
                this.options.remove(Option.Results);

                onOptionsUpdated();
            }
        }

        // Stations already stored in the query are shown at once; a remote refresh is scheduled
        // 500 ms later and reuses a cached route if there is one.
        this.reloadData();
        this.refreshLater(false);

        // TRACK
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen)
            .setScreenName(String.format("Path List %s", this.query.getName()));
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen)
            .send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();

        this.hideKeyboard();

        this.query.removeObserver(this);
        this.query.save();

        // Drops a pending debounced refresh; the handler callbacks are posted with this fragment
        // as their token.
        this.handler.removeCallbacksAndMessages(this);

        if (this.updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
            this.updatingLocation = false;
        }

        this.apiClient.disconnect();

        this.namesClient.cancelTag(this);

        DrabeFenManager.getInstance().removeDeviceStatusListener(this);

        // Cancels route and station requests tagged with this fragment, so their callbacks do not
        // touch a stopped fragment.
        this.document.cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving on pause as well as on stop keeps the query persisted if the process is killed
        // between the two.
        this.query.save();

        // Tagged requests are paused rather than cancelled, and onResume resumes them.
        this.namesClient.pauseTag(this);
        this.document.pauseTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.namesClient.resumeTag(this);
        this.document.resumeTag(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current query rather than the original argument, so onCreate restores the
        // user's latest target and stations.
        outState.putParcelable(ARG_DOCUMENT, this.document);
        outState.putParcelable(ARG_QUERY, this.query);
    }

    @Override
    public void onQueryChanged(Query query, Bundle properties) {
        // Maps changed keys to actions. A source or target change refreshes with a new route and
        // reloads. A detour change refreshes on the cached route and reloads. A sortBy or
        // gasTypeFamily change only reloads. For example, when refresh stores its results, only
        // "stations" changes: refresh stays false and the list just reloads, so a fetch never
        // triggers itself again.
        boolean refresh = properties.containsKey("sourceLocation");
        boolean reload = refresh;

        boolean updatePath = refresh;
        if (properties.containsKey("trg_location")) {
            refresh = true;
            reload = true;
            updatePath = true;
        }

        if (properties.containsKey("sortBy")) {
            reload = true;
        }

        if (properties.containsKey("gasTypeFamily")) {
            reload = true;
        }

        if (properties.containsKey("detour")) {
            refresh = true;
            reload = true;
        }

        if (properties.containsKey("stations")) {
            // does the ui update the station list on its own ?
            refresh &= this.query.getStations() == null;
            reload = true;
        }

        if (refresh || updatePath) {
            // Always debounced, so a burst of changes, such as several location fixes, leads to
            // one remote request.
            this.refreshLater(updatePath);
        }

        if (reload) {
            this.reloadData();
        }

        // Keeps the search text in step with the target name without submitting it.
        this.searchView.setQuery(this.query.getTargetName(), false);
    }

    private Promise<List<Station>> refresh(Route route) {
        // Fetches the stations along the route's GeoJSON within the query's detour, passing 100 as
        // the third argument; the tag ties the request to this fragment's cancel, pause and resume
        // calls.
        return this.document.getStations(
                route.getGeoJSONRoute(),
                this.query.getDetour(),
                100
        ).tag(this);
    }

    private void refreshLater(final boolean updatePath) {
        // Removing earlier callbacks with the same token means that only the last call within 500
        // ms runs, and its updatePath value wins. For example, calls at 0 ms (false) and 200 ms
        // (true) give a single refresh(true) at 700 ms.
        this.handler.removeCallbacksAndMessages(this);
        this.handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                refresh(updatePath);
            }
        }, this, SystemClock.uptimeMillis() + 500);
    }

    private void refresh(boolean updatePath) {
        // A direct call, such as a swipe, supersedes any pending delayed refresh.
        this.handler.removeCallbacksAndMessages(this);

        // Both ends are needed to route; otherwise the spinner is simply stopped.
        if (this.query.getSourceLocation() != null && this.query.getTargetLocation() != null) {
            Log.i(LOG_TAG, "will refresh list remotely");

            this.swipeRefreshLayout.setRefreshing(true);

            final Route cachedRoute;

            // updatePath forces a new route from the document; otherwise a route cached for the
            // same source and target is reused and routing is skipped.
            if (!updatePath) {
                cachedRoute = this.document.getCachedRoute(
                    this.query.getSourceLocation(),
                    this.query.getTargetLocation()
                );
            }
            else {
                cachedRoute = null;
            }

            Promise.OnResult<List<Station>> onResult = new Promise.OnResult<List<Station>>() {
                @Override
                public void onResult(List<Station> stations) throws Exception {
                    // Only station URIs are stored in the query; the adapter reads them back into
                    // realm objects in reloadData.
                    PathListFragment.this.query.setStations(
                        UriUtils.makeUris(
                            document.realm(),
                            stations
                        )
                    );
                }
            };

            // Runs on success and on failure, so the spinner never stays on.
            Promise.Always always = new Promise.Always() {
                @Override
                public void onComplete() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            };

            Promise.ErrorHandler onError = new Promise.ErrorHandler() {
                @Override
                public void onError(Throwable e) {
                    Log.e(LOG_TAG, String.format("error %s", e));
                    Toast.makeText(PathListFragment.this.getActivity(), "Update failed", Toast.LENGTH_LONG).show();
                }
            };

            if (cachedRoute != null) {
                // The path is set before the stations arrive, so the query's path matches the
                // route whose stations are being fetched.
                this.query.setPath(cachedRoute.getGeoJSONRoute());

                this.refresh(cachedRoute)
                    .then(onResult)
                    .always(always)
                    .error(onError);
            }
            else {
                this.document.getRoutes(
                        this.query.getSourceLocation(),
                        this.query.getTargetLocation()

                ).tag(this).then(new Promise.ThenPromise<List<Route>, List<Station>>() {
                    @Override
                    public Promise<List<Station>> transform(List<Route> routes) {
                        // The shortest route is used. When none is found, a promise failed with an
                        // exception sends the chain to onError, which shows the failure toast.
                        Route shortest = Route.shortest(routes);

                        if (shortest != null) {
                            PathListFragment.this.query.setPath(shortest.getGeoJSONRoute());

                            return PathListFragment.this.refresh(shortest);

                        } else {

                            return new Promise<>(new Exception());
                        }
                    }
                })
                .then(onResult)
                .always(always)
                .error(onError);
            }

        } else {
            this.swipeRefreshLayout.setRefreshing(false);
        }

        if (this.query.getTargetLocation() == null && !options.contains(Option.Search)) {
            // TODO: invalid query
            Toast.makeText(this.getActivity(), "TODO: No target location", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing until both ends are known. A null station list becomes an empty list, so
     * earlier results are cleared rather than left on screen.
     */
    private void reloadData() {
        if (this.query.getSourceLocation() != null && this.query.getTargetLocation() != null) {
            if (this.query.getStations() != null) {
                List<Station> stations = UriUtils.getRealmObjects(document.realm(), this.query.getStations());

                this.adapter.setStations(stations);

            } else {
                this.adapter.setStations(new ArrayList<Station>());
            }

            this.adapter.reloadData();
        }
    }

    // GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(Bundle bundle) {
        // The last known fix seeds the source at once, without waiting for the first update.
        // Updates are then asked for every 20 s, at most every 10 s, with high accuracy.
        FusedLocationProviderApi api = LocationServices.FusedLocationApi;
        Location lastKnownLocation = api.getLastLocation(this.apiClient);

        if (lastKnownLocation != null) {
            this.query.setSourceLocation(lastKnownLocation);
            this.query.setSourceLocationIsCurrentUserLocation(true);
        }

        LocationRequest request = new LocationRequest();
        request.setInterval(20000);
        request.setFastestInterval(10000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (!this.updatingLocation) {
            this.updatingLocation = true;

            api.requestLocationUpdates(this.apiClient, request, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(LOG_TAG, String.format("GoogleAPIConnection suspended: %d", i));

        // Clearing the flag lets the next onConnected register the updates again.
        if (this.updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
            this.updatingLocation = false;
        }
    }

    // GoogleApiClient.OnConnectionFailedListener
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        throw new RuntimeException("connection failed - Not implemented. Should we try again ??");
    }

    // LocationListener
    @Override
    public void onLocationChanged(Location location) {
        Log.i(LOG_TAG, String.format("got location: %s", location));

        // TODO: we should ditch location that are too much off our current hypothesis
        if (this.query.getSourceLocation() == null ||
            this.query.getSourceLocation().distanceTo(location) > 100
        ) {
            this.query.setSourceLocation(location);
            this.query.setSourceLocationIsCurrentUserLocation(true);
        }
    }

    /////////////////////////////////////////////////////////////////////
    // geoname
    /////////////////////////////////////////////////////////////////////

    private void onOptionsUpdated() {
        // Uses the views created in onCreateView, so it must not run before that.
        this.swipeRefreshLayout.setVisibility(options.contains(Option.Results) ? View.VISIBLE : View.GONE);
        this.suggestionsView.setVisibility(options.contains(Option.Suggestions) ? View.VISIBLE : View.GONE);
        this.searchView.setVisibility(options.contains(Option.Search) ? View.VISIBLE : View.GONE);
        this.whileDrivingWarningView.setVisibility(options.contains(Option.WhileDrivingWarning) ? View.VISIBLE : View.GONE);
    }

    private void searchSuggestions(String query) {
        // Earlier searches are cancelled, so a slow response for older text cannot overwrite newer
        // suggestions.
        namesClient.cancelTag(PathListFragment.this);

        this.namesClient
            .search(query)
            .tag(PathListFragment.this)
            .then(new Promise.OnResult<List<GeoNamesClient.GeoName>>() {
                @Override
                public void onResult(List<GeoNamesClient.GeoName> geoNames) throws Exception { suggestionAdapter
                    .setData(geoNames)
                    .reload();
                }
            });
    }

    // HIDE KEYBOARD
    private void hideKeyboard() {
        if (this.searchView != null) {
            // The view may not exist if onStop runs for a fragment whose view was never created.
            this.searchView.clearFocus();
        }
    }

    // DrabeFenManager.DeviceStatusListener
    @Override
    public void onDriveModeChange(boolean driving) {
        Log.i(LOG_TAG, String.format("drive mode %s", driving));

        // Starting to drive only drops focus; the warning appears if the user tries to search.
        // Once driving stops, the warning is removed.
        if (driving) {
            this.searchView.clearFocus();

        } else {
            this.options.remove(Option.WhileDrivingWarning);

            this.onOptionsUpdated();
        }
    }

    @Override
    public void onMicrophoneStatusChanged(boolean inCall) {
    }

    @Override
    public void onNightModeChanged(boolean night) {
    }
}
