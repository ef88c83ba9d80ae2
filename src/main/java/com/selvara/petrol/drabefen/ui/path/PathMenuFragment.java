/*
 * Shows the settings panel for a path query: a sort choice, a detour distance stepped through
 * fixed presets, a title and a map button. The query comes in as a parcelable argument in
 * onCreate. Widget listeners write straight into the query, and the fragment observes it between
 * onStart and onStop. On each reported change, syncUIAfterQueryChange redraws every widget from
 * the query, so the buttons never set the distance text or their own enabled state directly.
 */
package com.selvara.petrol.drabefen.ui.path;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;

import java.util.Arrays;
import java.util.Collections;

public class PathMenuFragment extends Fragment implements Query.Observer {

    private static String ARG_QUERY = "query";
    private PathQuery query = null;
    /**
     * Detour steps in ascending order; nextDistance and previousDistance rely on that order, while
     * hasNextDistance and hasPreviousDistance use the max and min.
     */
    private static Integer[] distancePresets = {500, 1000, 2000, 5000};
    RadioGroup sortByRadioGroup;
    Button decrDistanceButton, incrDistanceButton;
    TextView distanceTextView;

    public PathMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the query in the arguments bundle so it is restored with the fragment; onCreate reads
     * it back under the same key.
     */
    public static PathMenuFragment newInstance(PathQuery query) {
        PathMenuFragment fragment = new PathMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    private static class MixUtils {

        /**
         * Below 1000 it shows whole metres, otherwise whole kilometres truncated by the int cast,
         * so 999.9 gives "999 m" and 2500 gives "2 km".
         */
        public static String formatDist(float distInMeters) {
            if (distInMeters < 1000L)
                return (int) distInMeters + " m";
            else return (int) (distInMeters / 1000L) + " km";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = this.getArguments().getParcelable(ARG_QUERY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_path_menu, container, false);

        sortByRadioGroup = (RadioGroup) view.findViewById(R.id.ml_path_menu_sortby);
        distanceTextView = (TextView) view.findViewById(R.id.ml_path_menu_distance_textview);

        // Ids other than the two sort buttons, such as -1 when the selection is cleared, leave the
        // query unchanged.
        sortByRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ml_path_menu_sortby_price)
                    query.setSortBy(Query.SortBy.Price);
                if (checkedId == R.id.ml_path_menu_sortby_distance)
                    query.setSortBy(Query.SortBy.Distance);
            }
        });

        incrDistanceButton = (Button) view.findViewById(R.id.ml_path_menu_distance_incr);
        incrDistanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the detour inside the presets, because past the top nextDistance
                // falls back to the first preset.
                if (hasNextDistance(query.getDetour())) {
                    query.setDetour(nextDistance(query.getDetour()));
                }
            }
        });

        decrDistanceButton = (Button) view.findViewById(R.id.ml_path_menu_distance_decr);
        decrDistanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard in the other direction; from a detour of 700 this picks 500.
                if (hasPreviousDistance(query.getDetour())) {
                    query.setDetour(previousDistance(query.getDetour()));
                }
            }
        });

        View mapButton = view.findViewById(R.id.ml_path_menu_map_btn);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PathFragment f = PathFragment.findFragment(PathMenuFragment.this);
                if (f != null) {
                    f.showMap();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView queryTitle = (TextView) this.getView().findViewById(R.id.petrol_ml_path_title_text_view);
        queryTitle.setText(query.localizedName(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering and then syncing makes the widgets show the query as it is now, including
        // changes made while the fragment was stopped, and then follow later changes until onStop
        // unregisters.
        query.addObserver(this);
        syncUIAfterQueryChange();
    }

    @Override
    public void onStop() {
        super.onStop();
        query.removeObserver(this);
    }

    @Override
    public void onQueryChanged(Query query, Bundle updatedProperties) {
        syncUIAfterQueryChange();
    }

    private void syncUIAfterQueryChange() {
        switch (query.getSortBy()) {
            case Price:
                sortByRadioGroup.check(R.id.ml_path_menu_sortby_price);
                break;
            case Distance:
                sortByRadioGroup.check(R.id.ml_path_menu_sortby_distance);
                break;
            default:
                // check(-1) clears the selection for any sort order that has no button.
                sortByRadioGroup.check(-1);
                break;
        }
        distanceTextView.setText(MixUtils.formatDist(query.getDetour()));
        TextView queryTitle = (TextView) this.getView().findViewById(R.id.petrol_ml_path_title_text_view);
        queryTitle.setText(query.localizedName(getActivity()));

        // With the presets 500 to 5000, a detour of 500 disables minus and 5000 disables plus.
        decrDistanceButton.setEnabled(hasPreviousDistance(query.getDetour()));
        incrDistanceButton.setEnabled(hasNextDistance(query.getDetour()));
    }

    /**
     * Returns the first preset above the value, e.g. 700 gives 1000 and 1000 gives 2000; at or
     * past the largest it falls back to the first preset.
     */
    private static int nextDistance(int currentDistance) {
        for (int i = 0, n = distancePresets.length; i < n; i++) {
            if (distancePresets[i] > currentDistance) {
                return distancePresets[i];
            }
        }
        return distancePresets[0];
    }

    /**
     * Scans from the top for the first preset below the value, e.g. 1500 gives 1000; at or below
     * the smallest it falls back to the last preset.
     */
    private static int previousDistance(int currentDistance) {
        int defaultVal = distancePresets.length - 1;
        for (int i = distancePresets.length - 1; i >= 0; i--) {
            if (distancePresets[i] < currentDistance) {
                return distancePresets[i];
            }
        }
        return distancePresets[defaultVal];
    }

    private static boolean hasNextDistance(int currentDistance) {
        Integer max = Collections.max(Arrays.asList(distancePresets));
        return currentDistance < max.intValue();
    }

    private static boolean hasPreviousDistance(int currentDistance) {
        Integer min = Collections.min(Arrays.asList(distancePresets));
        return currentDistance > min.intValue();
    }
}
