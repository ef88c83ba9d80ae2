/*
 * Shows the petrol stations along a route from the user's current location (the query's source) to
 * a chosen target, with a static map header above the list. Location updates from Play services
 * set the source on the shared PathQuery. Query changes reach onQueryChanged, which reloads the
 * list at once and/or schedules a debounced refresh(). refresh() first gets a route and stores its
 * geometry as the query's path, and on a later pass fetches stations near that path. Station URIs
 * are written back into the query, and both reloadData and reloadMapData rebuild from them. The
 * options set decides which of the list, the place-suggestion list and the search bar are visible.
 */
package com.selvara.petrol.ui.station.path;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.cocoahero.android.geojson.LineString;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.geojson.GeoJsonLineString;
import com.selvara.petrol.geonames.GeoNamesClient;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasShortage;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.service.models.UserPreferences;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.station.details.StationDetailsActivity;
import com.selvara.petrol.ui.station.list.StationAdapter;
import com.selvara.petrol.ui.station.price.update.UpdateGasPricesActivity;
import com.selvara.petrol.ui.utils.RecyclerItemClickListener;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.rest3.realm.UriUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own map-ready, query-change, Play services connection, location and preference
 * callback, so every listener registered here is this fragment. It is added and removed as an
 * observer in onResume and onPause.
 */
