/*
 * Shows one fuel station: its brand, address and price list, a small fixed map with the station
 * marker and a route line, and a side drawer that hosts a stations map. The station, query and
 * document come from the intent built by makeIntent, or from saved state, and the station is
 * looked up in the document's realm by URI. Location comes from a GoogleApiClient that connects in
 * onStart and disconnects in onStop. reload is the one refresh path; it runs from onCreate, when
 * the map is ready, when location connects, after the station is fetched again in onResume, and
 * after routes arrive. Work tagged with this activity in the document and in Picasso is paused in
 * onPause and cancelled in onStop.
 */
package com.selvara.petrol.ui.station.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.Purchase;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.ui.IconGenerator;
import com.selvara.ads.RippleAdAgent;
import com.selvara.crm.CRMAgent;
import com.selvara.petrol.inapp.InAppManager;
import com.selvara.petrol.query.BBoxQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.service.models.UserPreferences;
import com.selvara.petrol.ui.PetrolAnalytics;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.petrol.ui.common.routerapps.RouterAppsController;
import com.selvara.petrol.ui.formatters.DistanceFormat;
import com.selvara.petrol.ui.station.delete.DeleteStationActivity;
import com.selvara.petrol.ui.station.map.StationMapFragment;
import com.selvara.petrol.ui.station.path.MapUtils;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.selvara.rest3.realm.UriUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the client connection callbacks so that reload can run once a location is available.
 * Implements the drawer listener so the stations map fragment is created and dropped with the
 * drawer. Implements the preferences observer so the map follows map type changes.
 */
public class StationDetailsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DrawerLayout.DrawerListener, UserPreferences.Observer {

    /**
     * Passes the station as a URI built from the document's realm, not as an object. onCreate
     * turns the URI back into a Station with getRealmObject, so the station must belong to
     * document.realm().
     */
    public static Intent makeIntent(Context context, Station station, Query query, PetrolDocument document) {
        Intent intent = new Intent(context, StationDetailsActivity.class);
        intent.putExtra(EXTRA_STATION_URI, UriUtils.makeUri(document.realm(), station));
        intent.putExtra(EXTRA_QUERY, query);
        intent.putExtra(EXTRA_DOCUMENT, document);
        return intent;
    }

    /**
     * These three keys are used both for intent extras and for saved instance state, so onCreate
     * reads either source with the same names.
     */
    private static final String EXTRA_STATION_URI = "StationURI";
    private static final String EXTRA_DOCUMENT = "document";
    private static final String EXTRA_QUERY = "query";
    private static final Logger logger = LoggerFactory.getLogger(StationDetailsActivity.class);
    private DrawerLayout drawerLayout = null;
    /**
     * Built in onCreate because it needs the activity as a context.
     */
    private Route.Format routeFormat;
    private SupportMapFragment mapFragment = null;
    private Station station = null;
    /**
     * Null until mapReadyCallback runs. Every other use checks for null, except addStationToMap,
     * which is only called from that callback.
     */
    private GoogleMap googleMap = null;
    /**
     * The route line now on the map. traceRouteOverlay removes it before adding a new one, so at
     * most one route line is shown.
     */
    private Polyline polyline = null;
    private GasPriceAdapter gasPriceAdapter = null;
    private TextView routeTextView = null;
    private final DistanceFormat distanceFormat = new DistanceFormat();
    private PetrolDocument document;
    private Query query;
    private GoogleApiClient apiClient;
    /**
     * Non-null only while the price map drawer is open. It is created in onDrawerOpened and
     * removed and cleared in onDrawerClosed.
     */
    private StationMapFragment stationsMapFragment;
    /**
     * Picasso keeps only a weak reference to a Target, so this field holds the marker icon target
     * until the load finishes.
     */
    private Target brandIconTarget;

