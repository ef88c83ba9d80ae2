/*
 * Shows one fuel station's prices, its name and the route distance and travel time from the
 * device, and enables the fill-up and price-update buttons only when the device is within 3000 m
 * of the station. newInstance packs the document, the station (as a URI) and the query into
 * arguments, which onCreate unpacks, resolving the station against the document's realm.
 * onCreateView builds the list, header, footer and a child map fragment. onStart connects the
 * location client and observes the query, and onStop undoes both. reload redraws everything from
 * the current fields and runs on resume, location updates, finished route fetches, refreshes and
 * gas-type-family changes.
 */
package com.selvara.petrol.drabefen.ui.details;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.ui.RootFragment;
import com.selvara.petrol.dacia.ui.utils.ViewUtils;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.petrol.ui.formatters.DistanceFormat;
import com.selvara.petrol.ui.utils.ComparatorChain;
import com.selvara.promises.Promise;
import com.selvara.rest3.realm.UriUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StationDetailsFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, LocationListener, Query.Observer {
    private static final String ARG_DOCUMENT = "document";
    private static final String ARG_STATION_URI = "stationUri";
    private static final String ARG_QUERY = "query";

    private GasPriceAdapter adapter;
    private ListView listView;
    private View recordFillupButton;
    private View priceUpdateButton;
    private GoogleApiClient apiClient;
    private boolean updatingLocation;
    private TextView distanceTextView;
    private Station station;
    private TextView stationNameTextView;
    private View priceUpdateHelpTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PetrolDocument document;
    private Query query;

    public static StationDetailsFragment newInstance(PetrolDocument document, Station station, Query query) {
        StationDetailsFragment fragment = new StationDetailsFragment();
        Bundle args = new Bundle();
        // The station travels as a URI built from the document's realm and is turned back into an
        // object in onCreate.
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_QUERY, query);
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    public StationDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.document = getArguments().getParcelable(ARG_DOCUMENT);
            final Uri stationUri = getArguments().getParcelable(ARG_STATION_URI);
            // Needs the document already read on the line above, since its realm is used to
            // resolve the URI.
            this.station = (Station) UriUtils.getRealmObject(document.realm(), stationUri);
            this.query = getArguments().getParcelable(ARG_QUERY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ml_station_details, container, false);

        this.swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.fragment_ml_station_details_swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        this.listView = (ListView)rootView.findViewById(R.id.fragment_ml_station_details_list);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(true);
        View header = inflater.inflate(R.layout.ml_station_details_list_header, null);
        listView.addHeaderView(header);

        header.findViewById(R.id.ml_station_list_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack of the parent fragment's child fragment manager.
                Fragment parent = getParentFragment();
                parent.getChildFragmentManager().popBackStack();
            }
        });

        this.distanceTextView = (TextView)header.findViewById(R.id.ml_station_list_header_distance_text);
        this.stationNameTextView = (TextView)header.findViewById(R.id.ml_station_list_header_name_text);

        View footer = rootView.findViewById(R.id.fragment_ml_station_details_footer);

        this.recordFillupButton = footer.findViewById(R.id.ml_station_details_list_footer_fillup_btn);
        recordFillupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootFragment parent = RootFragment.findFragment(StationDetailsFragment.this);
                // With no RootFragment ancestor the click does nothing.
                if (parent == null)
                    return;

                parent.presentModalFragment(RecordFillupFragment.newInstance(station, document));
            }
        });

        this.priceUpdateButton = footer.findViewById(R.id.ml_station_details_list_footer_price_update_btn);
        priceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RootFragment parent = RootFragment.findFragment(StationDetailsFragment.this);
                if (parent == null)
                    return;

                parent.presentModalFragment(PriceUpdateFragment.newInstance(station, document));
            }
        });

        this.priceUpdateHelpTextView = footer.findViewById(R.id.ml_station_details_list_footer_too_far_text);

        this.adapter = new GasPriceAdapter();
        listView.setAdapter(adapter);

        // Adds the map only when the container is empty, so re-creating the view does not add a
        // second map fragment on top of one the child manager already holds.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_ml_station_details_left) == null) {
            DetailsMapFragment mapFragment = DetailsMapFragment.newInstance(this.station, this.document);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_ml_station_details_left, mapFragment).commit();
        }
        // Stays hidden until reload finds a location farther than 3000 m from the station.
        priceUpdateHelpTextView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here but connected only in onStart; once connected, the client calls back into
        // onConnected on this fragment.
        this.apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void reload() {
        stationNameTextView.setText(station.getName());

        // Without a connected client the location is null, which leaves the distance blank and
        // disables both buttons further down.
        Location location = apiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(apiClient) : null;
        Route route = null;

        if (location != null) {
            // A cached route is used directly; otherwise routes are requested and reload runs
            // again when they arrive, reading the route from the cache then, since the returned
            // list itself is not used.
            route = document.getCachedRoute(location, station.getLocation());
            if (route == null) {
                document.getRoutes(location, station.getLocation()).then(new Promise.OnResult<List<Route>>() {
                    @Override
                    public void onResult(List<Route> result) throws Exception {
                        reload();
                    }
                });
            }
        }

        if (route != null) {
            DistanceFormat distanceFormat = new DistanceFormat();
            // The cast binds before the division, so seconds are truncated to whole minutes: an
            // expected time of 754 seconds gives 754 / 60 = 12, shown as the formatted distance
            // followed by "- 12 min.".
            distanceTextView.setText(String.format(Locale.getDefault(), "%s - %d min.", distanceFormat.format(route.getDistance()), (int)route.getExpectedTravelTime() / 60));
        } else {
            distanceTextView.setText(null);
        }

        // The adapter copies and re-sorts the list, so a new query family or a refreshed station
        // reorders the rows.
        this.adapter.setGasPrices(this.station.getGasPriceSet());

        if (location == null) {
            ViewUtils.setViewTreeEnabled(priceUpdateButton, false);
            ViewUtils.setViewTreeEnabled(recordFillupButton, false);
        } else if (location.distanceTo(station.getLocation()) < 3000) {
            priceUpdateHelpTextView.setVisibility(View.GONE);
            ViewUtils.setViewTreeEnabled(priceUpdateButton, true);
            ViewUtils.setViewTreeEnabled(recordFillupButton, true);
        } else {
            priceUpdateHelpTextView.setVisibility(View.VISIBLE);
            ViewUtils.setViewTreeEnabled(priceUpdateButton, false);
            ViewUtils.setViewTreeEnabled(recordFillupButton, false);
        }
    }

    private void refresh() {
        swipeRefreshLayout.setRefreshing(true);

        // On success the fetched station replaces the field before reload, so the name, prices and
        // distance all come from it; the spinner is cleared in always whether or not the fetch
        // succeeds.
        document.getStation(station.getIdentifier()).then(new Promise.OnResult<Station>() {
            @Override
            public void onResult(Station result) throws Exception {
                station = result;
                reload();
            }
        }).always(new Promise.Always() {
            @Override
            public void onComplete() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload first draws from the station already held, then refresh fetches a newer copy.
        reload();
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with disconnect in onStop; the query observer is likewise added here and removed
        // there.
        apiClient.connect();
        query.addObserver(this);

        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).setScreenName("Station Details");
        TrackerManager.getInstance().get(TrackerManager.Name.DrabeFen).send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
        this.document.cancelTag(this);
        apiClient.disconnect();
        // Cleared so the next onConnected after a restart registers location updates again.
        updatingLocation = false;
        query.removeObserver(this);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The flag keeps a repeated onConnected from registering this listener a second time.
        if (!updatingLocation) {
            updatingLocation = true;

            LocationRequest request = new LocationRequest();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates come no more often than every 3000 ms and only after the device has moved at
            // least 100 m.
            request.setFastestInterval(3000);
            request.setSmallestDisplacement(100);

            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, StationDetailsFragment.this);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Removes the updates and clears the flag so that a later onConnected registers them
        // afresh.
        if (updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The delivered location is not used; reload reads the client's last location instead.
        reload();
    }

    /**
     * Holds a sorted copy of the station's prices; rows whose gas type belongs to the query's
     * family come first and are drawn larger.
     */
    private class GasPriceAdapter extends BaseAdapter {
        List<GasPrice> gasPrices;

        @Override
        public int getCount() {
            return gasPrices == null ? 0 : gasPrices.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not exposed; rows are produced from the private list in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not reused.
            View cellView = getActivity().getLayoutInflater().inflate(R.layout.ml_station_details_cell, parent, false);
            TextView gasTypeTextView = (TextView)cellView.findViewById(R.id.ml_station_details_cell_gas_type);
            TextView priceTextView = (TextView)cellView.findViewById(R.id.ml_station_details_cell_price);
            TextView ageTextView = (TextView)cellView.findViewById(R.id.ml_station_details_cell_age);

            GasPrice gasPrice = gasPrices.get(position);
            gasTypeTextView.setText(gasPrice.getGasType().fullName());
            priceTextView.setText(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));
            ageTextView.setText(gasPrice.getDateFormattedShort(getActivity()));

            // Emphasized rows get a 30 sp price and a black type name; the others get 23 sp and
            // the dark gray color.
            boolean emphasized = query.getGasTypeFamily().getGasTypes().contains(gasPrice.getGasType());
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, emphasized ? 30 : 23);
            gasTypeTextView.setTextColor(getResources().getColor(emphasized ? android.R.color.black : R.color.petrol_ml_dark_gray));

            // Cells are disabled and not clickable, so rows in the list do not react to taps.
            cellView.setClickable(false);
            cellView.setEnabled(false);
            return cellView;
        }

        public void setGasPrices(List<GasPrice> newGasPrices) {
            // Copying first means the sort below never reorders the caller's list.
            this.gasPrices = new ArrayList<>(newGasPrices);

            final List<?> gasTypes = query.getGasTypeFamily().getGasTypes();

            Comparator<GasPrice> familyComparator = new Comparator<GasPrice>() {
                @Override
                public int compare(GasPrice lhs, GasPrice rhs) {
                    // Boolean ordering puts false before true, so negating it puts prices whose
                    // type is in the family first; with diesel in the family, a diesel price sorts
                    // ahead of any price whose type is not in it.
                    return -Boolean.valueOf(gasTypes.contains(lhs.getGasType())).compareTo(gasTypes.contains(rhs.getGasType()));
                }
            };

            Comparator<GasPrice> comparator = new Comparator<GasPrice>() {
                @Override
                public int compare(GasPrice lhs, GasPrice rhs) {
                    return lhs.getGasType().slug().compareToIgnoreCase(rhs.getGasType().slug());
                }
            };

            // The chain orders by family membership first and, within each group, by slug ignoring
            // case: with family slugs {diesel} and slugs "super", "Diesel", "e10", the order is
            // Diesel, e10, super.
            Collections.sort(gasPrices, new ComparatorChain(familyComparator, comparator));
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onQueryChanged(Query query, Bundle changes) {
        // Only a change under the "gasTypeFamily" key triggers a redraw; reload then re-sorts and
        // re-emphasizes rows through setGasPrices using the query's current family.
        if (changes.containsKey("gasTypeFamily")) {
            reload();
        }
    }
}