public class PathListFragment extends Fragment implements
        OnMapReadyCallback,
        Query.Observer,
        GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.OnConnectionFailedListener,
        UserPreferences.Observer {

    /**
     * Flags combined in the options set. Results and Suggestions must never both be present, and
     * onOptionsUpdated throws if they are. Search is added in onCreate only for custom queries and
     * is never removed.
     */
    private enum Option {
        Search, Suggestions, Results
    }
    private final static Logger logger = LoggerFactory.getLogger(PathListFragment.class);
    private static final String ARG_QUERY = "query";
    private static final String ARG_DOCUMENT = "document";
    /**
     * Request code handed to startResolutionForResult when Play services reports a resolvable
     * connection error.
     */
    private static final int REQUEST_RESOLVE_LOCATION_SERVICE_ERROR = 0x1234;

    private GoogleApiClient apiClient;
    /**
     * True while fused location updates are registered with apiClient. onConnected checks it
     * before registering, and onStop and onConnectionSuspended check it before unregistering.
     */
    private boolean updatingLocation;
    private SearchView searchView;
    private Button cfgTargetLocationButton;
    private ViewGroup searchParamsGroup;
    private TextView distanceTextView;
    private TextView gasTypeTextView;
    private RecyclerViewHeader headerView;
    private GoogleMap map;
    /**
     * Map objects owned by this fragment. reloadMapData moves, removes or replaces them, so they
     * never outlive a map rebuild as duplicates.
     */
    private Marker targetMarker;
    private Polyline routePolyline;
    private final List<Marker> stationsMarker = new ArrayList<>();
    // Picasso holds targets weakly; pending ones are kept here until their callback fires.
    private final Set<Target> pendingTargets = new HashSet<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private StationAdapter adapter;
    private PetrolDocument document;
    private PathQuery query;
    private GeoNamesClient namesClient;
    /**
     * Runs the delayed refresh. Messages are posted with this fragment as token, so
     * removeCallbacksAndMessages(this) drops only that pending refresh.
     */
    private final Handler handler = new Handler();
    private RecyclerView suggestionsView;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Starts with only Results, so the station list shows until a search view gains focus or
     * onStart finds a custom query without a target.
     */
    private final EnumSet<Option> options = EnumSet.of(Option.Results);
    /**
     * The route request started by refresh(). It is cancelled before a new one starts and reset to
     * null when it completes.
     */
    private Promise<List<Route>> routingFuture;

    /**
     * Both arguments must be non-null; a null one fails the precondition before any fragment is
     * created. They travel as parcelables in the arguments bundle.
     */
    public static PathListFragment newInstance(PathQuery query,
                                               PetrolDocument document) {
        AssertUtils.precondition(document != null);
        AssertUtils.precondition(query != null);

        final PathListFragment fragment = new PathListFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved state is preferred because the query is changed while the fragment runs
        // (target, path, stations). onSaveInstanceState stores the current objects, while the
        // arguments still hold the values first passed in.
        if (savedInstanceState != null) {
            query = savedInstanceState.getParcelable(ARG_QUERY);
            document = savedInstanceState.getParcelable(ARG_DOCUMENT);
        } else {
            query = getArguments().getParcelable(ARG_QUERY);
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }

        AssertUtils.precondition(document != null);
        AssertUtils.precondition(query != null);

        // A custom query lets the user pick the target in-line. With Search present,
        // onOptionsUpdated shows the search view and hides the change-target button.
        if (query.isCustom()) {
            options.add(Option.Search);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        final View rootView;
        rootView = inflater.inflate(R.layout.fragment_path_list,
                parent,
                false);

        recyclerView = rootView.findViewById(R.id.fragment_path_recycler_view);

        swipeRefreshLayout = rootView.findViewById(R.id.path_list_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        gasTypeTextView = rootView.findViewById(R.id.gas_type_text_view);
        distanceTextView = rootView.findViewById(R.id.search_distance_text_view);

        final View button = rootView.findViewById(R.id.filters_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PathMenuFragment menu = PathMenuFragment.newInstance(query);
                menu.show(getChildFragmentManager(), "path_menu");
            }
        });

        final View mapButton = rootView.findViewById(R.id.map_button);
        // The map button from the shared layout is not used on this screen.
        mapButton.setVisibility(View.GONE);

        searchParamsGroup = rootView.findViewById(R.id.gas_params_bar);

        searchView = rootView.findViewById(R.id.path_list_search_view);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the search field swaps the list for the suggestions, and losing focus
                // swaps back. The two flags always change together to keep them exclusive.
                if (hasFocus) {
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
            public boolean onQueryTextSubmit(String query) {
                searchSuggestions(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A lookup only starts from three characters. For example "Li" cancels pending
                // lookups and empties the suggestions, while "Lil" starts a search. Returning
                // false for short text leaves the change to SearchView's default handling.
                if (newText.length() >= 3) {
                    searchSuggestions(newText);
                    return true;
                } else {
                    // Uses the same tag that searchSuggestions puts on every lookup, so all
                    // lookups started from this screen are targeted.
                    namesClient.cancelTag(PathListFragment.this);
                    suggestionAdapter.setData(null).notifyDataSetChanged();
                }
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true tells SearchView the close was handled, so it skips its default
                // clearing and collapsing; only the list views are switched back.
                options.remove(Option.Suggestions);
                options.add(Option.Results);
                onOptionsUpdated();
                return true;
            }
        });

        suggestionsView = rootView.findViewById(R.id.path_suggestions_recycler_view);
        suggestionsView.setScrollContainer(true);
        suggestionsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionsView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position) {
                        // The position indexes the adapter's current suggestion list. The chosen
                        // place becomes the query's target name and location, and save() persists
                        // it straight away.
                        final GeoNamesClient.GeoName name = suggestionAdapter.getData().get(position);
                        query.setTargetName(name.getName());
                        query.setTargetLocation(name.getLocation());

                        options.remove(Option.Suggestions);
                        options.add(Option.Results);
                        onOptionsUpdated();
                        // Clearing focus fires the focus listener above, which sets the same
                        // Results state again.
                        searchView.clearFocus();

                        query.save();
                        return true;
                    }
                }));

        headerView = rootView.findViewById(R.id.path_list_header);
        cfgTargetLocationButton = headerView.findViewById(R.id.path_list_change_target_location_btn);
        cfgTargetLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enclosing PathFragment may be absent, in which case the tap does nothing.
                final PathFragment fragment = PathFragment.find(PathListFragment.this);
                if (fragment != null) {
                    fragment.presentConfigurationFragment(true);
                }
            }
        });
        // The button label embeds the query's localized name, and it is set once here when the
        // view is created.
        cfgTargetLocationButton.setText(getString(R.string.cfg_path_target, query.getLocalizedName(getActivity())));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here and connected in onStart. It is disconnected in onStop, so location updates
        // run only while the fragment is started.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        namesClient = new GeoNamesClient(getActivity());
        adapter = new StationAdapter(getActivity(),
                query,
                document,
                new StationAdapter.StationAdapterListener() {
                    @Override
                    public void onStationSelected(Station station) {
                        final FragmentActivity activity = getActivity();
                        if (activity != null) {
                            final Intent intent = StationDetailsActivity.makeIntent(activity,
                                    station,
                                    query,
                                    document);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRestockingClick(View view,
                                                  int position,
                                                  GasShortage shortage,
                                                  boolean allowed) {

                        // allowed decides the path: true opens the price update screen for the
                        // shortage's station with a slide-up animation, and false shows a dialog
                        // explaining the update constraint.
                        if (allowed) {
                            Intent intent = UpdateGasPricesActivity.makeIntent(getActivity(),
                                    document,
                                    shortage.getStation(document.realm())
                            );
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
                            final Intent intent = StationDetailsActivity.makeIntent(getActivity(),
                                    station,
                                    query,
                                    document);
                            startActivity(intent);
                        }
                    }
                }
        );
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Attaches the header that holds the map and target button so it scrolls with the station
        // list.
        headerView.attachTo(recyclerView);

        // setup map
        final GoogleMapOptions mapOptions = new GoogleMapOptions();
        // Lite mode renders a static map image. When the target is already known, the camera
        // starts on it at zoom level 13 before any route is drawn.
        mapOptions.liteMode(true);

        if (query.getTargetLatLng() != null) {
            final CameraPosition cameraPosition;
            cameraPosition = CameraPosition.fromLatLngZoom(query.getTargetLatLng(), 13);
            mapOptions.camera(cameraPosition);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.path_list_header_map);

        // After recreation the child manager already holds the map fragment, so a new one is added
        // only when none exists. commitAllowingStateLoss avoids an exception if state has already
        // been saved.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(mapOptions);

            getChildFragmentManager().beginTransaction()
                    .add(R.id.path_list_header_map, mapFragment)
                    .commitAllowingStateLoss();
        }
        // onMapReady is called once the map is available; until then map stays null and
        // reloadMapData draws nothing.
        mapFragment.getMapAsync(this);

        suggestionAdapter = new SuggestionAdapter(getActivity());
        suggestionsView.setAdapter(suggestionAdapter);

        // Applies the initial options now that every view used by onOptionsUpdated has been looked
        // up.
        onOptionsUpdated();
    }

    @Override
    public void onStart() {
        // The screen name sent to analytics includes the query name, so each route query is
        // reported as its own screen.
        TrackerManager.getInstance().get(TrackerManager.Name.Default)
                .setScreenName(String.format("Gas Price List on path - %s", query.getName()));

        TrackerManager.getInstance().get(TrackerManager.Name.Default)
                .send(new HitBuilders.ScreenViewBuilder().build());

        // Connecting leads to onConnected, which seeds the source location and registers for
        // updates.
        apiClient.connect();

        // For a custom query the stored target name is put back into the search field. If no
        // target location was ever chosen, the suggestions are opened at once.
        if (options.contains(Option.Search)) {
            searchView.setQuery(query.getTargetName(), false);
            if (query.getTargetLocation() == null) {
                options.add(Option.Suggestions);
                options.remove(Option.Results);
                onOptionsUpdated();
            }
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Everything tagged with this fragment is cancelled on stop.
        document.cancelTag(this);
        namesClient.cancelTag(this);
        // Updates are removed only when registered and still connected, since the fused API needs
        // a connected client. The flag is cleared in any case so the next onConnected registers
        // again.
        if (updatingLocation && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        updatingLocation = false;
        apiClient.disconnect();
        Picasso.get().cancelTag(this);
    }

    @Override
    public void onDetach() {
        // Picasso is only touched while an activity is attached. namesClient is null if the
        // fragment is detached before onActivityCreated ran.
        if (getActivity() != null) {
            Picasso.get().cancelTag(this);
        }
        if (namesClient != null) {
            namesClient.cancelTag(this);
        }
        document.cancelTag(this);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are added before the reloads and refresh, so query changes made by the refresh
        // reach onQueryChanged. The list and map are first rebuilt from the stored station URIs,
        // then a remote refresh is started.
        document.resumeTag(this);
        document.userPreferences.addObserver(this);
        namesClient.resumeTag(this);
        query.addObserver(this);
        reloadData();
        reloadMapData();
        refresh();
        Picasso.get().resumeTag(this);
        if (map != null) {
            // The map type may have changed in preferences while paused, when this fragment was
            // not observing them.
            map.setMapType(document.userPreferences.mapType(getActivity()));
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the query is saved and observers are removed, so no change is handled
        // while the fragment is not visible.
        super.onPause();
        hideKeyboard();
        query.save();
        document.pauseTag(this);
        document.userPreferences.removeObserver(this);
        namesClient.pauseTag(this);
        query.removeObserver(this);
        Picasso.get().pauseTag(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current, possibly changed, query and document, which onCreate reads back
        // first.
        outState.putParcelable(ARG_QUERY, query);
        outState.putParcelable(ARG_DOCUMENT, document);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        logger.info("map ready");

        // The map is a non-interactive header. The click listener is empty, all gestures are off,
        // and the my-location dot is shown without its button.
        this.map = map;
        this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        //noinspection MissingPermission
        this.map.setMyLocationEnabled(true);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.getUiSettings().setAllGesturesEnabled(false);
        this.map.setMapType(document.userPreferences.mapType(getActivity()));
        reloadMapData();
    }

    /**
     * Runs in four passes, each skipped when the map is not ready or no activity is attached:
     * target marker, route polyline, camera fit to the route, and station markers. It is called on
     * map ready, on resume, after routes arrive, and after stations load.
     */
    private void reloadMapData() {
        logger.debug("reloading map data");
        if (map != null && getActivity() != null) {
            final LatLng target = query.getTargetLatLng();
            if (target == null) {
                // A cleared target removes the marker; an existing marker is moved instead of
                // being added again.
                if (targetMarker != null) {
                    targetMarker.remove();
                    targetMarker = null;
                }
            } else if (targetMarker == null) {
                final Bitmap image = MapUtils.makeMarkerIcon(query, getActivity());
                final MarkerOptions markerOptions = new MarkerOptions()
                        .position(target)
                        .icon(BitmapDescriptorFactory.fromBitmap(image));
                targetMarker = map.addMarker(markerOptions);
                image.recycle();
            } else {
                targetMarker.setPosition(target);
            }
        }

        if (map != null && getActivity() != null) {
            final LatLng source = query.getSourceLatLng();
            final LatLng target = query.getTargetLatLng();
            Route route = null;

            // A route is drawn only when both ends are known and a route is cached for them.
            // Otherwise a request is started, and this method runs again once a non-empty list
            // arrives; an empty list leaves no polyline.
            if (query.getSourceLocation() != null && query.getTargetLocation() != null) {
                route = document.getCachedRoute(query.getSourceLocation(), query.getTargetLocation());
                if (route == null) {
                    document.getRoutes(query.getSourceLocation(), query.getTargetLocation())
                            .tag(PathListFragment.this)
                            .then(new Promise.OnResult<List<Route>>() {
                                @Override
                                public void onResult(List<Route> list) throws Exception {
                                    if (!list.isEmpty()) {
                                        reloadMapData();
                                    }
                                }
                            });
                }
            }

            // The old polyline is always removed first, so without a cached route the map shows no
            // route at all.
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }

            if (route != null) {
                final PolylineOptions options = new PolylineOptions();
                final GeoJsonLineString lineString = route.getGeometry();

                // The line starts at the exact source, then follows the route geometry, then ends
                // at the exact target. For example, a 3-point geometry gives a 5-point polyline,
                // and a null geometry gives a straight source-to-target line.
                options.add(source);

                if (lineString != null) {
                    options.addAll(lineString.getCoordinates());
                }

                options.add(target);

                options.width(20f)
                        .color(ResourcesCompat.getColor(getResources(), R.color.petrol_orange_translucent, getActivity().getTheme()))
                        .geodesic(true)
                        .zIndex(10f);

                routePolyline = map.addPolyline(options);
            }
        }

        // The camera is fitted to every point of the polyline with 20 dp of padding converted to
        // pixels; at a density of 3 that is 60 px. No fit happens when no route was drawn.
        if (map != null && routePolyline != null && getActivity() != null) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (LatLng location : routePolyline.getPoints()) {
                builder.include(location);
            }

            final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20,
                    getResources().getDisplayMetrics());

            final LatLngBounds bounds = builder.build();
            final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, (int) padding);
            map.animateCamera(update);
        }

        // All station markers are removed, then each stored station gets a marker once its 16 dp
        // brand icon has loaded. Markers are therefore added asynchronously after this method
        // returns.
        if (map != null && query != null && getActivity() != null) {
            for (Marker marker : stationsMarker) {
                marker.remove();
            }
            stationsMarker.clear();

            if (query.getStations() != null) {
                for (final Station station : UriUtils.<Station>getRealmObjects(document.realm(), query.getStations())) {
                    final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            16,
                            getResources().getDisplayMetrics());

                    Picasso.get().load(station.getBrandIconUri())
                            .tag(this)
                            .resize(size, size)
                            .transform(new Transformation() {
                                @Override
                                public Bitmap transform(Bitmap source) {
                                    // Draws the icon onto a white bitmap of the same size and
                                    // config. Picasso requires the source to be recycled when a
                                    // different bitmap is returned.
                                    final Bitmap result = Bitmap.createBitmap(source.getWidth(),
                                            source.getHeight(),
                                            source.getConfig());

                                    final Canvas canvas;
                                    canvas = new Canvas(result);
                                    canvas.drawColor(Color.WHITE);
                                    canvas.drawBitmap(source, 0f, 0f, null);

                                    if (result != source) {
                                        source.recycle();
                                    }

                                    return result;
                                }

                                @Override
                                public String key() {
                                    // Becomes part of Picasso's cache key, so the white-background
                                    // icon is cached apart from the plain one.
                                    return "+white-bg";
                                }
                            })
                            .into(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    final MarkerOptions options;
                                    options = new MarkerOptions().position(station.getLatLng())
                                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                    stationsMarker.add(map.addMarker(options));
                                    pendingTargets.remove(this);
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    pendingTargets.remove(this);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    pendingTargets.add(this);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onQueryChanged(Query query,
                               Bundle changes) {

        // Maps changed keys to actions. A source or target location change forces a delayed remote
        // refresh and a local reload. sortBy and gasTypeFamily only reload locally. path does
        // both, and detour only refreshes. For example, changes holding only "detour" schedule a
        // refresh in 500 ms while the list stays as it is until new stations arrive.
        boolean force = changes.containsKey("sourceLocation")
                || changes.containsKey("trg_location");
        boolean update = force;

        if (changes.containsKey("sortBy")) {
            update = true;
        }

        if (changes.containsKey("gasTypeFamily")) {
            update = true;
        }

        if (changes.containsKey("path")) {
            force = true;
            update = true;
        }

        if (changes.containsKey("detour")) {
            force = true;
        }

        if (force) {
            refreshLater();
        }

        if (update) {
            reloadData();
        }

        // Keeps the search field text in step with the query's target name after every change,
        // including one made from a chosen suggestion.
        searchView.setQuery(this.query.getTargetName(), false);
    }

    /**
     * Debounces refreshes. Each call drops the previously posted one and posts a new one 500 ms
     * ahead, so changes at 0, 200 and 400 ms give a single refresh at about 900 ms.
     */
    private void refreshLater() {
        handler.removeCallbacksAndMessages(this);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        },
                this,
                SystemClock.uptimeMillis() + 500);
    }

    /**
     * Also drops any pending delayed refresh, because it runs now. Without a path it only gets a
     * route and sets the path. With a path it fetches the stations near that path.
     */
    private void refresh() {
        logger.info("will refresh list remotely");
        handler.removeCallbacksAndMessages(this);
        if (canRefresh()) {
            final LineString path = query.getPath();

            if (path == null) {
                Route route;
                route = document.getCachedRoute(query.getSourceLocation(), query.getTargetLocation());
                if (route != null) {
                    final LineString routeGeometry = route.getGeoJSONRoute();
                    // The route is cached, so the path is set directly. Stations are fetched only
                    // by a later refresh once the path is set; onQueryChanged schedules one for a
                    // change carrying the "path" key.
                    query.setPath(routeGeometry);
                } else {
                    // A new route request replaces any pending one, so at most one is in flight
                    // from this method.
                    if (routingFuture != null) {
                        routingFuture.cancel();
                        routingFuture = null;
                    }
                    swipeRefreshLayout.setRefreshing(true);
                    final Promise<List<Route>> future = document.getRoutes(query.getSourceLocation(), query.getTargetLocation())
                            .tag(this)
                            .then(new Promise.OnResult<List<Route>>() {
                                @Override
                                public void onResult(List<Route> list) throws Exception {
                                    // The shortest of the returned routes becomes the path. With
                                    // no route, the user is told and the path stays null.
                                    final Route shortest = Route.shortest(list);
                                    if (shortest != null) {
                                        query.setPath(shortest.getGeoJSONRoute());
                                    } else {
                                        if (getView() != null) {
                                            Snackbar.make(getView(), R.string.no_route_found, Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            })
                            .always(new Promise.Always() {
                                @Override
                                public void onComplete() {
                                    routingFuture = null;
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                    // Stored so that the next refresh can cancel it. The always handler clears it
                    // again when the request completes.
                    routingFuture = future;

                    future.error(new Promise.ErrorHandler() {
                        @Override
                        public void onError(Throwable throwable) {
                            if (getView() != null) {
                                Snackbar.make(getView(), R.string.update_failed, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else { // search within path
                swipeRefreshLayout.setRefreshing(true);
                // Searches for stations within the query's detour of the path, with 100 as the
                // third argument.
                document.getStations(path, query.getDetour(), 100)
                        .tag(PathListFragment.this)
                        .then(new Promise.OnResult<List<Station>>() {
                            @Override
                            public void onResult(List<Station> stations) throws Exception {
                                // Stations are stored in the query as URIs, which reloadData and
                                // reloadMapData read back and which are kept with the query's
                                // saved state. The adapter receives the fresh list directly.
                                final List<Uri> uris = UriUtils.makeUris(document.realm(), stations);
                                query.setStations(uris);

                                logger.info(String.format(Locale.getDefault(),
                                        "got %d stations",
                                        stations.size()));
                                adapter.setStations(stations).reloadData();
                                reloadMapData();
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
                            public void onError(Throwable throwable) {
                                logger.error(String.format("error %s", throwable));
                                throwable.printStackTrace();

                                if (getView() != null) {
                                    Snackbar.make(getView(),
                                            R.string.update_failed,
                                            Snackbar.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
            }
        } else {
            // Refresh needs both ends and a usable path; the query is logged to show which part
            // was missing.
            logger.info(String.format("refresh cancelled, can't refresh. Query is %s",
                    query));
        }
    }

    /**
     * Local-only rebuild from the query with no network call: the stored stations, the gas type
     * title, and the detour label.
     */
    private void reloadData() {
        final List<Station> stations;
        stations = UriUtils.getRealmObjects(document.realm(), query.getStations());
        adapter.setStations(stations).reloadData();

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            gasTypeTextView.setText(query.getGasTypeFamily().getTitle(activity));

        }

        // Integer division truncates the detour to whole kilometres: 2500 m shows "+ 2 km" and 999
        // m shows "+ 0 km".
        final int km = query.getDetour() / 1000;
        distanceTextView.setText(String.format(Locale.getDefault(), "+ %d km", km));
    }

    /**
     * False for a null query or a missing source or target. A path with fewer than two positions
     * also blocks refresh, while a null path is allowed so the route stage can run.
     */
    private boolean canRefresh() {
        return query != null
                && query.getSourceLocation() != null
                && query.getTargetLocation() != null
                && (query.getPath() == null
                    || query.getPath().getPositions().size() > 1);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        //noinspection MissingPermission
        final FusedLocationProviderApi api = LocationServices.FusedLocationApi;
        // The last known fix seeds the source at once instead of waiting for the first update. It
        // can be null, in which case the source is set only when updates arrive.
        final Location location = api.getLastLocation(apiClient);
        if (location != null) {
            query.setSourceLocation(location);
            query.setSourceLocationIsCurrentUserLocation(true);
        }

        final LocationRequest request = new LocationRequest();
        // Asks for updates every 20 s at high accuracy, accepting them as often as every 10 s.
        request.setInterval(20 * 1000L);
        request.setFastestInterval(10 * 1000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The flag prevents a second registration on reconnect. onConnectionSuspended and onStop
        // clear it.
        if (!updatingLocation) {
            updatingLocation = true;
            //noinspection MissingPermission
            api.requestLocationUpdates(apiClient, request, this);
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A resolvable error launches the system resolution with the request code; any other
        // failure only shows a snackbar.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), REQUEST_RESOLVE_LOCATION_SERVICE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                throw new RuntimeException(e);
            }
        } else {
            Snackbar.make(getView(),
                    R.string.cant_connect_to_gms,
                    Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onConnectionSuspended(int who) {
        logger.info(String.format(Locale.getDefault(),
                "GoogleAPIConnection suspended: %d", who));

        // Unregisters only when registered and clears the flag, so the next onConnected registers
        // again.
        if (updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        logger.debug(String.format("got location: %s", location));

        // The source is set on the first fix and then only after a move of more than 300 m. For
        // example, a 120 m drift is ignored, while a 450 m move replaces the source and so can
        // trigger a new route and station search.
        if (query.getSourceLocation() == null
                || query.getSourceLocation().distanceTo(location) > 300 /* 300 meters */) {
            query.setSourceLocation(location);
            query.setSourceLocationIsCurrentUserLocation(true);
        }
    }

    /**
     * Turns the options set into view visibility: Results shows the list, Suggestions shows the
     * suggestions and hides the gas parameter bar, and Search shows the search view in place of
     * the change-target button.
     */
    private void onOptionsUpdated() {
        if (options.contains(Option.Results)
                && options.contains(Option.Suggestions)) {
            throw new IllegalStateException("Can't contain both Results and Suggestions options. They are mutually exclusive");
        }
        swipeRefreshLayout.setVisibility(options.contains(Option.Results) ? View.VISIBLE : View.GONE);
        suggestionsView.setVisibility(options.contains(Option.Suggestions) ? View.VISIBLE : View.GONE);
        searchView.setVisibility(options.contains(Option.Search) ? View.VISIBLE : View.GONE);

        cfgTargetLocationButton.setVisibility(options.contains(Option.Search) ?
                View.GONE : View.VISIBLE);
        searchParamsGroup.setVisibility(options.contains(Option.Suggestions) ?
                View.GONE : View.VISIBLE);
    }

    /**
     * The parameter is the typed text and hides the query field inside this method. Earlier
     * lookups are cancelled first, so results from the latest lookup replace the suggestions.
     */
    private void searchSuggestions(String query) {
        namesClient.cancelTag(PathListFragment.this);
        namesClient.search(query)
                .tag(PathListFragment.this)
                .then(new Promise.OnResult<List<GeoNamesClient.GeoName>>() {
                    @Override
                    public void onResult(List<GeoNamesClient.GeoName> list) throws Exception {
                        logger.info("showing {} suggestions", list.size());
                        suggestionAdapter.setData(list).reload();
                    }
                });
    }

    /**
     * Clearing focus dismisses the keyboard. It also fires the focus listener, which switches back
     * from suggestions to results.
     */
    private void hideKeyboard() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onUserPreferenceChanged(UserPreferences preferences, Set<String> changes) {
        // Only a map type change is handled, and only once the map exists; onMapReady and onResume
        // apply the current type in other cases.
        if (map != null && changes.contains("mapType")) {
            map.setMapType(preferences.mapType(getActivity()));
        }

    }
}
