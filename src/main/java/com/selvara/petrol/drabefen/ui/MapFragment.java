/*
 * Shows a Google map of fuel stations for a bounding-box query derived from the query it is given,
 * clusters the station markers and can draw a path line. onCreate turns the incoming query into a
 * BBoxQuery through its manager, and onMapReady wires up the camera, marker and cluster listeners.
 * When the camera stops, the visible bounds are written back into the query; the resulting
 * onQueryChanged loads stations from local Realm data at once and schedules a debounced remote
 * refresh. stationItems, keyed by station identifier, prevents duplicate markers and is pruned to
 * the visible region. Observers and the location client are tied to onStart/onStop, while the
 * renderer and document tag follow onResume/onPause.
 */
package com.selvara.petrol.drabefen.ui;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cocoahero.android.geojson.Position;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.GridBasedAlgorithm;
import com.google.maps.android.geojson.GeoJsonLineString;
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.ui.map.StationClusterRenderer;
import com.selvara.petrol.drabefen.ui.map.StationItem;
import com.selvara.petrol.drabefen.ui.nearby.NearbyFragment;
import com.selvara.petrol.drabefen.ui.path.PathFragment;
import com.selvara.petrol.query.BBoxQuery;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.promises.Promise;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmResults;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapFragment extends Fragment implements OnMapReadyCallback, Query.Observer,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Child map fragment; reused when the child fragment manager already holds one.
     */
    private SupportMapFragment mapFragment;
    private static final String ARG_DOCUMENT = "document";
    private static final Logger logger = LoggerFactory.getLogger(MapFragment.class);
    /**
     * Built in onActivityCreated, connected in onStart and disconnected in onStop; only the center
     * button reads location from it.
     */
    private GoogleApiClient apiClient = null;
    /**
     * Null until onMapReady runs, so click handlers and onQueryChanged check it first.
     */
    private GoogleMap map;
    /**
     * The bounding-box query this map reads and writes; it may be a different object from the
     * query passed to newInstance.
     */
    private BBoxQuery query;
    private Button centerButton;
    private ClusterManager<StationItem> clusterManager;
    private StationClusterRenderer clusterRenderer;
    private PetrolDocument document;
    /**
     * Debounce handler; runnables are posted with this fragment as token so
     * removeCallbacksAndMessages(this) cancels only them.
     */
    private Handler handler = new Handler();
    /**
     * True while a listStations request is in flight; reset in the always callback, whether the
     * request succeeds or fails.
     */
    private boolean refreshing = false;
    /**
     * Station identifier to the item currently in the cluster manager; used to skip duplicates and
     * to drop off-screen items.
     */
    private Map<Long, StationItem> stationItems = new HashMap<>();
    private Polyline currentRoutePolyline = null;
    /**
     * Non-null only when the incoming query was a PathQuery; its path is drawn as pathPolyline.
     */
    private PathQuery pathQuery;
    private Polyline pathPolyline = null;

    public MapFragment() {

    }

    /**
     * Returns a new instance of this fragment for the given {@link Query} and document.
     *
     * @return A new instance of fragment MapFragment.
     */
    public static MapFragment newInstance(Query query, PetrolDocument document) {
        MapFragment fragment = new MapFragment();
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

            Query query = getArguments().getParcelable("query");
            // withType yields a BoundaryBox query; the identity check below tells whether a new
            // object was made.
            this.query = (BBoxQuery)query.getManager().withType(query, Query.Type.BoundaryBox);
            document = getArguments().getParcelable(ARG_DOCUMENT);

            // A new query starts empty, so the gas type, source location settings and sort order
            // are copied over; from a PathQuery the bounds are copied too and the path query is
            // kept for drawing.
            if (this.query != query) {

                this.query.setGasTypeFamily(query.getGasTypeFamily());
                this.query.setSourceLocationIsCurrentUserLocation(query.isSourceLocationIsCurrentUserLocation());
                this.query.setSourceLocation(query.getSourceLocation());
                this.query.setSortBy(query.getSortBy());

                if (query instanceof PathQuery) {
                    PathQuery newPathQuery = (PathQuery)query;
                    this.query.setBounds(newPathQuery.getBounds());
                    this.pathQuery = newPathQuery;
                }

                // Records the link between the original and the derived query in their manager.
                query.getManager().addRelation(query, this.query);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_map, container, false);

        // Looking up the existing child first means a recreated view reuses the restored map
        // fragment instead of adding a second one.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.ml_map_fragment_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.ml_map_fragment_container, mapFragment).commit();
        }

        centerButton = (Button) view.findViewById(R.id.fragment_ml_map_center_btn);
        centerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Needs both a ready map and a connected client; with no last known fix the click
                // does nothing, otherwise the camera centers on the user at zoom 13.
                if (map != null && apiClient != null && apiClient.isConnected()) {
                    Location loc = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                    if (loc != null) {
                        LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 13f));
                    }
                }
            }
        });

        View zoomInButton = view.findViewById(R.id.fragment_ml_map_zoom_in_btn);
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
            }
        });

        View zoomOutButton = view.findViewById(R.id.fragment_ml_map_zoom_out_btn);
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.zoomOut());
                }
            }
        });

        View backButton = view.findViewById(R.id.fragment_ml_map_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getParentFragment() != null) {
                    getParentFragment().getChildFragmentManager().popBackStack();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // onMapReady is called back once the map is available; until then map stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The path query is observed as well so a change to its path redraws the line.
        query.addObserver(this);
        if (pathQuery != null) {
            pathQuery.addObserver(this);
        }

        apiClient.connect();

        // On a restart the map already exists, so the camera is restored to the saved bounds here;
        // on the first start onMapReady does this instead.
        if (map != null) {
            LatLngBounds bounds = query.getBounds();
            if (bounds != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
            }
        }

        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).setScreenName("Map");
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).send(new HitBuilders.ScreenViewBuilder().build());

        if (map != null) {
            // Only local Realm data is reloaded here; the remote refresh is driven by bounds
            // changes.
            reloadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        query.removeObserver(this);

        if (pathQuery != null) {
            pathQuery.removeObserver(this);
        }

        document.cancelTag(this);

        apiClient.disconnect();

        // Drops any debounced refresh still pending so it cannot run after stop.
        handler.removeCallbacksAndMessages(this);

        if (clusterRenderer != null) {
            clusterRenderer.onStop();
        }

        if (clusterManager != null) {
            // Items are cleared so the next start repopulates from the current bounds;
            // clusterManager is null until onMapReady.
            clearData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clusterRenderer != null) {
            clusterRenderer.onResume();
        }
        document.resumeTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (clusterRenderer != null) {
            clusterRenderer.onPause();
        }

        // Both queries are persisted on every pause.
        query.save();

        if (pathQuery != null) {
            pathQuery.save();
        }

        document.pauseTag(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        this.map.setMyLocationEnabled(true);

        // Don't bother setting center button status, we override it with our own button
        this.map.getUiSettings().setMapToolbarEnabled(false);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);

        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setZoomGesturesEnabled(true);
        this.map.getUiSettings().setCompassEnabled(false);

        // After each camera move: the cluster manager re-clusters for the new zoom, items outside
        // the visible region are removed from it and from stationItems, and the visible bounds
        // become the query bounds, which notifies onQueryChanged to reload and refresh. Panning
        // east, for example, drops stations left behind on the west.
        this.map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                clusterManager.onCameraIdle();
                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

                List<StationItem> stationsToRemove = new ArrayList<>();
                for (StationItem beacon : stationItems.values()) {
                    if (!bounds.contains(beacon.getPosition())) {
                        stationsToRemove.add(beacon);
                    }
                }
                logger.debug(String.format("will remove %d stations not in visible bounds", stationsToRemove.size()));

                for (StationItem item : stationsToRemove) {
                    clusterManager.removeItem(item);
                    stationItems.remove(item.getStation().getIdentifier());
                }

                query.setBounds(bounds);
            }
        });

        this.map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng ll) {
                // Below zoom 13 a long press zooms in to 13 on the pressed point; at 13 or more it
                // only pans there.
                if (map.getCameraPosition().zoom < 13) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 13f));
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLng(ll));
                }
            }
        });

        this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker clicks go to the cluster manager, which dispatches them to the item and
                // cluster listeners set below.
                return clusterManager.onMarkerClick(marker);
            }
        });

        // Initial camera: saved bounds win, then the source location at zoom 13; with neither, the
        // map keeps its default camera.
        LatLngBounds bounds = query.getBounds();
        if (bounds != null) {
            this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        } else if (query.getSourceLocation() != null) {
            LatLng ll = new LatLng(query.getSourceLocation().getLatitude(), query.getSourceLocation().getLongitude());
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 13f));
        }

        // Cluster Manager
        clusterManager = new ClusterManager<>(getActivity(), this.map);
        // Groups items by grid cell on the screen rather than by distance between points.
        clusterManager.setAlgorithm(new GridBasedAlgorithm<>());
        clusterRenderer = new StationClusterRenderer(getActivity(), this.map, clusterManager, query);
        clusterManager.setRenderer(clusterRenderer);
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StationItem>() {
            @Override
            public boolean onClusterItemClick(StationItem item) {

                // The station is shown by whichever NearbyFragment or PathFragment is found for
                // this fragment; returning true consumes the click.
                NearbyFragment nearby = NearbyFragment.findFragment(MapFragment.this);
                if (nearby != null) {
                    nearby.showStationDetails(document, item.getStation());
                }

                PathFragment path = PathFragment.findFragment(MapFragment.this);
                if (path != null) {
                    path.showStationDetails(document, item.getStation());
                }


                return true;
            }
        });
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<StationItem>() {
            @Override
            public boolean onClusterClick(Cluster<StationItem> cluster) {
                // A cluster of two or more items zooms to fit all of them with 20 px padding;
                // returning false leaves other clusters to the default handling.
                if (cluster.getItems().size() >= 2) {
                    LatLngBounds.Builder builder = LatLngBounds.builder();

                    for (StationItem item : cluster.getItems()) {
                        builder.include(item.getPosition());
                    }
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 20));
                    return true;
                }

                return false;
            }
        });

        // Clearing first removes items added earlier; then local stations are shown, a remote
        // fetch starts and the path line is drawn.
        clearData();
        reloadData();

        refresh();
        reloadPathPolyline();
    }

    @Override
    public void onQueryChanged(Query query, Bundle what) {
        boolean needToClearItems = false;
        boolean needToRefresh = false;
        boolean needToReloadData = false;

        // Only this fragment's own query drives the camera and station loading, and only once the
        // map exists.
        if (query == this.query && map != null) {
            if (what.containsKey("bounds")) {
                LatLngBounds newBounds = this.query.getBounds();
                if (newBounds != null) {
                    LatLngBounds oldBounds = map.getProjection().getVisibleRegion().latLngBounds;
                    // Corner distances in meters decide whether to move. Bounds set by
                    // onCameraIdle equal the visible region, so both deltas are about 0 and no
                    // animation starts, which keeps camera idle and bounds changes from looping.
                    double deltaBottomLeft = SphericalUtil.computeDistanceBetween(oldBounds.southwest, newBounds.southwest);
                    double deltaTopRight = SphericalUtil.computeDistanceBetween(oldBounds.northeast, newBounds.northeast);

                    // only trigger a move if the old and new bounds are different by at least 25m
                    if (deltaBottomLeft > 25 || deltaTopRight > 25) {
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(newBounds, 0));
                    }
                }
            }

            if (what.containsKey("sourceLocation")) {
                Location sourceLocation = this.query.getSourceLocation();
                if (sourceLocation != null) {
                    LatLng ll = new LatLng(sourceLocation.getLatitude(), sourceLocation.getLongitude());
                    map.animateCamera(CameraUpdateFactory.newLatLng(ll));
                }
            }

            if (what.containsKey("bounds")) {
                needToRefresh = true;
                needToReloadData = true;
            }

            if (what.containsKey("gasTypeFamily")) {
                // A new gas type family needs fresh markers, so every item is removed before the
                // local reload adds the stations again.
                needToClearItems = true;
                needToReloadData = true;
            }

            if (needToClearItems) {
                clearData();
            }

            if (needToRefresh) {
                // debounce the refresh request
                handler.removeCallbacksAndMessages(this);
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, this, SystemClock.uptimeMillis() + 500);
            }

            if (needToReloadData) {
                reloadData();
            }
        }

        // Path changes come only from pathQuery and redraw its line; reloadPathPolyline checks for
        // the map itself.
        if (query == pathQuery) {
            if (what.containsKey("path")) {
                reloadPathPolyline();
            }
        }

    }

    private void refresh() {
        // A request made during a fetch is dropped, not queued; the next bounds change schedules
        // another.
        if (refreshing) {
            logger.info("already refreshing, refresh request dropped");
            return;
        }

        if (query.getBounds() != null) {
            refreshing = true;
            // Remote results are merged through addStations, so stations already shown are not
            // added twice.
            document.listStations(query.getBounds()).then(new Promise.OnResult<List<Station>>() {
                @Override
                public void onResult(List<Station> stations) throws Exception {
                    logger.info(String.format("refresh: got %d stations", stations.size()));
                    addStations(stations);
                }
            }).always(new Promise.Always() {
                @Override
                public void onComplete() {
                    refreshing = false;
                }
            });
        }
    }

    private void clearData() {
        logger.info("clear all cluster items");
        stationItems.clear();
        // clusterManager must already exist; cluster() redraws the now empty map.
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    private void reloadData() {
        if (query != null) {
            if (query.getBounds() != null) {
                // Synchronous read of enabled stations inside the bounds from the document's Realm
                // data.
                RealmResults<Station> stations = Station.inBoundaryBox(document.realm(), query.getBounds()).equalTo("enabled", true).findAll();
                addStations(stations);
            }
        }
    }
    private void addStations(Collection<Station> stations) {
        ArrayList<StationItem> array = new ArrayList<>();
        for (Station station : stations) {
            // Stations already keyed by identifier are skipped, whether they come from Realm or
            // from the remote list.
            if (!stationItems.containsKey(station.getIdentifier())) {
                StationItem item = new StationItem(station, document.realm());
                stationItems.put(station.getIdentifier(), item);
                array.add(item);
            }
        }

        // Re-clustering happens only when at least one new item was added.
        if (array.size() > 0) {
            logger.info(String.format("adding %d stations to clusterManager", array.size()));
            clusterManager.addItems(array);
            clusterManager.cluster();
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        logger.info("Connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        logger.info(String.format("GoogleAPIConnection suspended: %d", i));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        throw new RuntimeException("connection failed - Not implemented. Should we try again ??");
    }

    private void showRoute(Route route) {
        // Clear previous route if it exists
        if (currentRoutePolyline != null) {
            currentRoutePolyline.remove();
            currentRoutePolyline = null;
        }

        if (route != null) {
            GeoJsonLineString lineString = route.getGeometry();
            // A line needs at least two coordinates; with fewer, or no route, no line is drawn.
            if (lineString != null && lineString.getCoordinates().size() >= 2) {
                PolylineOptions options = new PolylineOptions().
                        addAll(lineString.getCoordinates()).
                        width(20).
                        color(getResources().getColor(R.color.petrol_ml_blue)).
                        geodesic(true).
                        zIndex(10);

                currentRoutePolyline = map.addPolyline(options);
                currentRoutePolyline.setVisible(true);
            }
        }
    }

    private void reloadPathPolyline() {
        // The old path line is removed before a new one is drawn from the current path.
        if (pathPolyline != null) {
            pathPolyline.remove();
        }

        if (map != null && pathQuery != null && pathQuery.getPath() != null) {
            // Converts each path Position into a map LatLng, keeping the path's order.
            List<LatLng> points = CollectionUtils.map(pathQuery.getPath().getPositions(), new CollectionUtils.Transformer<Position, LatLng>() {
                @Override
                public LatLng apply(Position position) {
                    return new LatLng(position.getLatitude(), position.getLongitude());
                }
            });
            PolylineOptions options = new PolylineOptions().
                    addAll(points).
                    width(20).
                    color(getResources().getColor(R.color.petrol_ml_blue)).
                    geodesic(true).
                    zIndex(10);

            pathPolyline = map.addPolyline(options);
            pathPolyline.setVisible(true);
        }
    }
}
