/*
 * Shows one station on a map that ignores gestures, with a marker built from the brand icon and,
 * when the device location is known, a route from there to the station. The station is passed as a
 * URI into the document's realm and resolved in onCreate. Map readiness and location client
 * connection can arrive in either order; both callbacks call reloadData only once both hold, so
 * loading starts after whichever comes last. Routes come from the document's cache when present,
 * otherwise from an asynchronous request tagged with this fragment, so onStop can cancel it
 * together with the icon load.
 */
package com.selvara.petrol.dacia.ui.details;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.geojson.GeoJsonLineString;
import com.google.maps.android.ui.IconGenerator;
import com.selvara.petrol.dacia.R;
import com.selvara.petrol.dacia.ui.utils.DebugToast;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.rest3.realm.UriUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class DetailsMapFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks {

    /**
     * The station is stored as a URI built from the document's realm, and onCreate resolves it
     * through that same realm.
     */
    public static DetailsMapFragment newInstance(Station station, PetrolDocument document) {
        DetailsMapFragment fragment = new DetailsMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.document = getArguments().getParcelable(ARG_DOCUMENT);
            AssertUtils.precondition(this.document != null);
            // The cast assumes the URI resolves to a Station object.
            this.station = (Station) UriUtils.getRealmObject(this.document.realm(), (Uri) getArguments().getParcelable(ARG_STATION_URI));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_station_details_map, container, false);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.ml_station_details_map_fragment);
        // The map fragment is a child declared in the layout; getMapAsync calls onMapReady once
        // the map can be used.
        mapFragment.getMapAsync(this);

        this.routeBtn = view.findViewById(R.id.ml_station_details_navigation_btn);
        this.routeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                try {
                    // Opens an external navigation app through its URI scheme; if no activity
                    // handles it, only a debug toast appears.
                    getActivity().startActivity(sygicIntent(station));
                }
                catch (ActivityNotFoundException e) {
                    DebugToast.makeText(getActivity(), "Can't find sygic activity", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The button starts hidden and is hidden again on every onStart.
        this.routeBtn.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built once per activity; connected in onStart and disconnected in onStop, so onConnected
        // and thus reloadData can run on every start.
        this.apiClient = new GoogleApiClient.Builder(this.getActivity())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        this.apiClient.connect();
        this.routeBtn.setVisibility(View.GONE);
    }

    private Intent sygicIntent(Station station) {
        LatLng location = station.getLatLng();

        String urlFmt = "com.sygic.aura://coordinate|%s|%s|drive";
        // Both placeholders get String.valueOf text, latitude first, so the decimal point is
        // always "." whatever the locale; for example 45.5 and 25.25 are placed as "45.5" and
        // "25.25".
        String uri = String.format(urlFmt, String.valueOf(location.latitude), String.valueOf(location.longitude));
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Override
    public void onStop() {
        super.onStop();
        this.apiClient.disconnect();
        // Cancelling document requests tagged with this fragment stops route callbacks from
        // drawing after the fragment has stopped.
        document.cancelTag(this);
        Picasso.get().cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with resumeTag in onResume, so icon loading pauses while the fragment is not in
        // the foreground.
        Picasso.get().pauseTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.get().resumeTag(this);
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // The camera starts on the station at zoom 13 and all gestures are off, so the map stays
        // fixed until a route moves it.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setAllGesturesEnabled(false);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.station.getLatLng(), 13.0f));

        // Loads only if the location client has already connected; otherwise onConnected starts
        // the load.
        if (this.apiClient.isConnected() && this.map != null) {
            this.reloadData();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Mirror of the check in onMapReady, for when the connection arrives after the map.
        if (this.apiClient.isConnected() && this.map != null) {
            this.reloadData();
        }
    }

    @Override
    public void onConnectionSuspended(int reason) {

    }

    @SuppressWarnings("MissingPermission")
    private void reloadData() {
        // Clear existing details
        if (this.currentRoute != null) {
            // Needed because reloadData can run again after each reconnect, and the old polyline
            // and marker would otherwise stay beside the new ones.
            this.currentRoute.remove();
        }
        if (this.stationMarker != null) {
            this.stationMarker.remove();
        }

        // The target is kept in a field because Picasso holds targets only weakly, and an
        // unreferenced target could be collected before the bitmap arrives.
        Picasso.get().load(this.station.getBrandIconUri()).tag(this).into(this.brandIconTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                IconGenerator iconFactory = new IconGenerator(getActivity());

                // Inflated with no parent; IconGenerator renders this view into the bitmap used as
                // the marker icon.
                View markerView = getActivity().getLayoutInflater().inflate(R.layout.ml_station_details_marker, null);
                ImageView image = (ImageView) markerView.findViewById(R.id.ml_station_details_marker_image_view);
                image.setImageBitmap(bitmap);

                iconFactory.setContentView(markerView);

                MarkerOptions markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()))
                        .position(station.getLatLng());
                stationMarker = map.addMarker(markerOptions);
            }

            // If the icon fails to load, no station marker is added.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

        // With no last known location there is no route to draw, so the camera only recenters on
        // the station.
        Location location = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
        if (location == null) {
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(this.station.getLatLng(), 13.0f));
            return;
        }

        // A cached route is drawn at once, with no request.
        Route cachedRoute = this.document.getCachedRoute(location, this.station.getLocation());
        if (cachedRoute != null) {
            this.showRoute(cachedRoute);
            return;
        }

        this.document.getRoutes(location, this.station.getLocation())
                .tag(this)
                .then(new Promise.OnResult<List<Route>>() {
                    @Override
                    public void onResult(List<Route> routes) throws Exception {
                        // Only the first route is drawn; an empty list leaves the map unchanged.
                        if (!routes.isEmpty()) {
                            Route route = routes.get(0);
                            DetailsMapFragment.this.showRoute(route);
                        }
                    }
                });
    }

    private void showRoute(Route route) {
        GeoJsonLineString lineString = route.getGeometry();
        // At least two points are needed for a visible line and for bounds with some extent.
        if (lineString == null || lineString.getCoordinates().size() < 2) {
            return;
        }

        PolylineOptions options = new PolylineOptions()
                .addAll(lineString.getCoordinates())
                .width(20.0f)
                .color(this.getResources().getColor(R.color.petrol_ml_blue))
                .geodesic(true)
                .zIndex(10.0f);

        this.currentRoute = map.addPolyline(options);
        this.currentRoute.setVisible(true);

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng pos : route.getGeometry().getCoordinates()) {
            builder = builder.include(pos);
        }

        // The 20dp padding is converted to pixels; at a display density of 2.0 this gives 40 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int width = getView().getWidth();
        // The route is fitted into the view height minus twice the button height; for an 800 px
        // view and a 60 px button that is 680 px.
        int height = getView().getHeight() - (routeBtn.getHeight() * 2);

        // This overload takes explicit width and height, so the view must already be laid out or
        // those sizes are zero.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding));
    }

    private final static String ARG_STATION_URI = "stationUri";
    private final static String ARG_DOCUMENT = "doc";

    private Station station;
    private PetrolDocument document;
    private GoogleApiClient apiClient;
    private View routeBtn;
    private GoogleMap map;
    private Polyline currentRoute;
    private Marker stationMarker;
    private Target brandIconTarget;
}
