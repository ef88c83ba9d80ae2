/*
 * Binds a small menu to a KNNQuery passed in the fragment arguments: a radio group picks price or
 * distance sorting, two buttons step the search radius through fixed presets, and a button asks
 * the enclosing NearbyFragment to show its map. Widget handlers only change the query. Between
 * onStart and onStop the fragment observes that query, and every change re-runs
 * syncUIAfterQueryChange, so the widgets always mirror the query rather than their own clicks.
 * onCreate must have loaded the query before any listener or sync runs.
 */
package com.selvara.petrol.drabefen.ui.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.Query;

import java.util.Arrays;
import java.util.Collections;

public class NearbyMenuFragment extends Fragment implements Query.Observer {
    //----- Fields
    KNNQuery query;

    //----- UI Elements
    RadioGroup sortByRadioGroup;
    TextView distanceTextView;
    Button incrDistanceButton;
    Button decrDistanceButton;

    //----- Construction
    public static NearbyMenuFragment newInstance(KNNQuery query) {
        // The query travels as a Parcelable under the key "query", which must match the key read
        // back in onCreate.
        NearbyMenuFragment fragment = new NearbyMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance; the check then rejects
        // arguments that carry no query.
        query = getArguments().getParcelable("query");
        if (null == query) {
            throw new RuntimeException("Query can't be nil at this point");
        }
    }

    //----- Distances

    private static Integer[] distancePresets = { 1000, 5000, 10000, 20000, 50000 }; // meters

    /**
     * Returns the first preset strictly above the given radius, so the presets must stay in
     * ascending order. For example, 5000 gives 10000 and 7000 gives 10000. At or beyond 50000 it
     * wraps to 1000, which the buttons never reach because hasNextDistance guards them.
     */
    private static int nextDistance(int distance) {
        int count = distancePresets.length;
        for (int i = 0; i < count; i++)
            if (distancePresets[i] > distance)
                return distancePresets[i];

        return distancePresets[0];
    }

    /**
     * Mirror of nextDistance, scanning from the top: 5000 gives 1000 and 7000 gives 5000. At or
     * below 1000 it wraps to 50000.
     */
    private static int previousDistance(int distance) {
        int count = distancePresets.length;
        for (int i = count - 1; i >= 0; i--)
            if (distancePresets[i] < distance)
                return distancePresets[i];

        return distancePresets[count - 1];
    }

    /**
     * True while the radius is below the largest preset. This both guards the increment click and
     * enables or disables its button.
     */
    private static boolean hasNextDistance(int distance) {
        return distance < Collections.max(Arrays.asList(distancePresets));
    }

    /**
     * True while the radius is above the smallest preset. A radius of exactly 1000 disables the
     * decrement button.
     */
    private static boolean hasPreviousDistance(int distance) {
        return distance > Collections.min(Arrays.asList(distancePresets));
    }

    //----- View Construction

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View menuView = inflater.inflate(R.layout.fragment_ml_nearby_menu, container, false);

        sortByRadioGroup = menuView.findViewById(R.id.ml_nearby_menu_sortby);
        sortByRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two sort buttons, such as the -1 sent by clearCheck, leave
                // the sort order unchanged.
                if (checkedId == R.id.ml_nearby_menu_sortby_price)
                    query.setSortBy(Query.SortBy.Price);
                if (checkedId == R.id.ml_nearby_menu_sortby_distance)
                    query.setSortBy(Query.SortBy.Distance);
            }
        });

        distanceTextView = menuView.findViewById(R.id.ml_nearby_menu_distance_textview);
        incrDistanceButton = menuView.findViewById(R.id.ml_nearby_menu_distance_incr);
        incrDistanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A radius that is not a preset still snaps to the next one up, so 7000 becomes
                // 10000.
                if (hasNextDistance(query.getRadius())) {
                    query.setRadius(nextDistance(query.getRadius()));
                }
            }
        });

        decrDistanceButton = menuView.findViewById(R.id.ml_nearby_menu_distance_decr);
        decrDistanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPreviousDistance(query.getRadius())) {
                    query.setRadius(previousDistance(query.getRadius()));
                }
            }
        });

        menuView.findViewById(R.id.ml_nearby_menu_map_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means this menu is not hosted under a NearbyFragment, and the
                // click does nothing.
                NearbyFragment nearbyFragment = NearbyFragment.findFragment(NearbyMenuFragment.this);
                if (null != nearbyFragment)
                    nearbyFragment.showMap();
            }
        });

        return menuView;
    }

    /**
     * Pushes the query's sort order, radius and button states into the views. It needs the views
     * from onCreateView, so it is only called from onStart or from the observer callback.
     */
    private void syncUIAfterQueryChange() {
        switch (query.getSortBy()) {
            case Price:    sortByRadioGroup.check(R.id.ml_nearby_menu_sortby_price); break;
            case Distance: sortByRadioGroup.check(R.id.ml_nearby_menu_sortby_distance); break;
            default:       sortByRadioGroup.clearCheck(); break;
        }

        // Integer division truncates, so 1500 m shows as "1 km" and 500 m as "0 km".
        distanceTextView.setText(String.format("%d km", query.getRadius() / 1000));
        decrDistanceButton.setEnabled(hasPreviousDistance(query.getRadius()));
        incrDistanceButton.setEnabled(hasNextDistance(query.getRadius()));
    }

    //----- Query.Observer

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with removal in onStop. The immediate sync covers any changes
        // made while the fragment was stopped and not observing.
        query.addObserver(this);
        syncUIAfterQueryChange();
    }

    @Override
    public void onStop() {
        super.onStop();
        query.removeObserver(this);
    }

    @Override
    public void onQueryChanged(@NonNull Query query, @Nullable Bundle changes) {
        // The changes bundle is ignored, and the whole menu is re-synced on every notification.
        syncUIAfterQueryChange();
    }
}
