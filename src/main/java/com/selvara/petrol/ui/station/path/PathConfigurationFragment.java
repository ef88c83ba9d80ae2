/*
 * Lets the user choose the target location of a PathQuery on a map, by tapping the map, dragging
 * the target marker, or using the last known device location. Each of these only writes into the
 * query. The query then notifies this fragment as an observer, and a "trg_location" change calls
 * reload, which redraws the marker and enables saving. The camera is placed by defaultCameraUpdate
 * both when the map becomes ready and when the location client connects, so whichever happens last
 * can use the device location. Saving records the query in analytics, stores it, and asks the
 * enclosing PathFragment to show its list.
 */
package com.selvara.petrol.ui.station.path;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.utils.QueryUtils;
import com.selvara.precondition.AssertUtils;

public class PathConfigurationFragment extends Fragment
        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, Query.Observer {
    /**
     * The same key is used for the creation arguments and for the saved instance state.
     */
    private static final String ARG_QUERY = "query";

    private PathQuery query;
    private GoogleApiClient apiClient;
    private GoogleMap map;
    /**
     * The one marker showing the query's target. reload replaces it each time and clears it when
     * the target is cleared.
     */
    private Marker targetLocationMarker;
    private FloatingActionButton saveButton;
    private FloatingActionButton centerButton;

    /**
     * Create a new instance of PathConfigurationFragment, providing "query"
     * as an argument.
     */
    public static PathConfigurationFragment newInstance(PathQuery query) {
        final PathConfigurationFragment fragment = new PathConfigurationFragment();

        // Supply query as an argument.
        final Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so a target chosen before recreation is
        // kept instead of the original query.
        if (savedInstanceState != null) {
            query = savedInstanceState.getParcelable(ARG_QUERY);
        }
        else {
            query = getArguments().getParcelable(ARG_QUERY);
        }

        AssertUtils.precondition(query != null, "query is null");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_path_configuration, container, false);

        view.findViewById(R.id.path_cfg_use_current_location_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apiClient is assigned in onActivityCreated, after this view is created. If no
                // last location is known the tap does nothing; otherwise setting it triggers
                // onQueryChanged and reload.
                final Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                if (location != null) {
                    query.setTargetLocation(location);
                }
            }
        });

        saveButton = (FloatingActionButton)view.findViewById(R.id.path_cfg_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: analytics and save run before the parent swaps this fragment out
                // for the list.
                QueryUtils.recordInAnalytics(query);
                query.save();
                // find walks up the parent chain and returns null when this fragment is not hosted
                // inside a PathFragment.
                PathFragment fragment = PathFragment.find(PathConfigurationFragment.this);
                if (fragment != null) {
                    fragment.presentListFragment(false);
                }
            }
        });

        centerButton = (FloatingActionButton)view.findViewById(R.id.path_cfg_center_btn);
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // map is null until onMapReady, and apiClient is null until onActivityCreated, so
                // early taps are ignored.
                if (map != null && apiClient != null) {
                    final Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                    if (location != null) {
                        LatLng latLngLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngLocation, 13));
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The client is built here, connected in onStart and disconnected in onStop. Its
        // onConnected callback repositions the camera.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                // GoogleApiClient.Builder provides a special method (addApi) for quickly adding
                // specific APIs to the GoogleApiClient.
                .addApi(LocationServices.API)
                .build();


        final GoogleMapOptions options = new GoogleMapOptions();
        // When the query already has a target, the map opens there before onMapReady runs.
        if (query.getTargetLatLng() != null) {
            options.camera(CameraPosition.fromLatLngZoom(query.getTargetLatLng(), 13));
        }
        final SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        // The map lives in a child fragment inside the container view. getMapAsync calls
        // onMapReady once the map can be used.
        getChildFragmentManager()
            .beginTransaction()
            .add(R.id.path_cfg_map_container_view, mapFragment)
            .commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
    }


    @Override
    public void onStop() {
        super.onStop();
        apiClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is only registered while resumed, so reload catches up on any target change
        // made while this fragment was paused.
        query.addObserver(this);
        reload();
    }



    @Override
    public void onPause() {
        super.onPause();
        query.removeObserver(this);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putParcelable(ARG_QUERY, query);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        // The device location layer is enabled only when either location permission is granted,
        // because the call requires one of them.
        final boolean hasFinePermission = ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        final boolean hasCoarsePermission = ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (hasCoarsePermission || hasFinePermission) {
            this.map.setMyLocationEnabled(true);
        }
        // The built-in location button is hidden because centerButton provides that action. The
        // toolbar is hidden as well.
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.getUiSettings().setMapToolbarEnabled(false);

        // If the location client has not connected yet, this falls back to the target. onConnected
        // repeats the computation once a location can be read.
        CameraUpdate camUpdate = defaultCameraUpdate();
        if (camUpdate != null) {
            this.map.moveCamera(camUpdate);
        }

        this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The Location only carries coordinates. Setting it on the query notifies
                // observers, which moves the marker to the tapped point.
                Location location = new Location("");
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
                query.setTargetLocation(location);
            }
        });

        this.map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only a drag of the target marker is written back, and the resulting reload
                // rebuilds the marker at its dropped position.
                if (marker != null && marker.equals(targetLocationMarker)) {
                    Location location = new Location("");
                    LatLng latLng = marker.getPosition();
                    location.setLatitude(latLng.latitude);
                    location.setLongitude(latLng.longitude);
                    query.setTargetLocation(location);
                }

            }
        });

        // Draws the marker now that a map exists. Any reload that ran earlier could not draw it.
        reload();
    }

    /**
     * Chooses the camera in order of preference. If connected with fine permission and a last
     * location exists: with a target, fit both points with 40dp padding (80 px at density 2);
     * without a target, zoom 13 on the device. Otherwise zoom 13 on the target, or return null
     * when there is no target. Coarse permission alone never uses the device location here.
     */
    private CameraUpdate defaultCameraUpdate() {
        final boolean hasFinePermission = ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (apiClient != null && apiClient.isConnected() && hasFinePermission) {
            final Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null && query.getTargetLatLng() != null) {
                LatLng latLngLocation = new LatLng(location.getLatitude(), location.getLongitude());
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(latLngLocation)
                        .include(query.getTargetLatLng())
                        .build();

                return CameraUpdateFactory.newLatLngBounds(bounds, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40,
                        getResources().getDisplayMetrics()
                ));
            } else if (location != null) {
                return CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()),
                        13);
            }

        }

        if (query.getTargetLatLng() != null) {
            return CameraUpdateFactory.newLatLngZoom(query.getTargetLatLng(), 13);
        }

        return null;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // This covers the case where the map was ready before the client connected. In the reverse
        // order, onMapReady does the move.
        CameraUpdate camUpdate = defaultCameraUpdate();
        if (this.map != null && camUpdate != null) {
            this.map.moveCamera(camUpdate);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onQueryChanged(Query query, Bundle changes) {
        // Only a change to the target location affects this screen. Other query changes are
        // ignored.
        if (changes.containsKey("trg_location")) {
            reload();
        }
    }

    /**
     * Removes any old marker and adds a fresh draggable one at the target, with the query's pin
     * image and localized name. With no target, the marker is removed and the field cleared.
     */
    private void reload() {
        final LatLng latLng = query.getTargetLatLng();
        if (latLng == null) {
            if (this.map != null && this.targetLocationMarker != null) {
                this.targetLocationMarker.remove();
                this.targetLocationMarker = null;
            }
        }
        else if (this.map != null) {
            if (this.targetLocationMarker != null) {
                this.targetLocationMarker.remove();
            }

            final Bitmap bitmap = MapUtils.makeMarkerIcon(query, getActivity());
            final MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .title(query.getLocalizedName(getActivity()))
                    .draggable(true);

            this.targetLocationMarker = this.map.addMarker(markerOptions);

            bitmap.recycle();
        }

        // Saving is possible only once a target exists. saveButton is set in onCreateView, which
        // runs before any reload.
        saveButton.setEnabled(latLng != null);
    }
}
