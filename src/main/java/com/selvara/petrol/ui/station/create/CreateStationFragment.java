/*
 * Runs a screen where the user assembles a new petrol station and submits it through the
 * PetrolDocument passed in as an argument. The nested Form holds all entered state: brand, photo,
 * location, reverse-geocoded address, prices, services and highway flag. Each UI callback writes
 * into Form, and reload re-renders the views from it. Fused location updates set the position,
 * start a background Geocoder lookup for the address, and redraw a map marker that carries the
 * brand icon once it loads. The lifecycle order matters: onCreate reads the document,
 * onActivityCreated builds the Form, API client and map, and onStart connects and calls reload,
 * which needs the Form already set.
 */
package com.selvara.petrol.ui.station.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.utils.CameraManager;
import com.selvara.petrol.utils.BitmapUtils;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.LocaleUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.tajchert.nammu.Nammu;

/**
 * Acts as the map-ready, Play Services connection and fused-location listener itself, so the same
 * instance is passed to getMapAsync, the client builder and the location request calls.
 */
public class CreateStationFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code used to pick out the brand picker's result in onActivityResult from results
     * handled by the camera manager.
     */
    private static final int REQUEST_BRAND = 2;
    private static final Logger logger = LoggerFactory.getLogger(CreateStationFragment.class);
    private static final String ARG_DOCUMENT = "document";


    private PetrolDocument document;

    private ImageView stationImageView;
    private ImageButton brandImageView;
    private TextView addressTextView;
    private LinearLayout pricesView;
    private LinearLayout servicesView;
    private SwitchCompat highwaySwitch;

    /**
     * Holds at most one reverse-geocode lookup in flight; a newer location cancels the previous
     * one, and the task clears the field itself when it finishes.
     */
    private AsyncTask<Location, Void, List<Address>> pendingGeocodeTask;
    private SupportMapFragment mapFragment;
    private GoogleMap map;
    private Marker stationMarker;
    /**
     * Kept in a field because Picasso holds a Target only weakly, so an anonymous target with no
     * other reference could be collected before the icon arrives.
     */
    private Target brandIconTarget;
    private GoogleApiClient apiClient;
    /**
     * Tracks whether this fragment is registered for location updates, so registering and removing
     * each happen at most once per connection.
     */
    private boolean updatingLocation;
    private CameraManager cameraManager;
    
    /**
     * Single source of truth for the entered data; it is created once and survives view recreation
     * because the instance is retained.
     */
    private Form form;

    /**
     * Fixed list and order of service switches shown by reload; services not listed here can never
     * be added to the form.
     */
    private final List<Station.Service> availableServices = Collections.unmodifiableList(new ArrayList<Station.Service>() {
        {
            add(Station.Service.H24);
            add(Station.Service.CreditCard);
            add(Station.Service.Inflater);
            add(Station.Service.CarWash);
            add(Station.Service.Repair);
            add(Station.Service.Shop);
            add(Station.Service.FoodShop);
            add(Station.Service.Restaurant);
        }
    });
    /**
     * The document travels as a Parcelable argument, so the framework can rebuild the fragment
     * with it.
     */
    public static CreateStationFragment newInstance(PetrolDocument document) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DOCUMENT, document);

        CreateStationFragment fragment = new CreateStationFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public CreateStationFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, because onSaveInstanceState writes the
        // current document under the same key.
        if (savedInstanceState != null) {
            document = savedInstanceState.getParcelable(ARG_DOCUMENT);
        } else {
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }

        // Everything below assumes a document, including cancelTag in onStop and createStation in
        // save.
        AssertUtils.precondition(document != null);

        cameraManager = new CameraManager(this);
        // Kept when the activity is recreated (rotation), so the form and a photo being taken stay.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_station, container, false);

        brandImageView = (ImageButton) view.findViewById(R.id.create_station_brand_image_view);
        addressTextView = (TextView) view.findViewById(R.id.create_station_address);
        pricesView = (LinearLayout) view.findViewById(R.id.create_station_gas_prices);
        pricesView.removeAllViews();
        servicesView = (LinearLayout) view.findViewById(R.id.create_station_services);
        servicesView.removeAllViews();
        highwaySwitch = (SwitchCompat) view.findViewById(R.id.create_station_highway_switch);
        // Writes the highway flag straight into the form; reload sets the switch back from the
        // form, so the two stay in step.
        highwaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                form.setIsHighway(isChecked);
            }
        });

        brandImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is scoped to the form's country code, which may be null when no
                // current country is known.
                Intent intent = BrandPickerActivity.newIntent(getActivity(), form.getCountryCode());
                startActivityForResult(intent, REQUEST_BRAND);
            }
        });
        view.findViewById(R.id.create_station_take_picture_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraManager.takePicture();
            }
        });

        stationImageView = (ImageView) view.findViewById(R.id.create_station_image_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the edit block is shown at first; the loading and error blocks are hidden until
        // save changes the state.
        setDisplayState(EnumSet.of(State.Editing));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        GasTypeFamily.Repository gasTypeRegistry = GasTypeFamily.Repository.getInstance();
        String currentCountryCode = gasTypeRegistry.getCurrentCountryCode();

        // A retained fragment keeps its form; the map of its previous view is gone.
        if (form == null) {
            // Country code comes from the gas type repository once, so a retained form keeps the
            // country it started with.
            form = new Form(currentCountryCode);
        }
        // A fresh map fragment is added below for the new view, so the old map and marker must not
        // be drawn on until onMapReady supplies the new map.
        map = null;
        stationMarker = null;

        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        GoogleMapOptions options = new GoogleMapOptions();

        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            // When a last known fix exists, the map opens centred on it at zoom 13; otherwise it
            // uses the default camera position.
            options.camera(CameraPosition.fromLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 13));
        }

        mapFragment = SupportMapFragment.newInstance(options);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.create_station_map_container, mapFragment).commit();

        // The map arrives asynchronously in onMapReady, which may come before or after the first
        // location fix; both paths call reloadStationMarker.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        apiClient.connect();
        // Re-renders every control from the form each time the fragment starts, rebuilding price
        // and service rows so they reflect retained state.
        reload();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Updates are removed before disconnecting, because removal needs the client still
        // connected.
        if (updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }

        apiClient.disconnect();

        // Cancels icon loads and document requests tagged with this fragment, so their callbacks
        // do not touch views after the fragment stops.
        Picasso.get().cancelTag(this);
        document.cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        Picasso.get().pauseTag(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Picasso.get().resumeTag(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_DOCUMENT, document);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes results to Nammu first, so permission checks requested through it (as the camera
        // manager may do) receive their answers.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // The marker can only be drawn now if a location has already arrived; otherwise
        // onLocationChanged draws it later.
        reloadStationMarker();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_BRAND && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen brand under the "brand" extra; reload then refreshes
            // the brand button and the map marker icon.
            BrandStore.Brand brand = data.getExtras().getParcelable("brand");
            if (brand != null) {
                form.setBrand(brand);
                reload();
            }
        }

        // Every result is also offered to the camera manager, which returns a bitmap only for its
        // own capture request and null otherwise.
        Bitmap bitmap = cameraManager.handleActivityResult(requestCode, resultCode, data);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int newW = w, newH = h;
            int maxSize = 1600;

            // The longer side is scaled to 1600 and the other side in proportion with integer
            // division; a 4000x3000 photo becomes 1600x1200, and a 1200x1600 portrait stays
            // 1200x1600.
            if (w > h) {
                newW = maxSize;
                newH = h * maxSize / w;
            } else {
                newW = w * maxSize / h;
                newH = maxSize;
            }

            Bitmap scaledBitmap = BitmapUtils.resize(bitmap, newW, newH);
            stationImageView.setImageBitmap(scaledBitmap);
            form.setImage(scaledBitmap);
            // The image view is shown only when the form now holds an image.
            stationImageView.setVisibility(form.getImage() == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for high-accuracy fixes about every 20 s, no faster than every 10 s, and only after
        // moving at least 50 m.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(20000);
        locationRequest.setFastestInterval(10000);
        locationRequest.setSmallestDisplacement(50);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // onConnected can run again after a reconnect, and the flag stops a second registration
        // for the same listener.
        if (!updatingLocation) {
            updatingLocation = true;
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix within 10 m of the stored one changes neither the form nor the address; the first
        // fix, with no stored location, is always taken.
        if (form.getLocation() == null || form.getLocation().distanceTo(location) > 10) {
            form.setLocation(location);

            // Only the newest position should set the address, so an older lookup still running is
            // cancelled before a new one starts.
            if (pendingGeocodeTask != null) {
                pendingGeocodeTask.cancel(true);
                pendingGeocodeTask = null;
            }

            // Without an attached activity there is no context for the Geocoder, so the address
            // lookup is skipped for this fix.
            if (getActivity() != null) {
                // The application context lets the background task outlive the activity without
                // keeping it alive.
                final Context context = getActivity().getApplicationContext();
                pendingGeocodeTask = new AsyncTask<Location, Void, List<Address>>() {
                    @Override
                    protected List<Address> doInBackground(Location... params) {
                        Location location = params[0];
                        Geocoder geocoder = new Geocoder(context);

                        try {
                            // Runs off the main thread and asks for at most one address; an I/O
                            // failure is logged and yields null.
                            return geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        } catch (IOException e) {
                            logger.error("can't geocode address", e);
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(List<Address> addresses) {
                        super.onPostExecute(addresses);

                        // onPostExecute runs on the main thread, so the form and the address text
                        // can be updated here directly.
                        pendingGeocodeTask = null;
                        if (addresses != null && addresses.size() > 0) {
                            form.setAddress(addresses.get(0));
                        } else {
                            // An empty or failed lookup clears the address, so the form reports
                            // the address as missing until a later fix succeeds.
                            form.setAddress(null);
                        }
                        addressTextView.setText(form.getAddress() != null ? form.fullAddress() : null);

                    }
                };
                pendingGeocodeTask.execute(location);
            }
        }

        // The marker is redrawn and the camera recentred at zoom 13 on every fix, even one under
        // the 10 m threshold.
        if (map != null) {
            reloadStationMarker();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));
        }
    }

    /**
     * Removes any current marker, then adds a plain marker at the form's location, or a brand-icon
     * marker once the icon loads. It does nothing more without both a map and a location.
     */
    private void reloadStationMarker() {
        if (stationMarker != null) {
            stationMarker.remove();
            stationMarker = null;
        }

        Location location = form.getLocation();
        if (map != null && location != null) {
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()));

            if (form.getBrand() == null) {
                stationMarker = map.addMarker(markerOptions);
            } else {

                // Loads the brand icon at 50x50, tagged with this fragment so onStop can cancel it
                // and onPause/onResume can pause it.
                Picasso.get().load(form.getBrand().getIconUri()).resize(50, 50).tag(this).into(this.brandIconTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // IconGenerator wraps the icon view in a marker bubble and renders it to a
                        // bitmap for the marker descriptor.
                        IconGenerator iconFactory = new IconGenerator(getActivity());

                        ImageView imageView = new ImageView(getActivity());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(50, 50));

                        imageView.setImageBitmap(bitmap);
                        iconFactory.setContentView(imageView);

                        // Another marker may have been added since the load started, so it is
                        // removed before adding this one, leaving exactly one.
                        if (stationMarker != null) {
                            stationMarker.remove();
                            stationMarker = null;
                        }

                        stationMarker = map.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        if (stationMarker != null) {
                            stationMarker.remove();
                            stationMarker = null;
                        }

                        // If the icon cannot be loaded, the station still gets a default marker at
                        // the same position.
                        stationMarker = map.addMarker(markerOptions);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // noop
                    }
                });
            }
        }
    }

    public void save() {
        View view = getView();
        if (view != null) {
            // Clearing focus makes a focused price field run its focus-lost handler, which stores
            // the typed price before the form is validated.
            view.findViewById(R.id.create_station_edit_block).clearFocus();
        }

        if (form.isValid()) {
            // Hides the edit block while the request runs; on failure editing comes back together
            // with the error block.
            setDisplayState(EnumSet.of(State.Loading));

            // Submits the brand name, location, joined address lines, country code, photo, the
            // full price map (entries left empty included) and a copy of the selected services.
            document.createStation(form.getBrand().getName(), form.getLocation(), form.fullAddress(), form.getCountryCode(), form.getImage(), form.gasPrices, new ArrayList<Station.Service>(form.getServices()), form.isHighway())
                    .then(new Promise.OnResult<Unit>() {
                        @Override
                        public void onResult(Unit result) {
                            // Success finishes the hosting activity, which closes this screen.
                            getActivity().finish();
                        }
                    })
                    .error(new Promise.ErrorHandler() {
                        @Override
                        public void onError(Throwable exception) {
                            setDisplayState(EnumSet.of(State.Editing, State.Error));
                        }
                    });
        } else {
            List<String> errors = form.errors();
            logger.error(String.format("invalid form: %s", TextUtils.join(",", errors)));
            // Lists every missing item, one per line, in the order errors checks them.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.create_station_please_add_data)
                    .setMessage(TextUtils.join("\n", errors))
                    .show();
        }
    }


    /**
     * Each of the three blocks is visible exactly when its state is in the set, so several can
     * show at once, such as Editing with Error.
     */
    private void setDisplayState(EnumSet<State> states) {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.create_station_edit_block).setVisibility(states.contains(State.Editing) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.create_station_loading_block).setVisibility(states.contains(State.Loading) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.create_station_error_block).setVisibility(states.contains(State.Error) ? View.VISIBLE : View.GONE);
        }
    }

    private void reload() {
        if (form.getBrand() == null) {
            brandImageView.setImageBitmap(null);
        } else {
            Picasso.get().load(form.getBrand().getIconUri())
                    .tag(this)
                    .into(brandImageView);
        }
        // The address shows all its lines joined by newlines, or nothing when no address is known
        // yet.
        addressTextView.setText(form.getAddress() == null ? null : form.fullAddress());

        // Rows are rebuilt from scratch, one per gas type in the form, sorted by slug, and seeded
        // from the stored prices.
        pricesView.removeAllViews();
        for (final GasType gasType : form.gasTypes()) {
            View priceView = getActivity().getLayoutInflater().inflate(R.layout.create_station_price, pricesView, false);

            final CheckBox checkBox = (CheckBox) priceView.findViewById(R.id.create_station_check);
            final TextView gasTypeText = (TextView) priceView.findViewById(R.id.create_station_gas_type);
            final EditText gasPriceText = (EditText) priceView.findViewById(R.id.create_station_price);

            Number price = form.getPrice(gasType);
            // A row is checked exactly when the form has a price for that gas type.
            checkBox.setChecked(price != null);
            gasTypeText.setText(gasType.fullName());
            if (price == null) {
                gasPriceText.setText(null);
            } else {
                gasPriceText.setText(form.getPriceFormat().format(price));
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a row moves focus into its price field; unchecking clears the text
                    // and the stored price.
                    if (isChecked) {
                        gasPriceText.requestFocus();
                    } else {
                        gasPriceText.setText(null);
                        form.removePrice(gasType);
                    }
                }
            });
            gasPriceText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Typing into a price field checks its row. Leaving the field parses the text;
                    // text that cannot be parsed unchecks the row and drops the price.
                    if (hasFocus) {
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                        }
                    } else {
                        Number price = form.clean(gasPriceText.getText().toString());
                        if (price != null) {
                            form.setPrice(gasType, price);
                        } else {
                            checkBox.setChecked(false);
                            gasPriceText.setText(null);
                            form.removePrice(gasType);
                        }
                    }
                }
            });

            pricesView.addView(priceView);
        }

        servicesView.removeAllViews();
        for (final Station.Service service : availableServices) {
            View serviceView = getActivity().getLayoutInflater().inflate(R.layout.create_station_service, servicesView, false);

            TextView name = (TextView) serviceView.findViewById(R.id.create_station_service_name);
            SwitchCompat switchCompat = (SwitchCompat) serviceView.findViewById(R.id.create_station_service_switch);
            // Each switch starts from the form's service set and adds or removes its service when
            // toggled.
            switchCompat.setChecked(form.hasService(service));
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        form.addService(service);
                    } else {
                        form.removeService(service);
                    }
                }
            });

            name.setText(service.localizedValue(getActivity()));
            servicesView.addView(serviceView);
        }

        highwaySwitch.setChecked(form.isHighway());

        stationImageView.setImageBitmap(form.getImage());
        stationImageView.setVisibility(form.getImage() == null ? View.GONE : View.VISIBLE);

        View view = getView();
        if (view != null) {
            view.forceLayout();
        }

        // Redraws the marker so a newly picked brand shows as its icon on the map.
        reloadStationMarker();

    }

    private enum State {
        Editing,
        Error,
        Loading
    }


    /**
     * Store intermediate state before creating the station object
     */
    private class Form {

        /**
         * Every available gas type is a key from the start, holding null until a price is entered,
         * so the key set lists all types to show.
         */
        private final Map<GasType, Number> gasPrices = new HashMap<>();
        private final Set<Station.Service> services = new HashSet<>();
        private final String countryCode;
        /**
         * Symbols for the same locale as the price format, used by clean to map a typed '.' onto
         * that locale's decimal separator.
         */
        private final DecimalFormatSymbols decimalFormatSymbols;

        private final NumberFormat priceFormat;
        private Bitmap image;
        private Address address;
        private boolean isHighway;
        private BrandStore.Brand brand;
        private Location location;

        public Form(String countryCode) {
            this.countryCode = countryCode;
            for (GasType gasType : GasTypeFamily.Repository.getInstance().availableGasTypes()) {
                gasPrices.put(gasType, null);
            }

            Locale locale = Locale.getDefault();
            if (countryCode != null) {
                // The first locale for the country picks the price format and separator; with no
                // country code, or no locale found, the device default is used.
                List<Locale> locales = LocaleUtils.languagesByCountry(countryCode);
                if (locales.size() > 0)
                    locale = locales.get(0);
            }

            priceFormat = PriceFormatter.with(locale).getFormat(PriceFormatter.Style.SHORT);
            decimalFormatSymbols = new DecimalFormatSymbols(locale);
        }

        public int pricesCount() {
            // Counts only entries that hold a price, since removed prices stay in the map as null
            // values.
            Collection<Number> prices = CollectionUtils.filter(gasPrices.values(), new CollectionUtils.NotNullPredicate<Number>());
            return prices.size();
        }

        public List<GasType> gasTypes() {
            ArrayList<GasType> gasTypes = new ArrayList<>(gasPrices.keySet());
            Collections.sort(gasTypes, new Comparator<GasType>() {
                @Override
                public int compare(GasType first, GasType second) {
                    // Sorting by slug, ignoring case, gives the price rows the same order on every
                    // reload.
                    return first.slug().compareToIgnoreCase(second.slug());
                }
            });

            return gasTypes;
        }

        @Nullable
        public Number getPrice(GasType gasType) {
            return gasPrices.get(gasType);
        }

        public void setPrice(GasType gasType, Number price) {
            logger.info(String.format("%s: %s", gasType.slug(), priceFormat.format(price)));
            gasPrices.put(gasType, price);
        }

        public void removePrice(GasType gasType) {
            // A removed price keeps its key with a null value, so the gas type still gets a row on
            // the next reload.
            if (gasPrices.containsKey(gasType)) {
                gasPrices.put(gasType, null);
            }
        }

        public BrandStore.Brand getBrand() {
            return brand;
        }

        public void setBrand(BrandStore.Brand brand) {
            this.brand = brand;
        }

        public boolean isHighway() {
            return isHighway;
        }

        public void setIsHighway(boolean isHighway) {
            this.isHighway = isHighway;
        }

        @NonNull
        public Set<Station.Service> getServices() {
            // Callers get a read-only view; changes go through addService and removeService.
            return Collections.unmodifiableSet(services);
        }

        public void addService(Station.Service service) {
            services.add(service);
        }

        public void removeService(Station.Service service) {
            services.remove(service);
        }

        public boolean hasService(Station.Service service) {
            return services.contains(service);
        }

        public NumberFormat getPriceFormat() {
            return priceFormat;
        }

        @Nullable
        public Number clean(String string) {
            if (string == null) return null;

            // With a comma-decimal locale, "1.459" becomes "1,459" before parsing with the same
            // format used for display; text it cannot parse gives null.
            String number = string.replace(".", String.valueOf(decimalFormatSymbols.getDecimalSeparator()));
            try {
                return priceFormat.parse(number);
            } catch (ParseException exception) {
                return null;
            }
        }

        @Nullable
        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        @Nullable
        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        @Nullable
        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        @Nullable
        public String fullAddress() {
            if (address == null)
                return null;

            // Address lines run from 0 to getMaxAddressLineIndex inclusive; an address with no
            // lines reports -1, so the loop adds nothing and an empty string is returned.
            List<String> addressLines = new ArrayList<>(address.getMaxAddressLineIndex() + 1);
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressLines.add(address.getAddressLine(i));
            }

            return TextUtils.join("\n", addressLines);
        }

        public String getCountryCode() {
            return countryCode;
        }

        public boolean isValid() {
            // Valid only when errors finds nothing, so any of the six checks there blocks saving.
            return errors().size() == 0;
        }

        /**
         * Messages are collected in a fixed order (location, brand, address, photo, country,
         * price), which is also the order shown in the dialog.
         */
        public List<String> errors() {
            List<String> errors = new ArrayList<>();

            if (location == null) {
                errors.add(getString(R.string.create_station_missing_location));
            }

            if (brand == null) {
                errors.add(getString(R.string.create_station_missing_brand));
            }

            if (address == null) {
                errors.add(getString(R.string.create_station_missing_address));
            }

            if (image == null) {
                errors.add(getString(R.string.create_station_missing_image));
            }

            if (countryCode == null) {
                errors.add(getString(R.string.create_station_missing_country_code));
            }

            // At least one gas type must carry a parsed price; rows that are checked but still
            // empty do not count.
            if (pricesCount() == 0) {
                errors.add(getString(R.string.create_station_missing_price));
            }

            return errors;
        }

    }
}
