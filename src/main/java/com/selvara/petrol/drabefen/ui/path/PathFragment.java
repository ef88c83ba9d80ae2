/*
 * Hosts the path screen inside one child container, ml_path_root. On first creation it puts a
 * configuration notice there when the query has no target location and is not custom; otherwise it
 * puts the station list there. Nested fragments find this host through findFragment and call
 * showMap or showStationDetails, which swap the container's content and push a back-stack entry so
 * Back returns to the list.
 */
package com.selvara.petrol.drabefen.ui.path;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.dacia.ui.path.InvalidConfigurationFragment;
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.ui.MapFragment;
import com.selvara.petrol.drabefen.ui.details.StationDetailsFragment;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.precondition.AssertUtils;

public class PathFragment extends Fragment {
    private PetrolDocument document;
    private PathQuery query = null;

    private static final String ARG_DOCUMENT = "document";
    private static String ARG_QUERY = "query";

    public static PathFragment newInstance(PathQuery query, PetrolDocument document) {
        PathFragment fragment = new PathFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);
        args.putParcelable(ARG_DOCUMENT, document);

        fragment.setArguments(args);

        return fragment;
    }

    public PathFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The query is read without a null check; only the document is asserted non-null below.
        this.query = getArguments().getParcelable(ARG_QUERY);
        this.document = getArguments().getParcelable(ARG_DOCUMENT);

        AssertUtils.precondition(this.document != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ml_path, container, false);

        // When the fragment is recreated, the child manager already holds the restored child, so
        // adding another would stack a second fragment in the same container.
        if (this.getChildFragmentManager().findFragmentById(R.id.ml_path_root) != null) {
            return rootView;
        }


        // A custom query may start with no target because the user picks one in the list's search
        // view; a non-custom query without a target cannot be shown.
        if (this.query.getTargetLocation() == null && !this.query.isCustom()) {
            this.getChildFragmentManager().beginTransaction()
                .add(R.id.ml_path_root, InvalidConfigurationFragment.newInstance(this.query.localizedName(getContext())))
                .commit();

        } else {
            this.getChildFragmentManager().beginTransaction()
                .add(R.id.ml_path_root, PathListFragment.newInstance(this.query, this.document))
                .commit();
        }

        return rootView;
    }

    /**
     * Walks up the parent chain, starting from the given fragment itself, and returns the nearest
     * PathFragment, or null once the chain runs out.
     */
    public static PathFragment findFragment(Fragment fragment) {
        while (fragment != null) {
            if (PathFragment.class.isInstance(fragment)) {
                return (PathFragment) fragment;
            }

            fragment = fragment.getParentFragment();
        }

        return null;
    }

    public void showMap() {
        // Replace rather than add, with a back-stack entry, so Back pops the map and restores the
        // previous child.
        MapFragment mapFragment = MapFragment.newInstance(this.query, this.document);

        this.getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.ml_path_root, mapFragment)
            .addToBackStack(" -> Map")
            .commit();
    }

    public void showStationDetails(PetrolDocument document, Station station) {
        StationDetailsFragment fragment = StationDetailsFragment.newInstance(document, station, this.query);

        this.getChildFragmentManager().beginTransaction()
            .replace(R.id.ml_path_root, fragment)
            .addToBackStack(" -> Details")
            .commit();
    }
}
