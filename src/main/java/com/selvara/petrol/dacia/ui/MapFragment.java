/*
 * Shows fuel stations on a Google map as clustered markers for a bounding-box form of the query it
 * is given, and draws the path line when that query is a PathQuery. When the camera settles,
 * stations outside the visible region are dropped and the visible region is written into the
 * query; bounds changes reported back through onQueryChanged reload stations from the document's
 * local store at once and schedule a 500 ms delayed remote fetch through document.listStations.
 * The stationItems map, keyed by station identifier, mirrors what the cluster manager holds, so a
 * station already on the map is not added again. onCreate builds the query, onActivityCreated
 * builds the location client and requests the map, and onMapReady wires the cluster manager; every
 * map handler must cope with the map not being ready yet.
 */
package com.selvara.petrol.dacia.ui;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.selvara.petrol.dacia.R;
import com.selvara.petrol.dacia.ui.map.StationClusterRenderer;
import com.selvara.petrol.dacia.ui.map.StationItem;
import com.selvara.petrol.dacia.ui.nearby.NearbyFragment;
import com.selvara.petrol.dacia.ui.path.PathFragment;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as Query.Observer for both the bounding-box query and the optional path query, and as the
 * callback target of the location client that the center button reads.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback, Query.Observer, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String ARG_DOCUMENT = "document";
    private static final Logger logger = LoggerFactory.getLogger(MapFragment.class);

    /**
     * Set only in onCreate from the "query" argument; onStart, onStop and onPause dereference it,
     * so the fragment must be created through newInstance.
     */
    private BBoxQuery query;
    /**
     * Non-null only when the argument query was a PathQuery that had to be converted; its path is
     * what reloadPathPolyline draws.
     */
    private PathQuery pathQuery;
    private PetrolDocument document;

    private Button centerButton;

    private ClusterManager<StationItem> clusterManager;
    private StationClusterRenderer clusterRenderer;

    private SupportMapFragment mapFragment;

    private GoogleMap map;

    private GoogleApiClient apiClient = null;
    /**
     * Delayed refreshes are posted with this fragment as the token, so
     * removeCallbacksAndMessages(this) cancels only those and nothing else on the looper.
     */
    private Handler handler = new Handler();

    /**
     * True while a listStations request is in flight; it is reset in always(), on success or
     * failure, and a refresh asked for in the meantime is dropped rather than queued.
     */
    private boolean refreshing = false;

    /**
     * Must stay in step with the cluster manager's items: every add or remove here is paired with
     * the same change there, or addStations would skip stations that are no longer drawn.
     */
    private Map<Long, StationItem> stationItems = new HashMap<>();

    private Polyline currentRoutePolyline = null;

    private Polyline pathPolyline = null;

