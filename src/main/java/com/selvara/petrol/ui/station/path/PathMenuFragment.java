/*
 * Dialog that edits a PathQuery's sort order, detour distance and gas type family through three
 * radio groups. Each group's listener writes into the query. The query's observer callback then
 * calls reload, which checks the buttons matching the query's current values, so the buttons
 * always reflect the query. Distance buttons are built in onCreateView from fixed presets, and gas
 * type buttons in onActivityCreated from the repository. Every generated button's id is its list
 * index, so a checked id maps straight back to a list entry.
 */
package com.selvara.petrol.ui.station.path;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.ui.R;
import com.selvara.precondition.AssertUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathMenuFragment extends DialogFragment implements Query.Observer {
    private static final String ARG_QUERY = "query";
    private static Logger logger = LoggerFactory.getLogger(PathMenuFragment.class);
    private PathQuery query;
    private RadioGroup sortByRadioGroup;
    private RadioGroup distanceRadioGroup;
    /**
     * Detour presets in metres, as formatDist shows them: 500 gives "500 m", 1000 gives "1 km" and
     * 5000 gives "5 km".
     */
    private List<Integer> distancePresets = new ArrayList<Integer>() {{
        add(500);
        add(1000);
        add(5000);
    }};
    /**
     * Filled in onActivityCreated. The index of each entry is its button id.
     */
    private List<GasTypeFamily> gasTypeFamilies = new ArrayList<>();
    private RadioGroup gasTypeFamiliesGroup;

    /**
     * Create a new instance of PathMenuFragment, providing "query"
     * as an argument.
     */
    public static PathMenuFragment newInstance(PathQuery query) {
        final PathMenuFragment fragment = new PathMenuFragment();

        // Supply query as an argument.
        final Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments so the edited query survives recreation.
        if (savedInstanceState != null) {
            query = savedInstanceState.getParcelable(ARG_QUERY);
        }
        else {
            query = getArguments().getParcelable(ARG_QUERY);
        }

        AssertUtils.precondition(query != null, "null query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_path_menu, container, false);

        sortByRadioGroup = (RadioGroup)view.findViewById(R.id.path_menu_sort_by);
        sortByRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, such as -1 after a clear, leaves the sort order unchanged.
                if (checkedId == R.id.path_menu_cheapest_btn) {
                    query.setSortBy(Query.SortBy.Price);
                }
                if (checkedId == R.id.path_menu_nearest_btn) {
                    query.setSortBy(Query.SortBy.Distance);
                }
            }
        });

        distanceRadioGroup = (RadioGroup)view.findViewById(R.id.path_menu_distance);
        // Clears any children from the layout before the preset buttons are generated.
        distanceRadioGroup.removeAllViews();

        int sideMargin = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4,
                getResources().getDisplayMetrics());

        // Margins put 4dp on each inner side. With three presets, the first gets 0 left and 4dp
        // right, the middle 4dp on both sides, and the last 4dp left and 0 right, giving 8dp
        // between neighbours.
        for (int i = 0; i < distancePresets.size(); i++) {
            boolean first = i == 0;
            boolean last = i == distancePresets.size() - 1;

            RadioButton radioButton = (RadioButton)inflater.inflate(R.layout.knn_menu_radio_btn, distanceRadioGroup, false);
            radioButton.setId(i);
            // Save is disabled because the generated ids are indices, not stable ids. The checked
            // state is restored from the query by reload instead.
            radioButton.setSaveEnabled(false);
            radioButton.setText(MixUtils.formatDist(distancePresets.get(i)));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            params.setMargins(first ? 0 : sideMargin, 0, last ? 0 : sideMargin, 0);
            distanceRadioGroup.addView(radioButton, params);
        }

        distanceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when its check is cleared, which has no preset to map to.
                if (checkedId >= 0) {
                    query.setDetour(distancePresets.get(checkedId));
                }
            }
        });

        gasTypeFamiliesGroup = (RadioGroup)view.findViewById(R.id.path_menu_gas_type_families);
        gasTypeFamiliesGroup.removeAllViews();

        // The listener is set now, but the buttons are only added in onActivityCreated, which runs
        // after onCreateView.
        gasTypeFamiliesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId >= 0) {
                    query.setGasTypeFamily(gasTypeFamilies.get(checkedId));
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is only active while resumed, so reload catches up on any changes made
        // while paused.
        query.addObserver(this);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Stretches the dialog to the full screen width in pixels, with height following the
        // content.
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cleared first so that the list, whose indices are the button ids, holds exactly the
        // repository's families.
        gasTypeFamilies.clear();
        gasTypeFamilies.addAll(
                GasTypeFamily.Repository.getInstance().gasTypeFamilies()
        );

        LayoutInflater inflater =
                (LayoutInflater)getLayoutInflater(savedInstanceState);

        int sideMargin = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4,
                getResources().getDisplayMetrics());

        for (int i = 0; i < gasTypeFamilies.size(); i++) {
            boolean first = i == 0;
            boolean last = i == gasTypeFamilies.size() - 1;

            RadioButton radioButton = (RadioButton)inflater.inflate(R.layout.knn_menu_radio_btn, gasTypeFamiliesGroup, false);
            radioButton.setId(i);
            radioButton.setSaveEnabled(false);

            GasTypeFamily gasTypeFamily = gasTypeFamilies.get(i);

            radioButton.setText(gasTypeFamily.getTitle(getActivity()));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            params.setMargins(first ? 0 : sideMargin, 0, last ? 0 : sideMargin, 0);
            gasTypeFamiliesGroup.addView(radioButton, params);
        }
    }

    @Override
    public void onQueryChanged(Query query, Bundle changes) {
        // Every change is logged and fully reloaded, whatever its keys.
        logger.info("changes: {}", changes);
        reload();
    }

    private void reload() {
        // A sort order other than Price or Distance leaves the group's check unchanged.
        switch (query.getSortBy()) {
            case Price:
                sortByRadioGroup.check(R.id.path_menu_cheapest_btn);
                break;
            case Distance:
                sortByRadioGroup.check(R.id.path_menu_nearest_btn);
                break;
        }

        // indexOf compares with equals. A detour of 1000 checks button 1, and a detour not among
        // the presets leaves the current check alone.
        int i = distancePresets.indexOf(query.getDetour());
        if (i != -1) {
            distanceRadioGroup.check(i);
        }

        // Matching uses GasTypeFamily's equals, so an unknown family checks nothing.
        i = gasTypeFamilies.indexOf(query.getGasTypeFamily());
        if (i != -1) {
            gasTypeFamiliesGroup.check(i);
        }
    }

    private static class MixUtils {
        /**
         * Values under 1000 show as whole metres and larger ones as truncated kilometres: 999.9
         * gives "999 m" and 1500 gives "1 km".
         */
        public static String formatDist(float f) {

            if (f < 1000) {
                return (int)f + " m";
            }
            return (int)(f / 1000) + " km";
        }
    }
}
