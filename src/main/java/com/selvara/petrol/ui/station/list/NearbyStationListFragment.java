/*
 * Shows the stations found within a fixed radius of a location as swipeable pages through
 * NearbyStationAdapter. The document and query come from the arguments or from the saved state,
 * and both are required. The adapter is created in onActivityCreated. reloadData() can only be
 * called after that, because displayStations throws while the adapter is null. Image loading
 * follows the fragment's resume and pause through the adapter.
 */
package com.selvara.petrol.ui.station.list;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;
import com.selvara.precondition.AssertUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyStationListFragment extends Fragment {
    private static final String ARG_DOCUMENT = "document";
    private static final String ARG_QUERY = "query";

    private Query query;
    private PetrolDocument document;

    /**
     * Passed to Station.inRadius in whatever unit that method uses.
     */
    private final static int NEARBY_STATION_RADIUS = 150;

    private ViewPager nearbyStationsViewPager = null;
    private TextView nearbyStationListView = null;

    private NearbyStationAdapter adapter = null;

    private List<Station> stations = new ArrayList<>();

    public NearbyStationListFragment() { }
    public static NearbyStationListFragment newInstance(PetrolDocument document, Query query) {
        NearbyStationListFragment fragment = new NearbyStationListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        args.putParcelable(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    /** Lifecycle **/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, matching onSaveInstanceState below.
        if (savedInstanceState != null) {
            this.query = savedInstanceState.getParcelable(ARG_QUERY);
            this.document = savedInstanceState.getParcelable(ARG_DOCUMENT);
        } else {
            this.query = getArguments().getParcelable(ARG_QUERY);
            this.document = getArguments().getParcelable(ARG_DOCUMENT);
        }

        AssertUtils.precondition(this.query != null);
        AssertUtils.precondition(this.document != null);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_station_list, container, false);

        this.nearbyStationsViewPager = view.findViewById(R.id.nearby_stations_view_pager);
        this.nearbyStationListView = view.findViewById(R.id.nearby_station_list_view);

        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter needs this fragment for its child fragment manager, which hosts each page's
        // actions fragment.
        this.adapter = new NearbyStationAdapter(this, document, query);
        this.nearbyStationsViewPager.setAdapter(this.adapter);

        // At this point the station list is still the empty one from the field, unless reloadData
        // already replaced it.
        displayStations();
    }

    /** Methods **/
    public void reloadData(Location location) {
        // Replaces the whole list with the stations found within NEARBY_STATION_RADIUS of the
        // given location, then redraws every page.
        this.stations = Station.inRadius(this.document.realm(), location, NEARBY_STATION_RADIUS);

        displayStations();
    }
    /**
     * Requires onActivityCreated to have run first. Both views are shown when there is at least
     * one station and hidden when there are none.
     */
    private void displayStations() {
        if (this.adapter == null) {
            throw new IllegalStateException("adapter is null");
        }

        this.adapter.setStations(this.stations);
        this.nearbyStationsViewPager.setVisibility(this.adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        this.nearbyStationListView.setVisibility(this.adapter.getCount() != 0 ? View.VISIBLE : View.GONE);

    }
    @Override
    public void onPause() {

        // cancel image requests (for view pager cache)
        adapter.onPause();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

        adapter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so onCreate can restore both values if the fragment is recreated.
        outState.putParcelable(ARG_DOCUMENT, this.document);
        outState.putParcelable(ARG_QUERY, this.query);
    }
}