/**
 * Both values are stored as Parcelables; onCreate reads "query" and ARG_DOCUMENT back, and turns
 * the query into a bounding-box one.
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
            Query originalQuery = getArguments().getParcelable("query");
            // withType can hand back the original object itself, so the copying below is guarded
            // by an identity check and runs only when a new query was produced.
            Query boundBoxQuery = originalQuery.getManager().withType(originalQuery, Query.Type.BoundaryBox);
            this.query = (BBoxQuery) boundBoxQuery;
            document = getArguments().getParcelable(ARG_DOCUMENT);
            // The new query starts with the original's gas type, source location and sort order; a
            // path query also hands over its bounds, so the map opens framed on the path.
            if (query != originalQuery) {
                query.setGasTypeFamily(originalQuery.getGasTypeFamily());
                query.setSourceLocationIsCurrentUserLocation(originalQuery.isSourceLocationIsCurrentUserLocation());
                query.setSourceLocation(originalQuery.getSourceLocation());
                query.setSortBy(originalQuery.getSortBy());
                if (originalQuery instanceof PathQuery) {
                    PathQuery pathQuery = (PathQuery) originalQuery;
                    query.setBounds(pathQuery.getBounds());
                    this.pathQuery = pathQuery;
                }
                originalQuery.getManager().addRelation(originalQuery, query);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ml_map, container, false);


        // A child map fragment restored by the fragment manager is reused, so a second one is not
        // stacked in the same container.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.ml_map_fragment_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ml_map_fragment_container, mapFragment)
                    .commit();
        }

        centerButton = (Button) rootView.findViewById(R.id.fragment_ml_map_center_btn);
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map must be ready, and the client must be built in onActivityCreated and
                // connected in onStart; getLastLocation gives null when no fix is known, and then
                // the click does nothing.
                if (map != null && apiClient != null && apiClient.isConnected()) {
                    Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                    if (lastLocation != null) {
                        LatLng latlng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 13));
                    }
                }
            }
        });

        rootView.findViewById(R.id.fragment_ml_map_zoom_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
            }
        });
        rootView.findViewById(R.id.fragment_ml_map_zoom_out_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.zoomOut());
                }
            }
        });
        rootView.findViewById(R.id.fragment_ml_map_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the parent's child back stack, which closes whatever entry the parent
                // pushed last.
                if (getParentFragment() != null) {
                    getParentFragment().getChildFragmentManager().popBackStack();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here because it needs the activity; connect and disconnect follow onStart and
        // onStop.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // onMapReady arrives later and asynchronously; until then map is null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observers are attached only between onStart and onStop, so query changes made while
        // stopped are not applied to the map.
        query.addObserver(this);
        if (pathQuery != null) pathQuery.addObserver(this);
        apiClient.connect();
        // On the first start the map is not ready yet and onMapReady does the positioning and
        // loading; on later starts the camera is reset and data reloaded here, because onStop
        // cleared every cluster item.
        if (map != null) {
            final LatLngBounds qBounds = query.getBounds();
            if (qBounds != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(qBounds, 0));
            }
        }
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).setScreenName("Map");
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).send(new HitBuilders.ScreenViewBuilder().build());
        if (map != null) {
            reloadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        query.removeObserver(this);
        if (pathQuery != null) pathQuery.removeObserver(this);
        document.cancelTag(this);
        apiClient.disconnect();
        // Cancels a pending delayed refresh so it cannot fire after the fragment has stopped.
        handler.removeCallbacksAndMessages(this);
        if (clusterRenderer != null) {
            clusterRenderer.onStop();
        }
        // The cluster manager exists only once onMapReady has run, and clearData dereferences it.
        if (clusterManager != null) {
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
        // Saving on pause keeps the bounds that camera moves wrote into the queries.
        query.save();
        if (pathQuery != null) pathQuery.save();
        document.pauseTag(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The Maps SDK throws a SecurityException here if location permission has not been
        // granted.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        // The built-in location and zoom buttons are turned off because the layout supplies its
        // own center and zoom buttons.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setCompassEnabled(false);

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // This listener replaces any other camera-idle listener on the map, so the cluster
                // manager gets idle events only through this forwarded call, which it needs to
                // re-cluster for the new zoom.
                clusterManager.onCameraIdle();
                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                // Out-of-view items are gathered first and removed afterwards, because removing
                // from stationItems while iterating its values view would throw a
                // ConcurrentModificationException.
                List<StationItem> itemsOutOfBounds = new ArrayList<>();
                for (StationItem item : stationItems.values()) {
                    if (!bounds.contains(item.getPosition())) {
                        itemsOutOfBounds.add(item);
                    }
                }
                logger.debug(String.format("will remove %d stations not in visible bounds", itemsOutOfBounds.size()));
                for (StationItem item : itemsOutOfBounds) {
                    clusterManager.removeItem(item);
                    stationItems.remove(item.getStation().getIdentifier());
                }
                // If the query reports this as a "bounds" change, onQueryChanged reloads and
                // schedules a refresh for the new region; the camera itself stays put there
                // because these bounds match the visible region.
                query.setBounds(bounds);
            }
        });

        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                // Zooms in to 13 only when further out: at zoom 10 a long press centers the point
                // at 13, at zoom 15 it only pans and keeps 15.
                if (map.getCameraPosition().zoom < 13.0f) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 13));
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLng(point));
                }
            }
        });

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // clusterManager is assigned further down in this method, but before any marker
                // exists to be clicked.
                return clusterManager.onMarkerClick(marker);
            }
        });

        // Initial camera: the query bounds if known, else the source location at zoom 13, else the
        // map's default position.
        final LatLngBounds qBounds = query.getBounds();
        if (qBounds != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(qBounds, 0));
        } else {
            Location sourceLocation = query.getSourceLocation();
            if (sourceLocation != null) {
                LatLng latlng = new LatLng(sourceLocation.getLatitude(), sourceLocation.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 13));
            }
        }


        clusterManager = new ClusterManager<>(getActivity(), map);
        clusterManager.setAlgorithm(new GridBasedAlgorithm<StationItem>());
        clusterRenderer = new StationClusterRenderer(getActivity(), map, clusterManager, query);
        clusterManager.setRenderer(clusterRenderer);
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StationItem>() {
            @Override
            public boolean onClusterItemClick(StationItem stationItem) {
                // The map can live under either parent screen; each lookup returns null when this
                // fragment is not inside it, and returning true consumes the click.
                NearbyFragment nearbyFragment = NearbyFragment.findFragment(MapFragment.this);
                if (nearbyFragment != null) {
                    nearbyFragment.showStationDetails(document, stationItem.getStation());
                }
                PathFragment pathFragment = PathFragment.findFragment(MapFragment.this);
                if (pathFragment != null) {
                    pathFragment.showStationDetails(document, stationItem.getStation());
                }
                return true;
            }
        });
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<StationItem>() {
            @Override
            public boolean onClusterClick(Cluster<StationItem> cluster) {
                // A cluster of two or more stations zooms to fit them all with 20 px padding;
                // returning false for smaller clusters leaves the click to default handling.
                if (cluster.getItems().size() >= 2) {
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (StationItem item : cluster.getItems()) {
                        boundsBuilder.include(item.getPosition());
                    }
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 20));
                    return true;
                }
                return false;
            }
        });
        // Order matters: clear any leftovers, show stored stations at once, start the remote
        // fetch, then draw the path now that the map exists.
        clearData();
        reloadData();
        refresh();
        reloadPathPolyline();
    }

    @Override
    public void onQueryChanged(Query query, Bundle changedKeys) {
        // Camera and data updates apply only to this fragment's own bounding-box query and only
        // once the map exists; path changes are handled separately below.
        if (query == this.query && map != null) {
            boolean refreshMap = false;
            boolean reloadData = false;
            boolean clearData = false;

            if (changedKeys.containsKey("bounds")) {
                LatLngBounds qBounds = this.query.getBounds();
                if (qBounds != null) {
                    // only move the camera when the query bounds differ noticeably from the visible region
                    LatLngBounds mapBounds = map.getProjection().getVisibleRegion().latLngBounds;
                    // Example: corners 10 m and 30 m off give 30 > 25 and the camera animates;
                    // both under 25 m are ignored, which stops bounds that came from onCameraIdle
                    // from moving the camera again.
                    double swDiff = SphericalUtil.computeDistanceBetween(mapBounds.southwest, qBounds.southwest);
                    double neDiff = SphericalUtil.computeDistanceBetween(mapBounds.northeast, qBounds.northeast);
                    if (swDiff > 25.0 || neDiff > 25.0) {
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(qBounds, 0));
                    }
                }
            }

            if (changedKeys.containsKey("sourceLocation")) {
                Location sourceLocation = this.query.getSourceLocation();
                if (sourceLocation != null) {
                    LatLng latlng = new LatLng(sourceLocation.getLatitude(), sourceLocation.getLongitude());
                    map.animateCamera(CameraUpdateFactory.newLatLng(latlng));
                }
            }
            if (changedKeys.containsKey("bounds")) {
                refreshMap = true;
                reloadData = true;
            }
            // A gas type change rebuilds the items from scratch instead of adding to the existing
            // ones.
            if (changedKeys.containsKey("gasTypeFamily")) {
                clearData = true;
                reloadData = true;
            }

            if (clearData) this.clearData();
            // Debounce: each bounds change cancels the pending refresh and posts a new one 500 ms
            // later, so a run of pans ends in a single listStations call after the last.
            if (refreshMap) {
                handler.removeCallbacksAndMessages(this);
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, this, SystemClock.uptimeMillis() + 500L);
            }
            if (reloadData) this.reloadData();

        }

        // Only a "path" change on the path query redraws the line; its other changes do not touch
        // the map.
        if (query == pathQuery && changedKeys.containsKey("path")) {
            reloadPathPolyline();
        }
    }

    private void refresh() {
        // The first call's region wins; a refresh dropped here is not retried unless another
        // bounds change schedules one.
        if (refreshing) {
            logger.info("already refreshing, refresh request dropped");
            return;
        }

        final LatLngBounds qBounds = this.query.getBounds();
        if (qBounds != null) {
            refreshing = true;
            // Fetched stations go through addStations, which skips those already loaded from the
            // local store.
            document.listStations(qBounds)
                    .then(new Promise.OnResult<List<Station>>() {
                        @Override
                        public void onResult(List<Station> result) throws Exception {
                            logger.info(String.format("refresh: got %d stations", result.size()));
                            addStations(result);
                        }
                    })
                    .always(new Promise.Always() {
                        @Override
                        public void onComplete() {
                            refreshing = false;
                        }
                    });
        }
    }


    /**
     * Empties the map and the cluster manager together; cluster() is what removes the old markers
     * from the map.
     */
    private void clearData() {
        logger.info("clear all cluster items");
        stationItems.clear();
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    /**
     * Runs synchronously against the document's local store and picks only enabled stations inside
     * the current query bounds; nothing happens while the bounds are null.
     */
    private void reloadData() {
        if (this.query != null) {
            final LatLngBounds qBounds = this.query.getBounds();
            if (qBounds != null) {
                List<Station> stations = Station.inBoundaryBox(document.realm(), qBounds)
                        .equalTo("enabled", Boolean.TRUE)
                        .findAll();

                addStations(stations);
            }
        }
    }

    /**
     * Example: five stations with three already shown add two items and run cluster() once; if all
     * five are shown, the cluster manager is not touched.
     */
    private void addStations(Collection<Station> stations) {
        List<StationItem> stationItemList = new ArrayList<>();
        for (Station station : stations) {
            if (!stationItems.containsKey(station.getIdentifier())) {
                StationItem stationItem = new StationItem(station, document.realm());
                stationItems.put(station.getIdentifier(), stationItem);
                stationItemList.add(stationItem);
            }
        }
        if (stationItemList.size() > 0) {
            logger.info(String.format("adding %d stations to clusterManager", stationItemList.size()));
            clusterManager.addItems(stationItemList);
            clusterManager.cluster();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        logger.info("Connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        logger.info(String.format("GoogleAPIConnection suspended: %d", i));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        throw new RuntimeException("connection failed - Not implemented. Should we try again ??");
    }

    private void showRoute(Route route) {

        if (currentRoutePolyline != null) {
            currentRoutePolyline.remove();
            currentRoutePolyline = null;
        }

        if (route != null) {
            GeoJsonLineString geometry = route.getGeometry();
            if (geometry != null && geometry.getCoordinates().size() >= 2) {

                PolylineOptions options = new PolylineOptions()
                        .addAll(geometry.getCoordinates())
                        .width(20)
                        .color(getResources().getColor(R.color.petrol_ml_blue))
                        .geodesic(true)
                        .zIndex(10);

                currentRoutePolyline = map.addPolyline(options);
                currentRoutePolyline.setVisible(true);
            }
        }
    }

    /**
     * The old line is removed first so repeated path changes do not leave stacked lines; the new
     * one is drawn only when the map and a path both exist.
     */
    private void reloadPathPolyline() {
        if (pathPolyline != null) {
            pathPolyline.remove();
        }

        if (map != null && pathQuery != null && pathQuery.getPath() != null) {
            // Each geojson Position becomes a map LatLng, keeping the path's point order.
            List<LatLng> latlngs = CollectionUtils.map(pathQuery.getPath().getPositions(), new CollectionUtils.Transformer<Position, LatLng>() {
                @Override
                public LatLng apply(Position input) {
                    return new LatLng(input.getLatitude(), input.getLongitude());
                }
            });
            PolylineOptions options = new PolylineOptions()
                    .addAll(latlngs)
                    .width(20)
                    .color(getResources().getColor(R.color.petrol_ml_blue))
                    .geodesic(true)
                    .zIndex(10);

            pathPolyline = map.addPolyline(options);
            pathPolyline.setVisible(true);
        }
    }
}
