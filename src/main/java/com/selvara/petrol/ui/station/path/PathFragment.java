/*
 * Hosts one path query and its document, and shows either the configuration child or the list
 * child in path_root_view. onStart shows the configuration when the query has no target and is not
 * custom, and the list otherwise. Children reach this host through find; PathConfigurationFragment
 * switches to the list after saving. The query is exposed to other code through Query.Container.
 */
package com.selvara.petrol.ui.station.path;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.ui.R;
import com.selvara.precondition.AssertUtils;

public class PathFragment extends Fragment implements Query.Container {
    private static final String ARG_DOCUMENT = "document";
    private static String ARG_QUERY = "query";

    private PetrolDocument document;
    private PathQuery query;
    private Fragment configurationFragment;
    private Fragment listFragment;

    public static PathFragment newInstance(PathQuery query, PetrolDocument document) {
        final PathFragment fragment = new PathFragment();

        // Supply query and document as arguments.
        final Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns the nearest PathFragment, counting the given fragment itself and then each parent in
     * turn. Returns null when there is none.
     */
    public static PathFragment find(Fragment fragment) {
        while (fragment != null) {
            if (fragment instanceof PathFragment) {
                return (PathFragment) fragment;
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments so changes to the query survive
        // recreation.
        if (savedInstanceState != null) {
            query = savedInstanceState.getParcelable(ARG_QUERY);
            document = savedInstanceState.getParcelable(ARG_DOCUMENT);
        }
        else {
            query = getArguments().getParcelable(ARG_QUERY);
            document = getArguments().getParcelable(ARG_DOCUMENT);
        }

        AssertUtils.precondition(query != null);
        AssertUtils.precondition(document != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_path, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A custom query goes straight to the list even without a target. This check runs on every
        // start, but each present method keeps a child it already holds instead of rebuilding it.
        if (query.getTargetLocation() == null && !query.isCustom()) {
            presentConfigurationFragment(false);
        }
        else {
            presentListFragment(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putParcelable(ARG_QUERY, query);
        state.putParcelable(ARG_DOCUMENT, document);
    }

    public void presentConfigurationFragment(boolean addToStack) {
        final FragmentTransaction transaction =
            getChildFragmentManager().beginTransaction();

        // Removing the other child and nulling its field means that a later switch back creates a
        // fresh child.
        if (listFragment != null) {
            transaction.remove(listFragment);
            listFragment = null;
        }

        // A child is only created when the field is null, so repeated calls do not replace a live
        // child.
        if (configurationFragment == null) {
            configurationFragment = PathConfigurationFragment.newInstance(query);
            transaction.replace(R.id.path_root_view, configurationFragment);
        }

        if (addToStack) {
            transaction.addToBackStack(null);
        }

        // commitAllowingStateLoss lets this run after state has been saved, at the cost that the
        // transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void presentListFragment(boolean addToStack) {
        final FragmentTransaction transaction =
            getChildFragmentManager().beginTransaction();

        if (configurationFragment != null) {
            transaction.remove(configurationFragment);
            configurationFragment = null;
        }

        if (listFragment == null) {
            // The list child receives the same query and document objects that this fragment
            // holds.
            listFragment = PathListFragment.newInstance(query, document);
            transaction.replace(R.id.path_root_view, listFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public Query getQuery() {
        return query;
    }
}
