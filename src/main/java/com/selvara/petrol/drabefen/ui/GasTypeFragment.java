/*
 * Shows a grid with one button per gas type family from a shared repository, and lets the user set
 * one of them on the Query passed in through the fragment arguments. onStart rebuilds the grid and
 * the family-to-button map each time the fragment becomes visible. Between onResume and onPause
 * the fragment observes the query, so the highlighted button follows the query's family. A click
 * stores the family, refreshes the highlight, saves the query and pops this page off the parent
 * fragment's child back stack.
 */
package com.selvara.petrol.drabefen.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasTypeFamily;

import java.util.HashMap;
import java.util.Map;

/**
 * This {@link Fragment} subclass represents a page in the view hierarchy which contains
 * a list of buttons allowing users to choose a different gas type
 *
 */
public class GasTypeFragment extends Fragment implements Query.Observer {

    /**
     * Set in onActivityCreated, which runs before onStart, where the repository is first read.
     */
    private GasTypeFamily.Repository repository;
    private Query query;
    private GridLayout gridLayout;
    /**
     * Family to the button showing it; rebuilt in onStart and read by updateSelectedGasType to
     * toggle the selected state.
     */
    private Map<GasTypeFamily, Button> buttons = new HashMap<>();

    /**
     * Returns a new instance of this fragment for the given {@link Query}.
     *
     * @return A new instance of fragment GasTypeFragment.
     */
    public static GasTypeFragment newInstance(Query query) {
        GasTypeFragment fragment = new GasTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    public GasTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance; without them getArguments() is null and this
        // line fails.
        query = getArguments().getParcelable("query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ml_gas_type, container, false);

        View backButton = view.findViewById(R.id.ml_gas_type_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        gridLayout = (GridLayout) view.findViewById(R.id.ml_gas_type_grid);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        repository = GasTypeFamily.Repository.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clearing both the grid and the map stops a second onStart, after onStop, from adding
        // duplicate buttons.
        gridLayout.removeAllViews();
        buttons.clear();

        for (final GasTypeFamily gtf : repository.gasTypeFamilies()) {

            final Button button = (Button) getActivity().getLayoutInflater().inflate(R.layout.ml_gastype_btn, null);

            // Converts 5dp to pixels and truncates; at a density of 2.0 this gives 10 px on every
            // side.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.setMargins(margin, margin, margin, margin);
            gridLayout.addView(button);
            button.setLayoutParams(params);

            button.setText(gtf.getTitle(getActivity()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The family is set before the highlight update so the new button is marked,
                    // and the query is saved before the page closes.
                    query.setGasTypeFamily(gtf);
                    updateSelectedGasType();
                    query.save();
                    close();
                }
            });

            buttons.put(gtf, button);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The direct update after registering covers any family change made while this fragment
        // was paused and not observing.
        query.addObserver(this);

        updateSelectedGasType();
    }

    @Override
    public void onPause() {
        super.onPause();

        query.removeObserver(this);
    }

    private void close() {
        // Pops the parent fragment's child back stack, so this page must be shown as a child
        // fragment pushed onto that stack.
        getParentFragment().getChildFragmentManager().popBackStack();
    }

    @Override
    public void onQueryChanged(Query query, Bundle what) {
        // Only changes whose key set includes "gasTypeFamily" affect the highlight.
        if (what.containsKey("gasTypeFamily")) {
            updateSelectedGasType();
        }
    }

    private void updateSelectedGasType() {
        GasTypeFamily gas = query.getGasTypeFamily();
        for (Map.Entry<GasTypeFamily, Button> entry : buttons.entrySet()) {
            // At most the button whose family equals the query's is selected; if the query's
            // family is null or not in the map, none is.
            entry.getValue().setSelected(entry.getKey().equals(gas));
        }
    }
}
