/*
 * Shows one button per gas type family from the repository and lets the user pick one for a shared
 * Query. The query arrives as a parcelable argument. The repository is fetched in
 * onActivityCreated and read in onStart to build the button grid, so that order of lifecycle calls
 * is needed. While resumed, the fragment observes the query, so a gasTypeFamily change made
 * elsewhere also moves the selected state. Picking a button sets the family, marks it, saves the
 * query and pops this fragment off the parent's child back stack.
 */
package com.selvara.petrol.dacia.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.dacia.R;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasTypeFamily;

import java.util.HashMap;
import java.util.Map;

public class GasTypeFragment extends Fragment implements Query.Observer {

    public static GasTypeFragment newInstance(Query query) {
        GasTypeFragment f = new GasTypeFragment();
        Bundle b = new Bundle();
        b.putParcelable("query", query);
        f.setArguments(b);
        return f;
    }
    private Query query;
    private GasTypeFamily.Repository repository;
    /**
     * Links each family to its button so that updateSelectedGasType can find it. It is refilled in
     * onStart together with the grid.
     */
    private Map<GasTypeFamily, Button> buttons = new HashMap<>();
    private GridLayout gridLayout;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        this.query = getArguments().getParcelable("query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.fragment_ml_gas_type, container, false);
        v.findViewById(R.id.ml_gas_type_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        this.gridLayout = v.findViewById(R.id.ml_gas_type_grid);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        this.repository = GasTypeFamily.Repository.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Converts 5dp to pixels for the current screen density, e.g. 10 px at density 2.0. That
        // value is used as the margin on every side of each button.
        int dp5 = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,5,
                getResources().getDisplayMetrics());
        // onStart runs again after every stop, so the grid and map are emptied first to avoid
        // duplicate buttons.
        gridLayout.removeAllViews();
        buttons.clear();
        for(final GasTypeFamily gtf : repository.gasTypeFamilies()) {
            Button b = (Button)getActivity().getLayoutInflater().inflate(R.layout.ml_gastype_btn, null);
            GridLayout.LayoutParams btnLayout = new GridLayout.LayoutParams();
            btnLayout.setMargins(dp5, dp5, dp5, dp5);

            gridLayout.addView(b);
            b.setLayoutParams(btnLayout);
            b.setText(gtf.getTitle(getActivity()));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    query.setGasTypeFamily(gtf);
                    // Marks the new choice at once, before the query is saved and the fragment
                    // closes.
                    updateSelectedGasType();
                    query.save();
                    close();
                }
            });
            buttons.put(gtf, b);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so the observer is only attached
        // while the fragment is resumed.
        this.query.addObserver(this);
        updateSelectedGasType();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.query.removeObserver(this);
    }

    /**
     * Requires this fragment to be hosted in a parent fragment's child manager.
     */
    private void close() { getParentFragment().getChildFragmentManager().popBackStack(); }

    @Override
    public void onQueryChanged(Query query, Bundle changes) {
        if(changes.containsKey("gasTypeFamily"))
            updateSelectedGasType();
    }

    private void updateSelectedGasType() {
        GasTypeFamily gtf = query.getGasTypeFamily();
        for(Map.Entry<GasTypeFamily, Button> e : buttons.entrySet()) {
            // Selects only the button whose family equals the query's family. If the query's
            // family is null, every button is deselected.
            e.getValue().setSelected(e.getKey().equals(gtf));
        }
    }
}