    /**
     * Sets up a read-only map: the my-location dot is shown, but the location button, map toolbar,
     * zoom controls and scroll gestures are off. It then adds the station marker and calls reload,
     * because the route line and camera fit are skipped while googleMap is null.
     */
    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {

            StationDetailsActivity.this.googleMap = googleMap;
            StationDetailsActivity.this.googleMap.setMyLocationEnabled(true);
            StationDetailsActivity.this.googleMap.setIndoorEnabled(false);
            StationDetailsActivity.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            StationDetailsActivity.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
            StationDetailsActivity.this.googleMap.getUiSettings().setZoomControlsEnabled(false);
            StationDetailsActivity.this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
            // document is already set here, because onCreate assigns it before calling
            // getMapAsync.
            StationDetailsActivity.this.googleMap.setMapType(StationDetailsActivity.this.document.userPreferences.mapType(StationDetailsActivity.this));
            StationDetailsActivity.this.addStationToMap(station);
            reload();
        }
    };

    /**
     * With a brand icon URI, loads the icon and draws it in a 50 by 50 pixel ImageView, which
     * IconGenerator renders into the marker bitmap. If the load fails, or there is no URI, it adds
     * a default marker titled with the brand instead. The load is tagged with this activity, so it
     * pauses and cancels with the other image work.
     */
    private void addStationToMap(final Station station) {
        if (station != null && station.getBrandIconUri() != null) {
            Picasso.get().load(this.station.getBrandIconUri())
                    .tag(this)
                    .into(this.brandIconTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            IconGenerator iconFactory = new IconGenerator(StationDetailsActivity.this);
                            ImageView imageView = new ImageView(StationDetailsActivity.this);
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
                            imageView.setImageBitmap(bitmap);
                            iconFactory.setContentView(imageView);
                            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())).position(station.getLatLng());
                            googleMap.addMarker(markerOptions);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            MarkerOptions markerOptions = new MarkerOptions().title(station.getBrand()).position(station.getLatLng());
                            googleMap.addMarker(markerOptions);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
        } else {
            MarkerOptions markerOptions = new MarkerOptions().title(station.getBrand()).position(station.getLatLng());
            googleMap.addMarker(markerOptions);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_station_details);

        this.routeFormat = new Route.Format(this);

        if (savedInstanceState != null) {
            Uri stationUri = savedInstanceState.getParcelable(EXTRA_STATION_URI);
            this.document = savedInstanceState.getParcelable(EXTRA_DOCUMENT);
            this.query = savedInstanceState.getParcelable(EXTRA_QUERY);
            this.station = (Station) UriUtils.getRealmObject(this.document.realm(), stationUri);
        } else {
            Uri stationUri = getIntent().getParcelableExtra(EXTRA_STATION_URI);
            this.document = getIntent().getParcelableExtra(EXTRA_DOCUMENT);
            this.query = getIntent().getParcelableExtra(EXTRA_QUERY);
            this.station = (Station) UriUtils.getRealmObject(this.document.realm(), stationUri);
        }

        AssertUtils.precondition(this.document != null, "document is null");
        AssertUtils.precondition(this.query != null, "query is null");
        AssertUtils.precondition(station != null, "station is null");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.drawerLayout = findViewById(R.id.station_details_drawer_layout);
        this.drawerLayout.setDrawerListener(this);

        this.mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The actions fragment is added only on first creation; after recreation the fragment
        // manager restores it into the same container. The map fragment is also marked retained
        // here.
        if (savedInstanceState == null) {
            StationActionsFragment actions = StationActionsFragment.newInstance(this.query, this.station, this.document);
            this.mapFragment.setRetainInstance(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.station_details_actions_layout, actions)
                    .commit();
        } else {
            StationActionsFragment actions = (StationActionsFragment) getSupportFragmentManager().findFragmentById(R.id.station_details_actions_layout);
        }
        // The callback runs later, once the map is ready; until then reload skips everything that
        // needs the map.
        this.mapFragment.getMapAsync(this.mapReadyCallback);

        getSupportActionBar().setTitle(this.station.getBrand());

        gasPriceAdapter = new GasPriceAdapter(this, this.document);

        // The routing button passes the last known location only when the client is connected, and
        // null otherwise. RouterAppsController.open receives the station and that possibly null
        // location.
        Button button = findViewById(R.id.station_details_routing_button);
        button.setTypeface(PetrolFontUtils.getLightFont(this));
        button.setTextSize(16.0F);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterAppsController controller = new RouterAppsController(StationDetailsActivity.this,
                        findViewById(R.id.station_details_actions_layout));

                Location location = null;
                if (apiClient.isConnected()) {
                    location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                }

                controller.open(station, location);
            }
        });

        ImageView logoImageView = findViewById(R.id.station_details_brand_image_view);

        // The header logo uses the same tag as the marker icon, so pauseTag and cancelTag in
        // onPause and onStop cover both loads.
        Picasso.get().load(this.station.getBrandIconUri())
                .tag(this)
                .into(logoImageView);

        TextView addressTextView = findViewById(R.id.station_details_address_text_view);
        addressTextView.setTypeface(PetrolFontUtils.getRegularFont(this));
        addressTextView.setTextSize(18.0F);
        addressTextView.setText(this.station.getAddress());

        this.routeTextView = findViewById(R.id.station_details_route_text_view);
        this.routeTextView.setTypeface(PetrolFontUtils.getRegularFont(this));
        this.routeTextView.setTextSize(12.0F);

        findViewById(R.id.station_details_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = DeleteStationActivity.newIntent(
                        StationDetailsActivity.this, station, document
                );
                startActivity(intent);
            }
        });

        // The client is built here but connected only in onStart. onConnected then triggers
        // another reload with the fused location.
        this.apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Must come after apiClient is built, because reload calls isConnected on it. At this
        // point the client is not connected and the map is not ready, so this pass can use only
        // the query's source location, and it fills the price list.
        reload();
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.apiClient.connect();

        // Each onStart sends a screen view hit for "StationDetails" and logs a station details
        // event to the CRM analytics.
        TrackerManager.getInstance().get(TrackerManager.Name.Default)
                .setScreenName("StationDetails");

        TrackerManager.getInstance().get(TrackerManager.Name.Default)
                .send(new HitBuilders.ScreenViewBuilder().build());

        CRMAgent.getInstance().getAnalytics().logEvent(PetrolAnalytics.viewGasStationDetails(this.station));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The document tag and the Picasso tag are resumed here and paused in onPause, so tagged
        // work only delivers results while the activity is resumed.
        this.document.resumeTag(this);
        Picasso.get().resumeTag(this);
        this.gasPriceAdapter.onResume();
        // The observer is added here and removed in onPause, so map type changes that happen while
        // paused are missed. The check below applies the current map type to make up for them.
        this.document.userPreferences.addObserver(this);

        if (this.googleMap != null) {
            this.googleMap.setMapType(this.document.userPreferences.mapType(this));
        }

        // Lists purchases from the remote source. Ads are registered when the list comes back
        // empty or when the request fails, and they are unregistered in onPause.
        InAppManager inAppManager = new InAppManager(this);
        inAppManager.listPurchases(InAppManager.CachePolicy.REMOTE)
                .then(new Promise.Then<List<Purchase>, Unit>() {
                    @Override
                    public Unit transform(List<Purchase> result) throws Exception {
                        // The double negation cancels out, so this branch runs exactly when result
                        // is empty.
                        if (!!result.isEmpty()) {
                            RippleAdAgent.getInstance().register(StationDetailsActivity.this);
                        }
                        return Unit.unit;
                    }
                }).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable err) {
                RippleAdAgent.getInstance().register(StationDetailsActivity.this);
            }
        });

        // Fetches the station again by identifier, replaces the field with the result and redraws
        // everything through reload. The tag means an onStop before the result arrives cancels it.
        this.document.getStation(this.station.getIdentifier())
                .tag(this)
                .then(new Promise.OnResult<Station>() {
                    @Override
                    public void onResult(Station result) throws Exception {
                        StationDetailsActivity.this.station = result;
                        reload();
                    }
                });
    }

    @Override
    protected void onPause() {
        // Undoes onResume: it pauses tagged work, stops observing preferences, pauses the adapter
        // and unregisters ads.
        this.document.pauseTag(this);
        this.document.userPreferences.removeObserver(this);
        this.gasPriceAdapter.onPause();
        Picasso.get().pauseTag(this);
        RippleAdAgent.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Cancels tagged document work and image loads, so their callbacks, which call reload, do
        // not run after the activity stops.
        this.document.cancelTag(this);
        this.apiClient.disconnect();
        Picasso.get().cancelTag(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_station_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_open_map) {
            // Opens the drawer at the end edge. onDrawerOpened then creates the stations map
            // inside it.
            this.drawerLayout.openDrawer(Gravity.END);
            // Unlocking the drawer lets swipe gestures close it while the stations map is shown.
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Creates the stations map only when the price map drawer opens and no fragment exists
        // yet. The current query is turned into a bounding-box query through its manager, and the
        // result is cast to BBoxQuery.
        if (drawerView.getId() == R.id.station_details_price_map_view && stationsMapFragment == null) {
            stationsMapFragment = StationMapFragment.newInstance((BBoxQuery)
                    this.query.getManager().withType(this.query, Query.Type.BoundaryBox), this.document);
            getSupportFragmentManager().beginTransaction()
                    .add(
                            R.id.station_details_price_map_view,
                            stationsMapFragment
                    )
                    .commit();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerView.getId() == R.id.station_details_price_map_view && stationsMapFragment != null) {
            // commitAllowingStateLoss lets the removal go through even if the drawer closes after
            // state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .remove(stationsMapFragment)
                    .commitAllowingStateLoss();
            stationsMapFragment = null;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the station as a realm URI, the same form used by makeIntent, so onCreate restores
        // it the same way.
        outState.putParcelable(EXTRA_STATION_URI, UriUtils.makeUri(this.document.realm(), this.station));
        outState.putParcelable(EXTRA_QUERY, this.query);
        outState.putParcelable(EXTRA_DOCUMENT, this.document);
    }

    /**
     * Returns without drawing when there is no route, the map is not ready, or the route has no
     * GeoJSON. Otherwise it replaces the previous line with one built from the GeoJSON
     * coordinates.
     */
    private void traceRouteOverlay(Route route) {
        if (route == null) {
            return;
        }

        if (this.googleMap == null) {
            return;
        }

        GeoJSONObject geoJSON = route.getGeoJSONRoute();

        if (geoJSON == null) {
            return;
        }

        PolylineOptions options = new PolylineOptions();

        try {
            // If the object has no "coordinates" array, the options stay empty and an empty
            // polyline is still added below.
            JSONArray coordinates = geoJSON.toJSON().optJSONArray("coordinates");

            if (coordinates != null) {
                for (int i = 0; i < coordinates.length(); i++) {
                    // GeoJSON positions are [longitude, latitude]
                    JSONArray coords = coordinates.optJSONArray(i);
                    // Positions with fewer than two numbers are skipped. For example, [2.35,
                    // 48.85] becomes LatLng(48.85, 2.35).
                    if (coords.length() > 1) {
                        options.add(new LatLng(coords.getDouble(1), coords.getDouble(0)));
                    }
                }
            }

        } catch (JSONException e) {
            // A parse error is only logged; the points read before the error are still drawn.
            logger.error("OnFailure ", e);
        }

        if (this.polyline != null) {
            this.polyline.remove();
        }

        // The line is 20 pixels wide, drawn in the translucent orange color resource, and follows
        // geodesic curves.
        options.width(20);
        options.color(getResources().getColor(R.color.petrol_orange_translucent));
        options.geodesic(true);
        this.polyline = this.googleMap.addPolyline(options);
        this.polyline.setVisible(true);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The fused last location can be read only after connection, so reload runs again to use
        // it.
        reload();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Picks the comparison location: the fused last location if the client is connected, otherwise
     * the query's source location, but only when the query marks that source as the user's current
     * location. With no location the route label is cleared, but prices are still refreshed.
     */
    private void reload() {
        Location compareLocation = null;

        if (this.apiClient.isConnected()) {
            compareLocation = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
        }

        if (compareLocation == null && this.query.isSourceLocationIsCurrentUserLocation()) {
            compareLocation = this.query.getSourceLocation();
        }

        if (compareLocation != null) {
            Route route = this.document.getCachedRoute(compareLocation, this.station.getLocation());
            // With no cached route, fetches routes and calls reload again when they arrive. That
            // second pass repeats the cache lookup. Meanwhile the label keeps its previous text.
            if (route == null) {
                this.document.getRoutes(compareLocation, this.station.getLocation())
                        .tag(this)
                        .then(new Promise.OnResult<List<Route>>() {
                            @Override
                            public void onResult(List<Route> result) throws Exception {
                                reload();
                            }
                        });
            } else {
                // distanceTo gives the straight-line distance in meters. When the map is ready,
                // the route format set further down replaces this text.
                this.routeTextView.setText(distanceFormat.format(compareLocation.distanceTo(this.station.getLocation())));
            }
        } else {
            this.routeTextView.setText(null);
        }

        // The camera bounds include the station, the comparison location and each point of the
        // cached route geometry. The map then moves to fit them with 20 pixels of padding.
        if (this.googleMap != null && compareLocation != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder()
                    .include(this.station.getLatLng())
                    .include(new LatLng(compareLocation.getLatitude(), compareLocation.getLongitude()));


            Route route = this.document.getCachedRoute(compareLocation, this.station.getLocation());
            if (route != null) {
                traceRouteOverlay(route);

                if (route.getGeometry() != null) {
                    for (LatLng latLng : route.getGeometry().getCoordinates()) {
                        builder.include(latLng);
                    }
                }

                this.routeTextView.setText(this.routeFormat.format(route));
            }

            LatLngBounds bounds = builder.build();

            // The view must exist before the camera moves; moveCameraSafely is given that view
            // together with the map.
            if (mapFragment.getView() != null) {
                MapUtils.moveCameraSafely(mapFragment.getView(), this.googleMap, CameraUpdateFactory.newLatLngBounds(bounds, 20));
            }
        }

        // Prices are rebuilt on every reload, so the fresh station from onResume is reflected even
        // without a location.
        reloadGasPrices();
    }

    @Override
    public void onUserPreferenceChanged(UserPreferences userPreferences, Set<String> fieldSet) {
        // Only a change to the "mapType" field is handled; other preference changes are ignored
        // here.
        if (fieldSet.contains("mapType") && this.googleMap != null) {
            this.googleMap.setMapType(userPreferences.mapType(this));
        }
    }

    /**
     * Copies the station's prices into the adapter, then rebuilds the rows in a plain
     * LinearLayout. Each row comes from getView with no recycled view, and old rows are removed
     * first so repeated reloads do not duplicate them.
     */
    private void reloadGasPrices() {
        this.gasPriceAdapter.setAllPrices(this.station.getGasPriceSet());

        LinearLayout priceLayout = findViewById(R.id.station_details_gasprice_container);

        priceLayout.removeAllViews();

        for (int i = 0; i < this.gasPriceAdapter.getCount(); i++) {
            priceLayout.addView(this.gasPriceAdapter.getView(i, null, priceLayout));
        }

        // The empty-list view shows only when the adapter has zero prices and is hidden otherwise.
        findViewById(R.id.empty_gasprice_list_view).setVisibility(this.gasPriceAdapter.getCount() != 0 ? View.GONE : View.VISIBLE);
    }
}
