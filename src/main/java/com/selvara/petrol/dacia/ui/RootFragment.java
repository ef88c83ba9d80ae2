/*
 * Hosts a tab bar and a content area as child fragments, swaps the content fragment whenever a tab
 * is picked, and stacks modal child fragments above both. The PetrolDocument arrives through the
 * arguments and is passed to every content fragment it builds. The KNN query fetched in onAttach
 * is given to the tab bar and linked through QueryManager to each path query, which is built
 * lazily on first use, so onAttach must run before onCreateView or any path-query getter. Nested
 * child fragments can reach this fragment with findFragment.
 */
package com.selvara.petrol.dacia.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvara.petrol.dacia.R;
import com.selvara.petrol.dacia.ui.nearby.NearbyFragment;
import com.selvara.petrol.dacia.ui.path.PathFragment;
import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.QueryManager;
import com.selvara.petrol.service.Configuration;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.precondition.AssertUtils;

public class RootFragment extends Fragment implements TabBarFragment.TabSelectedListener {

    private final static String ARG_DOCUMENT = "document";

    /**
     * Stores the document as a parcelable argument so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static RootFragment newInstance(PetrolDocument document) {
        RootFragment fragment = new RootFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    private PetrolDocument document;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }
        // A fragment created without newInstance, or given a null document, fails this check at
        // creation.
        AssertUtils.precondition(this.document != null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched here so it is already set when onCreateView builds the tab bar with it and when
        // the path-query getters relate it.
        knnQuery = QueryManager.getInstance().getDefaultKNNQuery();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_root, container, false);

        // After recreation the child fragment manager has already restored both children, so they
        // are reused instead of being added twice; a fresh tab bar and Nearby content are added
        // only when no tab bar exists.
        Fragment existingTabBar = getChildFragmentManager().findFragmentById(R.id.ml_root_tabbar);
        if (existingTabBar instanceof TabBarFragment) {
            tabBarFragment = (TabBarFragment) existingTabBar;
            currentFragment = getChildFragmentManager().findFragmentById(R.id.ml_root_content);
        } else {
            tabBarFragment = TabBarFragment.newInstance(knnQuery);
            currentFragment = NearbyFragment.newInstance(document);

            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.ml_root_tabbar, tabBarFragment)
                    .add(R.id.ml_root_content, currentFragment)
                    .commit();

            // This works before the tab bar has a view, because setSelectedTab only stores the
            // value until the buttons exist, and the tab bar's onCreateView applies it.
            tabBarFragment.setSelectedTab(TabBarFragment.Tab.Nearby);
        }
        // Set in both branches because the listener is a plain field and is not restored with the
        // child fragment.
        tabBarFragment.setTabSelectedListener(this);

        return view;
    }

    /*
     * TabBarFragment.TabSelectedListener
     */

    @Override
    public void onTabSelected(TabBarFragment tabBar, TabBarFragment.Tab tab) {
        // Remove and add happen in one transaction, so the old content is replaced in a single
        // step; Tab.None matches no case and leaves the content area empty.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        if (this.currentFragment != null) {
            transaction = transaction.remove(this.currentFragment);
        }
        this.currentFragment = null;

        switch (tab) {
            case Nearby:
                this.currentFragment = NearbyFragment.newInstance(document);
                break;
            case Home:
                this.currentFragment = PathFragment.newInstance(this.getHomeQuery(), document);
                break;
            case Work:
                this.currentFragment = PathFragment.newInstance(this.getWorkQuery(), document);
                break;
            case CustomRoute:
                this.currentFragment = PathFragment.newInstance(this.getCustomQuery(), document);
                break;
        }

        if (this.currentFragment != null) {
            transaction = transaction.add(R.id.ml_root_content, this.currentFragment);
        }

        transaction.commit();
    }

    @Override
    public void onGasTypeClicked(TabBarFragment tabBar) {
        // Opens the gas type picker as a modal sharing the same KNN query, on the back stack under
        // the tag "GasType".
        RootFragment.this.presentModalFragment(GasTypeFragment.newInstance(this.knnQuery), "GasType");
    }

    private KNNQuery knnQuery;
    private PathQuery workQuery;
    private PathQuery customQuery;
    private PathQuery homeQuery;

    /**
     * Lazy: the first call fetches the "work" query, fills a missing target with the configured
     * mock location and relates it to knnQuery. Later calls return the cached query, so the
     * relation is added once per fragment instance.
     */
    public PathQuery getWorkQuery() {
        if (workQuery == null) {
            workQuery = QueryManager.getInstance().getPathQuery("work");
            if (workQuery.getTargetLocation() == null) {
                workQuery.setTargetLocation(Configuration.getCurrent().getWorkMockLocation());
            }
            QueryManager.getInstance().addRelation(knnQuery, workQuery);
        }
        return this.workQuery;
    }

    /**
     * Same as getWorkQuery but with no default target, so the target may stay null.
     */
    public PathQuery getCustomQuery() {
        if (customQuery == null) {
            customQuery = QueryManager.getInstance().getPathQuery("custom");
            QueryManager.getInstance().addRelation(knnQuery, customQuery);
        }
        return this.customQuery;
    }

    public PathQuery getHomeQuery() {
        if (homeQuery == null) {
            homeQuery = QueryManager.getInstance().getPathQuery("home");
            if (homeQuery.getTargetLocation() == null) {
                homeQuery.setTargetLocation(Configuration.getCurrent().getHomeMockLocation());
            }
            QueryManager.getInstance().addRelation(knnQuery, homeQuery);
        }
        return this.homeQuery;
    }

    public void presentModalFragment(Fragment fragment) {
        presentModalFragment(fragment, null);
    }

    /**
     * Adding to the back stack lets the Back key pop the modal; the tag may be null, as in the
     * one-argument overload.
     */
    public void presentModalFragment(Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction()
                .add(R.id.ml_root_modal_container, fragment)
                .addToBackStack(tag)
                .commit();
    }

    // UI components
    Fragment currentFragment;
    TabBarFragment tabBarFragment;

    /**
     * Checks the given fragment itself first and then each parent; returns null for a null
     * argument or when no ancestor is a RootFragment.
     */
    public static RootFragment findFragment(Fragment fragment) {
        while (fragment != null) {
            if (fragment instanceof RootFragment) {
                return (RootFragment) fragment;
            } else {
                fragment = fragment.getParentFragment();
            }
        }
        return null;
    }
}
