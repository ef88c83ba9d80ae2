/*
 * Shows a dialog that edits a shared KNN query through three radio groups: sort order, search
 * radius and gas type family. The sort and distance buttons are built in onCreateView, while the
 * family buttons are built in onActivityCreated from the repository's list. Each group's listener
 * writes the chosen value into the query. While resumed the fragment observes the query, and
 * reload() moves each group's checked button to match the query's current values. The query comes
 * from the arguments on first creation and from the saved state after that.
 */
package com.selvara.petrol.ui.station.list;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.ui.R;
import com.selvara.precondition.AssertUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Button ids are list indexes plus an offset, so a checked id maps straight back to an entry in
 * distancePresets or gasTypeFamilies.
 */
public class KNNMenuFragment extends DialogFragment implements Query.Observer {
    private static final String ARG_QUERY = "query";
    private static Logger logger = LoggerFactory.getLogger(KNNMenuFragment.class);

    private KNNQuery query;
    private RadioGroup sortByRadioGroup;
    private RadioGroup distanceRadioGroup;

    /**
     * Radius choices, in the units passed to query.setRadius; the labels divide by 1000, so 20000
     * shows as "20 km".
     */
    private List<Integer> distancePresets = new ArrayList<Integer>() { {
        add(1000); add(5000); add(20000); add(50000);
    } };
    /**
     * Added to a preset's index to give its button id. With 0, the four distance buttons get ids 0
     * to 3.
     */
    private int distanceIdOffset = 0;
    private RadioGroup gasTypeFamiliesGroup;
    private List<GasTypeFamily> gasTypeFamilies = new ArrayList<>();
    /**
     * Same scheme as distanceIdOffset, applied to the gas type family buttons.
     */
    private int gasTypeFamilyIdOffset = 0;

    public KNNMenuFragment() { }
    public static KNNMenuFragment newInstance(KNNQuery query) {
        KNNMenuFragment fragment = new KNNMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    /** Lifecycle **/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query saved in onSaveInstanceState takes precedence over the arguments, so changes
        // made before a recreation are kept.
        if (savedInstanceState != null) {
            // Restore value of members from saved state

            this.query = savedInstanceState.getParcelable(ARG_QUERY);
        } else {
            this.query = getArguments().getParcelable(ARG_QUERY);
        }

        AssertUtils.precondition(this.query != null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onResume() {


        super.onResume();
        // The observer is registered only between onResume and onPause, so reload() never runs
        // against a paused dialog.
        query.addObserver(this);

        // Makes the dialog window as wide as the screen and only as tall as its content.
        int width = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        // Runs after onActivityCreated has added the family buttons, so all three groups can be
        // checked to match the query.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        query.removeObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_knnmenu, container, false);

        // sort by
        this.sortByRadioGroup = view.findViewById(R.id.knn_menu_sort_by);
        this.sortByRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two sort buttons, including -1 when the group is cleared,
                // leave the query unchanged.
                if (checkedId == R.id.knn_menu_cheapest_btn) {
                    query.setSortBy(Query.SortBy.Price);
                }
                if (checkedId == R.id.knn_menu_nearest_btn) {
                    query.setSortBy(Query.SortBy.Distance);
                }
            }
        });

        // distances
        this.distanceRadioGroup = view.findViewById(R.id.knn_menu_distance);
        // Removes any buttons the layout provides, so the group holds only the generated presets.
        this.distanceRadioGroup.removeAllViews();
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < distancePresets.size(); i++) {
            boolean first = i == 0;
            boolean last = i == distancePresets.size() - 1;

            RadioButton b = (RadioButton) inflater.inflate(R.layout.knn_menu_radio_btn, this.distanceRadioGroup, false);
            b.setId(this.distanceIdOffset + i);
            b.setText(String.format("%d km", distancePresets.get(i) / 1000));

            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) b.getLayoutParams();
            // Puts a 4dp gap on each side between neighbours, but none on the outer edges. With
            // four buttons, the first has only a right margin and the last only a left margin.
            p.setMargins(first ? 0 : margin, 0, last ? 0 : margin, 0);
            this.distanceRadioGroup.addView(b, p);
        }

        this.distanceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when the selection is cleared. The guard skips that case,
                // while id 0 is still a valid preset because the offset is 0.
                if (checkedId >= 0) {
                    query.setRadius(distancePresets.get(checkedId - KNNMenuFragment.this.distanceIdOffset));
                }
            }
        });

        // gas type families
        this.gasTypeFamiliesGroup = view.findViewById(R.id.knn_menu_gas_type_families);
        // The listener is attached before the family buttons exist, since they are added later in
        // onActivityCreated.
        this.gasTypeFamiliesGroup.removeAllViews();
        this.gasTypeFamiliesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId >= 0) {
                    query.setGasTypeFamily(gasTypeFamilies.get(checkedId - KNNMenuFragment.this.gasTypeFamilyIdOffset));
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        this.gasTypeFamilies.clear();
        // Copies the repository's families into this fragment's list, so button ids stay tied to
        // this snapshot's indexes.
        this.gasTypeFamilies.addAll(GasTypeFamily.Repository.getInstance().gasTypeFamilies());

        // The family buttons are created here rather than in onCreateView because their titles
        // need getActivity().
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < this.gasTypeFamilies.size(); i++) {
            boolean first = i == 0;
            boolean last = i == this.gasTypeFamilies.size() - 1;

            RadioButton b = (RadioButton) inflater.inflate(R.layout.knn_menu_radio_btn, this.gasTypeFamiliesGroup, false);
            b.setId(this.gasTypeFamilyIdOffset + i);
            b.setText(this.gasTypeFamilies.get(i).getTitle(getActivity()));

            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) b.getLayoutParams();
            p.setMargins(first ? 0 : margin, 0, last ? 0 : margin, 0);
            this.gasTypeFamiliesGroup.addView(b, p);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the state of member variables
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_QUERY, this.query);
    }

    /** Query :: Observer **/
    @Override
    public void onQueryChanged(Query query, Bundle notification) {
        logger.info("changes: {}", notification);
        reload();
    }

    /** Methods **/
    private void reload() {
        switch (query.getSortBy()) {
            case Price:
                sortByRadioGroup.check(R.id.knn_menu_cheapest_btn);
                break;

            case Distance:
                sortByRadioGroup.check(R.id.knn_menu_nearest_btn);
                break;

            default:
                break;
        }

        // The radius is compared with equals. A value that matches no preset gives -1, and the
        // distance group keeps its current selection.
        int distance = distancePresets.indexOf(query.getRadius());
        if (distance != -1) {
            distanceRadioGroup.check(this.distanceIdOffset + distance);
        }

        // A family missing from the repository snapshot gives -1, and the family group is left as
        // it is.
        int family = this.gasTypeFamilies.indexOf(this.query.getGasTypeFamily());
        if (family != -1) {
            this.gasTypeFamiliesGroup.check(this.gasTypeFamilyIdOffset + family);
        }
    }
}
