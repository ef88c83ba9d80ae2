/*
 * Displays one station on a fixed map and overlays a route from the device's last known location.
 * onCreate resolves the arguments from newInstance, onCreateView requests the map and sets up the
 * button, and onActivityCreated builds the location client that onStart connects and onStop
 * disconnects. reloadData needs both a ready map and a connected client, so whichever of
 * onMapReady and onConnected arrives second triggers it. It loads the brand marker through Picasso
 * and takes a route from the document's cache or fetches one, tagging both requests with the
 * fragment so lifecycle callbacks can pause, resume or cancel them.
 */
package com.selvara.petrol.drabefen.ui.details;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.ui.utils.DebugToast;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.rest3.realm.UriUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.Collection;
import java.util.List;

/**
 * Shows one station on a map with gestures off and draws a route to it from the last known
 * location. A navigation button appears only if some installed package can handle both the
 * DrabeFen launch intent and the navigation URI.
 */
public class DetailsMapFragment
        extends Fragment
        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks {

    /**
     * Argument keys: the station travels as a URI built against the document's realm, and the
     * document itself as a Parcelable.
     */
    private static final String ARG_STATION_URI = "stationUri";
    private static final String ARG_DOCUMENT = "doc";

    private GoogleMap map;
    private Station station;
    private GoogleApiClient apiClient;
    private PetrolDocument document;
    /**
     * Route polyline and brand marker from the latest reloadData, kept so a later reload can
     * remove them before drawing new ones.
     */
    private Polyline currentRoute;
    private Marker stationMarker;
    private View routeBtn;
    /**
     * Strong reference to the Picasso target, because Picasso holds targets only weakly and the
     * marker callback could otherwise be garbage collected before the image arrives.
     */
    private Target brandTarget;

    public DetailsMapFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the station as a URI rather than as a Parcelable; onCreate turns it back into an
     * object through the realm of the same document.
     */
    public static DetailsMapFragment newInstance(Station station, PetrolDocument document) {
        DetailsMapFragment fragment = new DetailsMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always supplies both keys, and the map, button and route code all read
        // document and station.
        if (getArguments() != null) {
            this.document = getArguments().getParcelable(ARG_DOCUMENT);
            AssertUtils.precondition(this.document != null);
            Uri stationUri = getArguments().getParcelable(ARG_STATION_URI);
            this.station = UriUtils.getRealmObject(this.document.realm(), stationUri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_station_details_map, container, false);
        // The map fragment is declared in the inflated layout and found through the child manager;
        // onMapReady is called back once the map is usable.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.ml_station_details_map_fragment);
        mapFragment.getMapAsync(this);

        routeBtn = view.findViewById(R.id.ml_station_details_navigation_btn);
        // Starts the intent from sygicIntent, and shows a debug toast instead of crashing if no
        // activity accepts it.
        routeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = sygicIntent(station);
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DebugToast.makeText(getActivity(), "Can't find sygic activity", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Hidden until onStart checks whether any package can handle the intents.
        routeBtn.setVisibility(View.GONE);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here so it exists before onStart connects it; connection results arrive in
        // onConnected.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
        // Rechecked on every start, so installing or removing a handler while the screen is in the
        // background updates the button.
        boolean routeHandled = hasRoutingWithDrabeFenActivity();
        routeBtn.setVisibility(routeHandled ? View.VISIBLE : View.GONE);
    }

    private Intent sygicIntent(Station station) {
        LatLng latLng = station.getLatLng();
        // Latitude and longitude are inserted as plain decimal strings, e.g. 48.15 and 17.11
        // become the two middle fields, followed by drive.
        String url = String.format("com.sygic.aura://coordinate|%s|%s|drive", String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
        Uri uri = Uri.parse(url);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Collects the package names of activities for the launch action and for the sygicIntent URI,
     * then keeps only the names in both. Example: the launch action resolves to packages A and B
     * and the URI to B and C, so B remains and the result is true. If either query returns
     * nothing, the result is false.
     */
    private boolean hasRoutingWithDrabeFenActivity() {
        Intent mlIntent = new Intent("com.drabefen.android.app.LAUNCH");
        PackageManager packageManager = getActivity().getPackageManager();
        Collection<String> mlResolveInfos = CollectionUtils.map(packageManager.queryIntentActivities(mlIntent, 0), new CollectionUtils.Transformer<ResolveInfo, String>() {
            @Override public String apply(ResolveInfo resolveInfo) {
                return resolveInfo.activityInfo.packageName;
            }
        });

        Intent routingIntent = sygicIntent(station);
        Collection<String> routeInfos = CollectionUtils.map(packageManager.queryIntentActivities(routingIntent, 0), new CollectionUtils.Transformer<ResolveInfo, String>() {
            @Override public String apply(ResolveInfo resolveInfo) {
                return resolveInfo.activityInfo.packageName;
            }
        });
        mlResolveInfos.retainAll(routeInfos); // KEEP ALL RESOLVE INFOS THAT CAN HANDLE BOTH DRABEFEN AND ROUTING INTENTS.
        return mlResolveInfos.size() > 0;
    }

    /**
     * Besides disconnecting the location client, cancels whatever reloadData tagged with this
     * fragment in the document and in Picasso.
     */
    @Override public void onStop() {
        super.onStop();
        apiClient.disconnect();
        document.cancelTag(this);
        Picasso.get().cancelTag(this);
    }

    /**
     * Picasso requests tagged with this fragment are held while paused and continue in onResume.
     */
    @Override public void onPause() {
        super.onPause();
        Picasso.get().pauseTag(this);
    }

    @Override public void onResume() {
        super.onResume();
        Picasso.get().resumeTag(this);
    }

    /**
     * Gestures, the toolbar and the my-location button are off, so only code moves the camera,
     * while the location dot stays visible.
     */
    @Override public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setAllGesturesEnabled(false);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(station.getLatLng(), 13f));

        // Map readiness and the API connection arrive in either order; this check and the one in
        // onConnected make the later of the two load the data.
        if (apiClient.isConnected() && map != null) {
            reloadData();
        }
    }

    /**
     * Each reconnection reloads again, and reloadData removes the previous route and marker first.
     */
    @Override public void onConnected(@Nullable Bundle bundle) {
        if (apiClient.isConnected() && map != null) {
            reloadData();
        }
    }

    @Override public void onConnectionSuspended(int i) { }

    /**
     * Clears earlier overlays and starts the brand icon load. It then recentres on the station
     * when there is no last location, draws a cached route, or requests routes and draws the first
     * one returned.
     */
    private void reloadData() {
        if (currentRoute != null) {
            currentRoute.remove();
        }
        if (stationMarker != null) {
            stationMarker.remove();
        }

        // The brand bitmap is placed into a custom marker view rendered by IconGenerator, and the
        // marker is added only after the bitmap loads; on failure no station marker appears.
        RequestCreator brandImageCreator = Picasso.get().load(station.getBrandIconUri());
        brandImageCreator.tag(this).into(brandTarget = new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                IconGenerator iconFactory = new IconGenerator(getActivity());
                View markerView = getActivity().getLayoutInflater().inflate(R.layout.ml_station_details_marker, null);
                ImageView markerImageView = (ImageView) markerView.findViewById(R.id.ml_station_details_marker_image_view);
                markerImageView.setImageBitmap(bitmap);
                iconFactory.setContentView(markerView);
                final MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())).position(station.getLatLng());
                stationMarker = map.addMarker(options);
            }
            @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) { }
            @Override public void onPrepareLoad(Drawable placeHolderDrawable) { }
        });
        // Last fix from the fused provider, or null when none is available, in which case no route
        // is drawn.
        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (currentLocation == null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(station.getLatLng(), 13));
        } else {
            // A cached route is drawn at once; otherwise the request is tagged with this fragment,
            // the same tag onStop passes to document.cancelTag.
            Route route = document.getCachedRoute(currentLocation, station.getLocation());
            if (route != null) {
                showRoute(route);
            } else {
                document.getRoutes(currentLocation, station.getLocation())
                        .tag(this)
                        .then(new Promise.OnResult<List<Route>>() {
                            @Override public void onResult(List<Route> routes) throws Exception {
                                // Only the first route is shown; an empty list leaves the map
                                // without a route.
                                if (!routes.isEmpty()) {
                                    Route route = routes.get(0);
                                    showRoute(route);
                                }
                            }
                        });
            }
        }
    }

    private void showRoute(Route route) {
        GeoJsonLineString lineString = route.getGeometry();
        // A line and its bounds need at least two points, so missing or shorter geometry leaves
        // the map unchanged.
        if (lineString == null || lineString.getCoordinates().size() < 2) { return; }

        // Drawn geodesic, 20 px wide and at z-index 10 so it sits above overlays at the default
        // z-index 0.
        PolylineOptions options = new PolylineOptions()
                .addAll(lineString.getCoordinates())
                .width(20f)
                .color(getResources().getColor(R.color.petrol_ml_blue))
                .geodesic(true)
                .zIndex(10);
        currentRoute = map.addPolyline(options);
        currentRoute.setVisible(true);

        // The bounds include every route point so the whole route fits in view.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : route.getGeometry().getCoordinates()) {
            builder = builder.include(latLng);
        }

        // 20 dp converted to pixels, e.g. 40 px at a display density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
        int width = getView().getWidth();
        // Subtracting twice the button height keeps the route clear of the button area, e.g. a
        // 1000 px view and an 80 px button leave 840 px.
        int height = getView().getHeight() - (routeBtn.getHeight() * 2);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding));
    }



}
