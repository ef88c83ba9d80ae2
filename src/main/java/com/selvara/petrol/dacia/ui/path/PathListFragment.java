/*
 * Lists petrol stations along the route from the user's current location to the query's target,
 * with a place search for custom queries. Fused location updates set the query's source location,
 * and the query reports its changes through onQueryChanged. That method schedules a delayed remote
 * refresh, which fetches the routes and then the stations along the shortest one, and it can also
 * reload the list from station URIs stored on the query. The options set decides which of the
 * results list, suggestion list, search box and driving warning are visible, and onOptionsUpdated
 * applies it. Network work is tagged with this fragment so it is paused, resumed and cancelled
 * with the lifecycle, and onStop also stops location updates and disconnects the client.
 */
package com.selvara.petrol.dacia.ui.path;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.selvara.petrol.dacia.R;
import com.selvara.petrol.dacia.ui.nearby.StationsListAdapter;
import com.selvara.petrol.dacia.ui.utils.ViewUtils;
import com.selvara.petrol.geonames.GeoNamesClient;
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

public class PathListFragment extends Fragment implements Query.Observer, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

  private static final Logger logger = LoggerFactory.getLogger(PathListFragment.class);
  /**
   * Starts with only the results list visible. onCreate adds Search for custom queries, and focus
   * changes swap Suggestions and Results.
   */
  private final EnumSet<Option> options = EnumSet.of(Option.Results);

  /**
   * Each value maps to exactly one view whose visibility onOptionsUpdated sets.
   */
  private enum Option {
    Search,
    Suggestions,
    Results,
    WhileDrivingWarning
  }

  private RecyclerView recyclerView;
  private SwipeRefreshLayout swipeRefreshLayout;
  private SearchView searchView;
  private static final String LOG_TAG = PathListFragment.class.getName();
  /**
   * Keys shared by newInstance, onCreate and onSaveInstanceState.
   */
  private static String ARG_QUERY = "query";
  private static final String ARG_DOCUMENT = "document";
  private RecyclerView suggestionsView;
  private SuggestionAdapter suggestionAdapter;
  private View whileDrivingWarningView;

  public PathListFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment PathListFragment.
   */
  public static PathListFragment newInstance(PathQuery query, PetrolDocument document) {
    PathListFragment fragment = new PathListFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_QUERY, query);
    args.putParcelable(ARG_DOCUMENT, document);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Both are required non-null after onCreate. Every lifecycle step, listener and refresh below
   * reads them.
   */
  private PathQuery query = null;
  private PetrolDocument document = null;
  /**
   * Created in onActivityCreated; reloadData writes stations into it.
   */
  private StationsListAdapter adapter = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state is read first because onSaveInstanceState stores the current query, which may
    // have gained a target, path or stations since the arguments were built.
    if (savedInstanceState != null) {
      document = savedInstanceState.getParcelable(ARG_DOCUMENT);
      query = savedInstanceState.getParcelable(ARG_QUERY);

      AssertUtils.precondition(document != null, "no null document expected");
      AssertUtils.precondition(query != null, "no null query expected");

    } else {
      document = getArguments().getParcelable(ARG_DOCUMENT);
      query = getArguments().getParcelable(ARG_QUERY);

      AssertUtils.precondition(document != null, "no null document expected");
      AssertUtils.precondition(query != null, "no null query expected");
    }

    // A custom query lets the user choose the target by search, so the search box is shown.
    if(query.isCustom()) {
      options.add(Option.Search);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ml_path_list, container, false);

    // The menu for the same query goes in its own child container inside this list screen.
    PathMenuFragment menuFragment = PathMenuFragment.newInstance(query);
    getChildFragmentManager().beginTransaction()
        .add(R.id.ml_path_menu, menuFragment)
        .commit();

    recyclerView = (RecyclerView) view.findViewById(R.id.ml_path_recycler_view);

    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ml_path_refresh_layout);
    // Pull to refresh forces a fresh route request instead of reusing the document's cached route.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
        refresh(true);
      }
    });


    searchView = view.findViewById(R.id.ml_path_search_view);
    // Enlarges the search view's inner text field to 23sp; findChild can return null, hence the
    // check.
    AutoCompleteTextView tv = (AutoCompleteTextView) ViewUtils.findChild(searchView, AutoCompleteTextView.class);
    if (tv != null) {
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.f);
    }

    suggestionsView = view.findViewById(R.id.ml_path_suggetions_recycler_view);
    suggestionsView.setScrollContainer(true);

    // While the search field has focus, suggestions replace the results list; losing focus swaps
    // them back.
    searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        Log.i(LOG_TAG, String.format("focus: %s", focused));
        if (focused) {
          options.add(Option.Suggestions);
          options.remove(Option.Results);
        } else {
          options.remove(Option.Suggestions);
          options.add(Option.Results);
        }
        onOptionsUpdated();
      }
    });

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        searchSuggestions(s);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String s) {

        // Searches start at three characters; for example "Pa" cancels pending searches and
        // empties the list, while "Par" searches. Returning false leaves the change to
        // SearchView's default handling.
        if (s.length() >= 3) {
          searchSuggestions(s);
          return true;
        } else {
          namesClient.cancelTag(PathListFragment.this);
          suggestionAdapter.setData(null).notifyDataSetChanged();
          return false;
        }
      }
    });

    // Returning true consumes the close event, so SearchView skips its default close handling
    // while results are shown again.
    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        options.remove(Option.Suggestions);
        options.add(Option.Results);
        onOptionsUpdated();

        return true;
      }
    });

    whileDrivingWarningView = view.findViewById(R.id.ml_path_driving_warning_view);
    View dismissWarningBtn = view.findViewById(R.id.ml_path_dismiss_warning_btn);
    // Dismissing only hides the warning view through the options set.
    dismissWarningBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        options.remove(Option.WhileDrivingWarning);
        onOptionsUpdated();
      }
    });

    // Applies the initial options so the first layout already shows the right views.
    onOptionsUpdated();

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The adapter must exist before onStart, because reloadData writes into it.
    adapter = new StationsListAdapter(query, document);

    // use a linear layout manager
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnItemTouchListener(
        new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
          @Override
          public boolean onItemClick(View view, int position) {

            // The clicked position gives a gas price entry, and its station is resolved from the
            // document's realm.
            Station station = adapter.getGasPrice(position).getStation(document.realm());

            // If no PathFragment hosts this list, the click is not consumed.
            PathFragment pathFragment = PathFragment.findFragment(PathListFragment.this);
            if (pathFragment != null) {
              pathFragment.showStationDetails(document, station);
              return true;
            }
            return false;
          }
        })
    );

    // Built once here, connected in onStart and disconnected in onStop; this fragment receives
    // both connection and location callbacks.
    apiClient = new GoogleApiClient.Builder(getActivity())
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(LocationServices.API)
        .build();

    suggestionAdapter = new SuggestionAdapter(getActivity());
    suggestionsView.setLayoutManager(new LinearLayoutManager(getActivity()));
    suggestionsView.setAdapter(suggestionAdapter);
    suggestionsView.addOnItemTouchListener(
        new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
          @Override
          public boolean onItemClick(View view, int position) {
            // getData returns the same filtered list the adapter shows, so positions line up.
            GeoNamesClient.GeoName name =  suggestionAdapter.getData().get(position);

            query.setTargetName(name.getName());
            query.setTargetLocation(name.getLocation());

            options.remove(Option.Suggestions);
            options.add(Option.Results);
            onOptionsUpdated();

            // Clearing focus also fires the focus listener, which applies the same Results state
            // again.
            searchView.clearFocus();

            return true;

          }
        }));


    // onPause, onResume, onStop and the search listeners use this client, so it must be set before
    // the fragment starts.
    namesClient = new GeoNamesClient(getActivity());
  }

  public void onStart() {
    super.onStart();
    // Observer registration lasts only while started and is matched by removeObserver in onStop.
    query.addObserver(this);

    apiClient.connect();

    // For a custom query the box shows the current target name; if that target has no location
    // yet, suggestions open so the user can pick one.
    if (options.contains(Option.Search)) {
      searchView.setQuery(query.getTargetName(), false);
      if (query.getTargetLocation() == null) {
        options.add(Option.Suggestions);
        options.remove(Option.Results);
        onOptionsUpdated();
      }
    }

    // Shows the stored stations at once, then schedules a non-forced remote refresh in 500 ms that
    // may reuse a cached route.
    reloadData();
    refreshLater(false);
    // The analytics screen name includes the query's name, so each path list is tracked
    // separately.
    TrackerManager.getInstance().get(TrackerManager.Name.Dacia).setScreenName(String.format("Path List %s", query.getName()));
    TrackerManager.getInstance().get(TrackerManager.Name.Dacia).send(new HitBuilders.ScreenViewBuilder().build());
  }

  public void onStop() {
    super.onStop();

    hideKeyboard();
    query.removeObserver(this);

    // Saving here keeps the target, path and stations set while visible.
    query.save();
    // Removes only messages posted with this fragment as token, which is the pending delayed
    // refresh.
    handler.removeCallbacksAndMessages(this);
    // The flag is cleared so that the next onConnected registers again.
    if (updatingLocation) {
      LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
      updatingLocation = false;
    }
    apiClient.disconnect();
    // Cancels tagged requests so their callbacks don't run against a stopped fragment.
    namesClient.cancelTag(this);
    document.cancelTag(this);
  }

  private boolean updatingLocation = false;
  private GeoNamesClient namesClient = null;

  @Override
  public void onPause() {
    super.onPause();

    // Tagged requests are paused rather than cancelled, and onResume resumes them.
    query.save();
    namesClient.pauseTag(this);
    document.pauseTag(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    namesClient.resumeTag(this);
    document.resumeTag(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(ARG_DOCUMENT, document);
    outState.putParcelable(ARG_QUERY, query);
  }

  // 	Query.Observer
  public void onQueryChanged(Query sender, Bundle filters) {
    // A new source location asks for everything, including a forced route fetch, as does a new
    // target. Sort order and gas family only reload the list, and a detour change refreshes the
    // path and list without forcing. For example, filters holding only "detour" lead to
    // refreshLater(false) plus reloadData.
    boolean refresData = filters.containsKey("sourceLocation");
    boolean refreshPath = refresData;
    boolean refreshList = refresData;
    if (filters.containsKey("trg_location")) {
      refreshPath = refreshList = refresData = true;
    }
    if (filters.containsKey("sortBy")) {
      refreshList = true;
    }
    if (filters.containsKey("gasTypeFamily")) {
      refreshList = true;
    }
    if (filters.containsKey("detour")) {
      refreshPath = refreshList = true;
    }
    if (filters.containsKey("stations")) {
      // When the change sets stations to a non-null list, as refresh's result handler does, any
      // path refresh asked by other keys in the same change is dropped; a null list keeps it.
      refreshPath &= query.getStations() == null;
      refreshList = true;
    }

    // Only a changed source or target forces a new route; other path refreshes may reuse the
    // cached one.
    if (refreshPath || refresData) {
      refreshLater(refresData);
    }
    if (refreshList) {
      reloadData();
    }

    // Keeps the search box text in step with the query's target name.
    searchView.setQuery(query.getTargetName(), false);
  }

  /**
   * Created with the fragment, so it posts to the looper of the thread that built it; the token
   * this marks the delayed refresh.
   */
  private Handler handler = new Handler();

  private Promise<List<Station>> refresh(Route route) {
    // Asks for stations within the query's detour along the route geometry, with 100 as the limit,
    // and tags the request for lifecycle control.
    return document.getStations(route.getGeoJSONRoute(), query.getDetour(), 100).tag(this);
  }

  private void refreshLater(final boolean forceUpdatePath) {
    // Debounce: a pending refresh is dropped before the new one is posted, so three changes within
    // 500 ms give one refresh 500 ms after the last.
    handler.removeCallbacksAndMessages(this);
    handler.postAtTime(new Runnable() {
      @Override
      public void run() {
        refresh(forceUpdatePath);
      }
    }, this, SystemClock.uptimeMillis() + 500);
  }

  private void refresh(boolean forceUpdate) {
    // Clears any pending delayed refresh, since this call does the work now.
    handler.removeCallbacksAndMessages(this);
    // Without both endpoints there is nothing to route, so only the spinner is stopped.
    if (query.getSourceLocation() == null || query.getTargetLocation() == null) {
      swipeRefreshLayout.setRefreshing(false);
    } else {
      Log.i(LOG_TAG, "will refresh list remotely");

      swipeRefreshLayout.setRefreshing(true);

      final Route cachedRoute;
      // A non-forced refresh reuses the document's cached route for the same endpoints and skips
      // the route request.
      if (!forceUpdate) {
        cachedRoute = document.getCachedRoute(query.getSourceLocation(), query.getTargetLocation());
      } else {
        cachedRoute = null;
      }

      // Stores the stations as URIs on the query; reloadData later turns them back into realm
      // objects.
      Promise.OnResult<List<Station>> refresh = new Promise.OnResult<List<Station>>() {
        @Override
        public void onResult(List<Station> value) throws Exception {
          query.setStations(UriUtils.makeUris(document.realm(), value));
        }
      };

      // Stops the spinner after success and failure alike.
      Promise.Always always = new Promise.Always() {
        @Override
        public void onComplete() {
          swipeRefreshLayout.setRefreshing(false);
        }
      };

      Promise.ErrorHandler error = new Promise.ErrorHandler() {
        @Override
        public void onError(Throwable error) {
          Log.e(LOG_TAG, String.format("error %s", error));
          Toast.makeText(getActivity(), "Update failed", Toast.LENGTH_LONG).show();
        }
      };

      if (cachedRoute != null) {
        // The cached path is set on the query before the station request starts.
        query.setPath(cachedRoute.getGeoJSONRoute());
        refresh(cachedRoute).then(refresh).always(always).error(error);
      } else {
        // Fetches routes and keeps the shortest. With none, a failed promise carrying a bare
        // Exception sends the chain to the error handler, which shows the toast.
        Promise<List<Route>> routes = document.getRoutes(query.getSourceLocation(), query.getTargetLocation());
        routes.tag(this).then(new Promise.ThenPromise<List<Route>, List<Station>>() {
          @Override
          public Promise<List<Station>> transform(List<Route> value) {
            Route route = Route.shortest(value);
            if (route != null) {
              query.setPath(route.getGeoJSONRoute());
              return refresh(route);
            } else {
              return new Promise<List<Station>>(new Exception());
            }
          }
        }).then(refresh).always(always).error(error);
      }
    }

    if (query.getTargetLocation() == null && !options.contains(Option.Search)) {
      Toast.makeText(getActivity(), "TODO: No target location", Toast.LENGTH_LONG).show();
    }
  }

  private void reloadData() {
    // Does nothing until both endpoints are set. Otherwise it shows the stored stations, or an
    // empty list when none are stored yet.
    if (query.getSourceLocation() != null && query.getTargetLocation() != null) {
      if (query.getStations() != null) {

        List<Station> stations = UriUtils.getRealmObjects(document.realm(), query.getStations());
        adapter.setStations(stations);
      } else {
        adapter.setStations(new ArrayList<Station>());
      }
      adapter.reloadData();
    }
  }

  private GoogleApiClient apiClient = null;

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    FusedLocationProviderApi locationApi = LocationServices.FusedLocationApi;
    // The last known fix, when there is one, sets the source at once so loading need not wait for
    // the first update.
    Location currentLocation = locationApi.getLastLocation(apiClient);
    if (currentLocation != null) {
      query.setSourceLocation(currentLocation);
      query.setSourceLocationIsCurrentUserLocation(true);

    }
    LocationRequest request = new LocationRequest();
    // Updates are asked for every 20 s, and accepted no more often than every 10 s, at high
    // accuracy.
    request.setInterval(20000);
    request.setFastestInterval(10000);
    request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    // The flag keeps a reconnect from registering this listener twice.
    if (!updatingLocation) {
      updatingLocation = true;
      locationApi.requestLocationUpdates(apiClient, request, this);
    }

  }

  @Override
  public void onConnectionSuspended(int i) {
    Log.i(LOG_TAG, String.format("GoogleAPIConnection suspended: %d", i));

    // Dropping the registration on suspension lets the next onConnected register again.
    if (updatingLocation) {
      LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
      updatingLocation = false;
    }
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    throw new RuntimeException("connection failed - Not implemented. Should we try again ??");
  }

  @Override
  public void onLocationChanged(Location location) {
    Log.i(LOG_TAG, String.format("got location: %s", location));
    // distanceTo returns metres, so only moves beyond 100 m update the source. For example, 80 m
    // of drift is ignored, while a 150 m move replaces it.
    if (query.getSourceLocation() == null || query.getSourceLocation().distanceTo(location) > 100) {
      query.setSourceLocation(location);
      query.setSourceLocationIsCurrentUserLocation(true);
    }
  }

  private void onOptionsUpdated() {
    // GONE also removes the view from layout, so hidden panels take no space.
    swipeRefreshLayout.setVisibility(options.contains(Option.Results) ? View.VISIBLE : View.GONE);
    suggestionsView.setVisibility(options.contains(Option.Suggestions) ? View.VISIBLE : View.GONE);
    searchView.setVisibility(options.contains(Option.Search) ? View.VISIBLE : View.GONE);

    whileDrivingWarningView.setVisibility(options.contains(Option.WhileDrivingWarning) ? View.VISIBLE : View.GONE);
  }

  private void searchSuggestions(String query) {
    // The parameter hides the query field. Cancelling earlier searches keeps only the latest one,
    // for example "Pari" after "Par".
    namesClient.cancelTag(this);
    Promise<List<GeoNamesClient.GeoName>> nameFuture = namesClient.search(query);
    nameFuture.tag(this).then(new Promise.OnResult<List<GeoNamesClient.GeoName>>() {
      @Override
      public void onResult(List<GeoNamesClient.GeoName> value) throws Exception {
        // setData does not notify, so reload is chained to redraw.
        suggestionAdapter.setData(value).reload();
      }
    });
  }

  private void hideKeyboard() {
    if (searchView != null) {
      // Clearing focus also fires the focus listener, which switches back to the results list.
      searchView.clearFocus();
    }

  }
}
