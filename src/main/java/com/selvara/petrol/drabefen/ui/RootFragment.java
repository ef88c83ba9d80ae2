/*
 * Builds the main DrabeFen screen out of a tab bar child, a content child swapped by tab, and a
 * modal container. The PetrolDocument comes from the fragment arguments and the default KNN query
 * from QueryManager when the fragment attaches; the tab bar and the gas type modal both work on
 * that query. Tab selections reported by TabBarFragment replace the content fragment with a nearby
 * view or a path view. The home, work and custom path queries are fetched lazily, cached, and
 * related to the KNN query. Nested fragments can find this fragment through findFragment to
 * present modals on its child back stack.
 */
package com.selvara.petrol.drabefen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.ui.nearby.NearbyFragment;
import com.selvara.petrol.drabefen.ui.path.PathFragment;
import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.QueryManager;
import com.selvara.petrol.service.Configuration;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.precondition.AssertUtils;

public class RootFragment extends Fragment implements TabBarFragment.TabSelectedListener {

    /**
     * Required: onCreate asserts it is present, so instances must come from newInstance.
     */
    private PetrolDocument document;
    private static final String ARG_DOCUMENT = "document";

    TabBarFragment tabBarFragment;

    Fragment currentFragment;

    private ViewGroup modalContainerLayout;

    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so it is ready when the tab
     * bar is built.
     */
    private KNNQuery knnQuery;
    /**
     * Cached path queries: each is fetched and related to knnQuery once per fragment instance by
     * its getter.
     */
    private PathQuery workQuery;

    /**
     * Passing the document in the arguments bundle lets the fragment manager rebuild it with the
     * same document after recreation.
     */
    public static RootFragment newInstance(PetrolDocument document) {
        RootFragment fragment = new RootFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }

        AssertUtils.precondition(document != null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        knnQuery = QueryManager
                .getInstance()
                .getDefaultKNNQuery();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ml_root, container, false);

        // Child fragments are built the first time the view is created and reused when the child
        // fragment manager already holds them.
        Fragment existingTabBar = getChildFragmentManager().findFragmentById(R.id.ml_root_tabbar);
        // A TabBarFragment already in the tab bar slot means the child fragments were restored, so
        // new ones are not created or added.
        boolean restored = existingTabBar instanceof TabBarFragment;
        if (restored) {
            tabBarFragment = (TabBarFragment) existingTabBar;
            currentFragment = getChildFragmentManager().findFragmentById(R.id.ml_root_content);
        } else {
            tabBarFragment = TabBarFragment.newInstance(knnQuery);
            currentFragment = NearbyFragment.newInstance(document);
        }

        modalContainerLayout = v.findViewById(R.id.ml_root_modal_container);

        if (!restored) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.ml_root_tabbar, tabBarFragment)
                    .add(R.id.ml_root_content, currentFragment)
                    .commit();

            // The tab bar's view does not exist yet, so this only stores Nearby; the tab bar
            // applies it to its buttons when its view is created. It does not notify any listener,
            // which is why NearbyFragment is added directly above.
            tabBarFragment.setSelectedTab(TabBarFragment.Tab.Nearby);
        }
        // The listener is a plain field on the tab bar, so it is set on both paths; a restored tab
        // bar would otherwise have none.
        tabBarFragment.setTabSelectedListener(this);

        return v;
    }

    @Override
    public void onTabSelected(TabBarFragment tabBarFragment, TabBarFragment.Tab tab) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (currentFragment != null) {
            ft = ft.remove(currentFragment);
        }
        currentFragment = null;

        switch (tab) {
            case Nearby:
                currentFragment = NearbyFragment.newInstance(document);
                break;

            case Home:
                currentFragment = PathFragment.newInstance(getHomeQuery(), document);
                break;

            case Work:
                currentFragment = PathFragment.newInstance(getWorkQuery(), document);
                break;

            case CustomRoute:
                currentFragment = PathFragment.newInstance(getCustomQuery(), document);
                break;
        }

        if (currentFragment != null) {
            ft = ft.add(R.id.ml_root_content, currentFragment);
        }

        ft.commit();
    }

    @Override
    public void onGasTypeClicked(TabBarFragment tabBarFragment) {
        presentModalFragment(GasTypeFragment.newInstance(knnQuery), "GasType");
    }

    /**
     * Lazily gets the "work" query; with no target location it falls back to the configured mock
     * location, and the relation to knnQuery is added once.
     */
    public PathQuery getWorkQuery() {
        if (workQuery == null) {
            workQuery = QueryManager
                    .getInstance()
                    .getPathQuery("work");

            if (workQuery.getTargetLocation() == null) {
                workQuery.setTargetLocation(
                        Configuration.getCurrent().getWorkMockLocation());
            }

            QueryManager.getInstance().addRelation(knnQuery, workQuery);
        }

        return workQuery;
    }

    private PathQuery customQuery;

    /**
     * Unlike home and work, the custom query gets no default target location.
     */
    public PathQuery getCustomQuery() {
        if (customQuery == null) {
            customQuery = QueryManager
                    .getInstance()
                    .getPathQuery("custom");

            QueryManager.getInstance().addRelation(knnQuery, customQuery);
        }

        return customQuery;
    }

    private PathQuery homeQuery;

    public PathQuery getHomeQuery() {
        if (homeQuery == null) {
            homeQuery = QueryManager
                    .getInstance()
                    .getPathQuery("home");

            if (homeQuery.getTargetLocation() == null) {
                homeQuery.setTargetLocation(
                        Configuration.getCurrent().getHomeMockLocation());
            }

            QueryManager.getInstance().addRelation(knnQuery, homeQuery);
        }

        return homeQuery;
    }

    public void presentModalFragment(Fragment modalFragment) {
        presentModalFragment(modalFragment, null);
    }

    /**
     * The modal goes on the child back stack under the given tag (null for the one-argument form),
     * so a back pop removes it.
     */
    public void presentModalFragment(Fragment modalFragment, String tag) {
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.ml_root_modal_container, modalFragment)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Walks up from the given fragment itself through its parents and returns the first
     * RootFragment, or null when none is found.
     */
    public static RootFragment findFragment(Fragment fragment) {
        Fragment next = fragment;

        while (next != null) {
            if (RootFragment.class.isInstance(next)) {
                return (RootFragment) next;
            }

            next = next.getParentFragment();
        }

        return null;
    }
}
