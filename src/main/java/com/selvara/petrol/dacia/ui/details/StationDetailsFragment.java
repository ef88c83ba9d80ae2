/*
 * Shows one fuel station's prices as a list under a header with the station's name and the driving
 * distance and time from the device's current location, beside a child map fragment. The document,
 * query and station come from the fragment arguments, and the station is resolved again from a URI
 * in the document's realm. Between onStart and onStop the fragment connects a Google API client
 * for fused location updates and observes the query. Each location fix, gas-family change, route
 * arrival or station refresh calls reload(), which redraws everything from the current fields.
 * onResume reloads at once and then fetches a fresh copy of the station.
 */
package com.selvara.petrol.dacia.ui.details;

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
import com.selvara.petrol.dacia.R;
import com.selvara.petrol.dacia.ui.RootFragment;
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

/**
 * The fragment registers itself as the API client's connection callback, the fused location
 * listener and the query observer, so all three kinds of event end up in reload().
 */
public class StationDetailsFragment extends Fragment
        implements GoogleApiClient.ConnectionCallbacks, LocationListener, Query.Observer {


    /**
     * The station is not put in the bundle itself; it is stored as a URI built from the document's
     * realm and looked up again in onCreate.
     */
    private static final String ARG_STATION_URI = "stationUri";

    private static final String ARG_QUERY = "query";

    private static final String ARG_DOCUMENT = "document";

    // Views
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView distanceTextView;

    private ListView listView;

    private View priceUpdateButton;

    private View recordFillupButton;

    private View priceUpdateHelpTextView;

    private TextView stationNameTextView;

    // Logic
    private GoogleApiClient apiClient;

    /**
     * Guards against requesting location updates twice; it is set in onConnected and cleared in
     * onConnectionSuspended and onStop.
     */
    private boolean updatingLocation;

    /**
     * refresh() replaces this with the freshly fetched station, and the adapter cells and button
     * handlers read the field when they run, so they see the latest value.
     */
    private Station station;

    private Query query;

    private PetrolDocument document;

    private GasPriceAdapter adapter;


    public StationDetailsFragment() {
    }


    /**
     * The document must be non-null here because its realm is needed to build the station URI.
     */
    public static StationDetailsFragment newInstance(PetrolDocument document, Station station, Query query) {
        StationDetailsFragment fragment = new StationDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STATION_URI, UriUtils.makeUri(document.realm(), station));
        args.putParcelable(ARG_QUERY, query);
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            document = getArguments().getParcelable(ARG_DOCUMENT);
            Uri stationUri = getArguments().getParcelable(ARG_STATION_URI);
            // The document has to be read first, since the station URI is resolved inside its
            // realm.
            station = (Station) UriUtils.getRealmObject(document.realm(), stationUri);
            query = getArguments().getParcelable(ARG_QUERY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_station_details, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_ml_station_details_swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        listView = (ListView) view.findViewById(R.id.fragment_ml_station_details_list);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(true);
        View listHeader = inflater.inflate(R.layout.ml_station_details_list_header, null);
        listView.addHeaderView(listHeader);

        listHeader.findViewById(R.id.ml_station_list_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this screen by popping the back stack of the parent fragment's child
                // manager.
                getParentFragment().getChildFragmentManager().popBackStack();
            }
        });

        distanceTextView = (TextView) listHeader.findViewById(R.id.ml_station_list_header_distance_text);
        stationNameTextView = (TextView) listHeader.findViewById(R.id.ml_station_list_header_name_text);

        View listFooter = view.findViewById(R.id.fragment_ml_station_details_footer);
        recordFillupButton = listFooter.findViewById(R.id.ml_station_details_list_footer_fillup_btn);
        recordFillupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RootFragment rootFragment = RootFragment.findFragment(StationDetailsFragment.this);
                if (rootFragment != null) {
                    rootFragment.presentModalFragment(RecordFillupFragment.newInstance(station, document));
                }
            }
        });
        priceUpdateButton = listFooter.findViewById(R.id.ml_station_details_list_footer_price_update_btn);
        priceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RootFragment rootFragment = RootFragment.findFragment(StationDetailsFragment.this);
                if (rootFragment != null) {
                    rootFragment.presentModalFragment(PriceUpdateFragment.newInstance(station, document));
                }
            }
        });
        priceUpdateHelpTextView = listFooter.findViewById(R.id.ml_station_details_list_footer_too_far_text);


        adapter = new GasPriceAdapter();
        listView.setAdapter(adapter);


        // The map is only added when the container is empty, so after re-creation the instance
        // restored by the child fragment manager is kept instead of a second map being added.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_ml_station_details_left) == null) {
            DetailsMapFragment detailsMapFragment = DetailsMapFragment.newInstance(station, document);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_ml_station_details_left, detailsMapFragment).commit();
        }

        // Stays hidden until reload() finds a location 3000 meters or more from the station.
        priceUpdateHelpTextView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The client is only built here; it connects in onStart. reload() checks isConnected, so a
        // call before the connection completes sees no location.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API).build();
    }



    private void reload() {
        stationNameTextView.setText(station.getName());

        Location currentLocation = null;
        // Without a connection currentLocation stays null, which clears the distance text and
        // disables both buttons below.
        if (apiClient.isConnected()) {
            currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }

        Route route = null;
        if (currentLocation != null) {
            route = document.getCachedRoute(currentLocation, station.getLocation());
            // On a cache miss the routes are fetched asynchronously and reload() runs again. The
            // returned list is not used directly; the next pass reads the route through
            // getCachedRoute.
            if (route == null) {
                document.getRoutes(currentLocation, station.getLocation()).then(new Promise.OnResult<List<Route>>() {
                    @Override
                    public void onResult(List<Route> value) throws Exception {
                        reload();
                    }
                });
            }
        }

        if (route != null) {
            // Formatter
            DistanceFormat formatter = new DistanceFormat();

            CharSequence formattedDistance = formatter.format(route.getDistance());
            // The cast applies before the division, so the travel time is treated as seconds and
            // truncated to whole minutes, e.g. 754.9 becomes 754 and then 12.
            int estimatedTimeInMinutes = (int) route.getExpectedTravelTime() / 60;
            distanceTextView.setText(
                    String.format(Locale.getDefault(), "%s - %d min.", formattedDistance,
                            estimatedTimeInMinutes));
        } else {
            // There is no route yet, either because there is no location or because a fetch is
            // still pending, so the header shows no distance.
            distanceTextView.setText(null);
        }

        // setGasPrices copies and re-sorts the list, so the selected gas family is re-applied on
        // every reload.
        adapter.setGasPrices(station.getGasPriceSet());

        if (currentLocation == null) {
            ViewUtils.setViewTreeEnabled(priceUpdateButton, false);
            ViewUtils.setViewTreeEnabled(recordFillupButton, false);
        } else {
            // distanceTo gives the straight-line distance in meters, not the route distance. For
            // example, 2999 m enables both buttons and 3000 m disables them and shows the help
            // text.
            double distance = currentLocation.distanceTo(station.getLocation());
            if (distance < 3000) {
                priceUpdateHelpTextView.setVisibility(View.GONE);
                ViewUtils.setViewTreeEnabled(priceUpdateButton, true);
                ViewUtils.setViewTreeEnabled(recordFillupButton, true);
            } else {
                priceUpdateHelpTextView.setVisibility(View.VISIBLE);
                ViewUtils.setViewTreeEnabled(priceUpdateButton, false);
                ViewUtils.setViewTreeEnabled(recordFillupButton, false);
            }
        }
    }

    private void refresh() {
        // The spinner also shows on pull-to-refresh; always() hides it whether the fetch succeeds
        // or fails.
        swipeRefreshLayout.setRefreshing(true);
        document.getStation(station.getIdentifier()).then(new Promise.OnResult<Station>() {
            @Override
            public void onResult(Station value) throws Exception {
                station = value;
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
        // Reloading first shows the stored station immediately; refresh() then replaces it when
        // the fetch returns.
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

        apiClient.connect();
        query.addObserver(this);
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).setScreenName("Station Details");
        TrackerManager.getInstance().get(TrackerManager.Name.Dacia).send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();

        document.cancelTag(this);
        apiClient.disconnect();
        // Resetting the flag lets the next onConnected request location updates again after the
        // client reconnects in onStart.
        updatingLocation = false;
        query.removeObserver(this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (!updatingLocation) {
            updatingLocation = true;
            LocationRequest request = new LocationRequest();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates arrive no more often than every 3000 ms and only after the device moves 100
            // meters, which limits how often reload() runs.
            request.setFastestInterval(3000);
            request.setSmallestDisplacement(100);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Updates are only removed if they were requested, so a suspension before onConnected does
        // nothing.
        if (updatingLocation) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            updatingLocation = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        reload();
    }

    @Override
    public void onQueryChanged(Query query, Bundle changedAttributes) {
        // Only a gas-family change affects this screen, through the sort order and the
        // highlighting; other query attributes are ignored.
        if (changedAttributes.containsKey("gasTypeFamily")) {
            reload();
        }
    }

    /* DATA SOURCE */
    private class GasPriceAdapter extends BaseAdapter {
        /**
         * Stays null until the first setGasPrices, and getCount reports 0 until then.
         */
        List<GasPrice> gasPrices;

        @Override
        public int getCount() {
            return gasPrices == null ? 0 : gasPrices.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.ml_station_details_cell, parent, false);

            TextView typeTextView = (TextView) view.findViewById(R.id.ml_station_details_cell_gas_type);
            TextView priceTextView = (TextView) view.findViewById(R.id.ml_station_details_cell_price);
            TextView ageTextView = (TextView) view.findViewById(R.id.ml_station_details_cell_age);

            GasPrice gasPrice = gasPrices.get(position);

            typeTextView.setText(gasPrice.getGasType().fullName());
            priceTextView.setText(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));
            ageTextView.setText(gasPrice.getDateFormattedShort(getActivity()));

            // A price counts as selected when its gas type is in the query's current family; it
            // gets a 30sp price and a black label, while others get 23sp and dark gray.
            boolean selected = query.getGasTypeFamily().getGasTypes().contains(gasPrice.getGasType());
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 30 : 23);
            typeTextView.setTextColor(getResources().getColor(selected ? android.R.color.black : R.color.petrol_ml_dark_gray));

            // Cells are neither clickable nor enabled, so the list is for display only.
            view.setClickable(false);
            view.setEnabled(false);
            return view;
        }


        public void setGasPrices(List<GasPrice> gasPrices) {
            // Sort first the one supported by the current user selection
            this.gasPrices = new ArrayList<>(gasPrices);
            final List<?> gasTypes = query.getGasTypeFamily().getGasTypes();
            Comparator<GasPrice> comparator1 = new Comparator<GasPrice>() {
                @Override
                public int compare(GasPrice o1, GasPrice o2) {
                    // Boolean orders false before true, and the negation reverses that. With o1 in
                    // the family and o2 not, true.compareTo(false) is 1, negated to -1, so o1
                    // sorts first.
                    return -Boolean.valueOf(gasTypes.contains(o1.getGasType())).compareTo(gasTypes.contains(o2.getGasType()));
                }
            };
            // Sort second by gas type slug
            Comparator<GasPrice> comparator2 = new Comparator<GasPrice>() {
                @Override
                public int compare(GasPrice o1, GasPrice o2) {
                    // Compares type slugs ignoring case, e.g. "Diesel" and "diesel" compare as
                    // equal.
                    return o1.getGasType().slug().compareToIgnoreCase(o2.getGasType().slug());
                }
            };

            // Collections.sort is stable, so prices that compare equal under the chain keep their
            // order from the station's list.
            Collections.sort(this.gasPrices, new ComparatorChain<GasPrice>(comparator1, comparator2));
            // Makes the ListView request its cells again, so the new order and highlighting show.
            notifyDataSetChanged();
        }
    }
}
