/*
 * Shows four tab buttons and a gas type button, keeps one selected tab, and forwards tab and gas
 * type taps to a listener. Selection is stored in a field before the view exists and applied to
 * the buttons once onCreateView builds the tab-to-button map. While resumed it observes the query
 * passed to newInstance and keeps the gas type button's label in step with the query's gas type
 * family.
 */
package com.selvara.petrol.drabefen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.query.Query;

import java.util.HashMap;
import java.util.Map;

public class TabBarFragment extends Fragment implements Query.Observer {
    /**
     * Read from the arguments in onCreate without a null check, so the fragment must be created
     * through newInstance.
     */
    private Query query;

    /**
     * None is the starting value and has no button, so no button is selected until another tab is
     * set.
     */
    public enum Tab {
        None,
        Nearby,
        Home,
        Work,
        CustomRoute
    }

    ImageButton nearbyButton;
    ImageButton toHomeButton;
    ImageButton toWorkButton;
    ImageButton customRouteButton;
    Button gasTypeButton;

    public interface TabSelectedListener {
        void onTabSelected(TabBarFragment tabBarFragment, Tab tab);

        void onGasTypeClicked(TabBarFragment tabBarFragment);
    }

    TabSelectedListener tabSelectedListener;

    Tab selectedTab = Tab.None;

    /**
     * Null until onCreateView, so setSelectedTab before that only records the tab.
     */
    Map<Tab, View> tabButtons;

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
        View v = inflater.inflate(R.layout.fragment_ml_tabbar, container, false);

        nearbyButton = v.findViewById(R.id.ml_tab_nearby);
        toHomeButton = v.findViewById(R.id.ml_tab_home);
        toWorkButton = v.findViewById(R.id.ml_tab_work);
        customRouteButton = v.findViewById(R.id.ml_tab_custom_route);
        gasTypeButton = v.findViewById(R.id.ml_tab_gas_type);

        tabButtons = new HashMap<>();
        tabButtons.put(Tab.Nearby, nearbyButton);
        tabButtons.put(Tab.Home, toHomeButton);
        tabButtons.put(Tab.Work, toWorkButton);
        tabButtons.put(Tab.CustomRoute, customRouteButton);

        for (View tab : tabButtons.values()) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the tapped tab by comparing view identity, selects it, then notifies;
                    // the listener is called even when the tab was already selected.
                    for (Map.Entry<Tab, View> entry : tabButtons.entrySet()) {
                        if (entry.getValue() == view) {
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

        // Applies a selection made before the view existed, such as Nearby set by RootFragment
        // right after creating this fragment.
        for (Map.Entry<Tab, View> entry : tabButtons.entrySet()) {
            boolean selected = entry.getKey().equals(selectedTab);
            entry.getValue().setSelected(selected);
        }

        return v;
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

        // Observing only between onResume and onPause, the label is refreshed here to catch gas
        // type changes made while paused.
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

    /**
     * Does nothing when the tab is unchanged and never calls the listener; only button taps do.
     */
    public void setSelectedTab(Tab selectedTab) {
        if (selectedTab != this.selectedTab) {
            this.selectedTab = selectedTab;

            if (tabButtons != null) {
                for (Map.Entry<Tab, View> entry : tabButtons.entrySet()) {
                    boolean selected = entry.getKey().equals(selectedTab);
                    entry.getValue().setSelected(selected);
                }
            }
        }
    }

    @Override
    public void onQueryChanged(Query query, Bundle reason) {
        // Only changes whose reason holds the "gasTypeFamily" key update the label; other query
        // changes are ignored.
        if (reason.containsKey("gasTypeFamily")) {
            gasTypeButton.setText(query.getGasTypeFamily().getTitle(getActivity()));
        }
    }
}
