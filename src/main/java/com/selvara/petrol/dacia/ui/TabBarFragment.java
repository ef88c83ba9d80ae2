/*
 * Shows four tab buttons and a gas-type button, keeps the selected tab, and reports clicks to a
 * single TabSelectedListener. The selection lives in selectedTab and is copied onto the buttons'
 * selected state both when the view is built and on each setSelectedTab call, so it can be set
 * before the view exists. While resumed it observes the Query from its arguments and relabels the
 * gas-type button when the query reports a new gas type family.
 */
package com.selvara.petrol.dacia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.dacia.R;
import com.selvara.petrol.query.Query;

import java.util.HashMap;
import java.util.Map;

public class TabBarFragment extends Fragment implements Query.Observer {

    /**
     * None is the starting value and has no button, so no tab appears selected until one is set.
     */
    public enum Tab {
        None,
        Nearby,
        Home,
        Work,
        CustomRoute
    }

    public interface TabSelectedListener {
        void onTabSelected(TabBarFragment tabBar, Tab tab);
        void onGasTypeClicked(TabBarFragment tabBar);
    }

    /**
     * The query is passed as a parcelable argument; onCreate reads it back without a null check,
     * so the fragment must be made through this factory.
     */
    public static TabBarFragment newInstance(Query query) {
        TabBarFragment fragment = new TabBarFragment();
        Bundle args = new Bundle();
        args.putParcelable("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = getArguments().getParcelable("query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_tabbar, container, false);

        nearbyButton = view.findViewById(R.id.ml_tab_nearby);
        toHomeButton = view.findViewById(R.id.ml_tab_home);
        toWorkButton = view.findViewById(R.id.ml_tab_work);
        customRouteButton = view.findViewById(R.id.ml_tab_custom_route);
        gasTypeButton = view.findViewById(R.id.ml_tab_gas_type);

        // Only the four tabs go in the map; the gas-type button stays out so it never takes part
        // in selection.
        tabButtons = new HashMap<>();
        tabButtons.put(Tab.Nearby, nearbyButton);
        tabButtons.put(Tab.Home, toHomeButton);
        tabButtons.put(Tab.Work, toWorkButton);
        tabButtons.put(Tab.CustomRoute, customRouteButton);

        for (View button : tabButtons.values()) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View btn) {
                    // Finds the clicked button's tab by identity and selects it. The listener is
                    // called even when that tab was already selected, so tapping the current tab
                    // makes RootFragment rebuild its content.
                    for (Map.Entry<Tab, View> entry : tabButtons.entrySet()) {
                        if (entry.getValue() == btn) {
                            setSelectedTab(entry.getKey());
                            if (tabSelectedListener != null) {
                                tabSelectedListener.onTabSelected(TabBarFragment.this, selectedTab);
                            }
                        }
                    }
                }
            });
        }

        gasTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabSelectedListener != null) {
                    tabSelectedListener.onGasTypeClicked(TabBarFragment.this);
                }
            }
        });

        // Applies a selection stored before the view existed, such as the Nearby tab set by
        // RootFragment right after creation.
        for (Map.Entry<Tab, View> entry : tabButtons.entrySet()) {
            boolean selected = entry.getKey().equals(selectedTab);
            entry.getValue().setSelected(selected);
        }

        return view;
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
        // Observed only between onResume and onPause, so the label is refreshed here to catch up
        // with changes made while paused.
        query.addObserver(this);

        gasTypeButton.setText(query.getGasTypeFamily().getTitle(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();
        query.removeObserver(this);
    }

    public TabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(Tab selectedTab) {
        // Setting the same tab is a no-op; the buttons update only once onCreateView has filled
        // tabButtons.
        if (selectedTab == this.selectedTab) {
            return;
        }
        this.selectedTab = selectedTab;

        if (tabButtons != null) {
            for (Map.Entry<Tab, View> entry : tabButtons.entrySet()) {
                boolean selected = entry.getKey().equals(selectedTab);
                entry.getValue().setSelected(selected);
            }
        }
    }

    @Override
    public void onQueryChanged(Query query, Bundle props) {
        // Only changes whose props carry the "gasTypeFamily" key relabel the button; all other
        // query changes are ignored.
        if (props.containsKey("gasTypeFamily")) {
            gasTypeButton.setText(query.getGasTypeFamily().getTitle(getActivity()));
        }
    }

    // Properties
    private Query query;
    Tab selectedTab = Tab.None;
    TabSelectedListener tabSelectedListener;

    // UI Components
    ImageButton nearbyButton;
    ImageButton toHomeButton;
    ImageButton toWorkButton;
    ImageButton customRouteButton;
    Button gasTypeButton;

    Map<Tab, View> tabButtons;
}
