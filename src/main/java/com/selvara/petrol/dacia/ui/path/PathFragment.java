/*
 * Hosts one child slot, the container ml_path_root, for a single path query and petrol document,
 * and switches what it shows between an invalid-configuration screen, the path list, a map and
 * station details. newInstance puts the query and document in the arguments bundle, and onCreate
 * reads them back. onCreateView picks the first child only when the child fragment manager has not
 * already restored one. Descendant fragments reach this host through findFragment and call showMap
 * or showStationDetails, which replace the current child and push a back-stack entry so Back
 * returns to the previous screen.
 */
package com.selvara.petrol.dacia.ui.path;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.dacia.R;
import com.selvara.petrol.dacia.ui.MapFragment;
import com.selvara.petrol.dacia.ui.details.StationDetailsFragment;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.precondition.AssertUtils;

public class PathFragment extends Fragment {


  /**
   * Argument keys written by newInstance and read by onCreate; the two must match.
   */
  private static final String ARG_QUERY = "query";
  private static final String ARG_DOCUMENT = "document";
  /**
   * Read from the arguments in onCreate and required to be non-null there; passed on to the list
   * and map children.
   */
  private PetrolDocument document;

  public PathFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment PathFragment.
   */
  public static PathFragment newInstance(PathQuery query, PetrolDocument document) {
    // Values travel in the arguments bundle, not in fields, so the framework can recreate the
    // fragment with the same query and document.
    PathFragment fragment = new PathFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_QUERY, query);
    args.putParcelable(ARG_DOCUMENT, document);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Set in onCreate and used by onCreateView and the show methods to build children for the same
   * query.
   */
  private PathQuery query = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    query = getArguments().getParcelable(ARG_QUERY);
    document = getArguments().getParcelable(ARG_DOCUMENT);
    // Only the document is checked here; a missing document fails the precondition before any view
    // is built.
    AssertUtils.precondition(document != null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ml_path, container, false);

    // After recreation the child fragment manager has already put the previous child back in the
    // slot, and adding another would stack a second child in the same container.
    if (getChildFragmentManager().findFragmentById(R.id.ml_path_root) != null) {
      // The child screens were restored by the child fragment manager; keep them as they are.
    } else if (query.getTargetLocation() == null && !query.isCustom()) {

      // A query with no target location that is not custom cannot produce a path, so the invalid
      // screen is shown, labelled with the query's localized name.
      InvalidConfigurationFragment invalidFragment = InvalidConfigurationFragment.newInstance(query.localizedName(getContext()));
      getChildFragmentManager().beginTransaction().add(R.id.ml_path_root, invalidFragment)
              .commit();

    } else {
      // Queries with a target, and custom queries still without one, go to the list, where a
      // custom query's target can be searched for.
      PathListFragment fragment = PathListFragment.newInstance(query, document);
      getChildFragmentManager().beginTransaction().add(R.id.ml_path_root, fragment)
              .commit();
    }

    return view;
  }

  /**
   * Checks the given fragment first, then walks up through getParentFragment until it finds a
   * PathFragment; it returns null when it reaches the top without one.
   */
  public static PathFragment findFragment(Fragment fragment) {

    while (fragment != null) {
      if (fragment instanceof  PathFragment) {
        return (PathFragment) fragment;
      } else {
        fragment = fragment.getParentFragment();
      }
    }
    return null;
  }

  public void showMap() {

    // replace swaps out whatever child is showing, and the back-stack entry lets Back restore it.
    MapFragment mapFragment = MapFragment.newInstance(query, document);
    getChildFragmentManager().beginTransaction()
            .replace(R.id.ml_path_root, mapFragment)
            .addToBackStack(" -> Map").commit();

  }

  public void showStationDetails(PetrolDocument document, Station station) {
    // The document argument hides the field, so the caller's document is forwarded while the query
    // comes from this host.
    StationDetailsFragment detailsFragment = StationDetailsFragment.newInstance(document, station, query);

    getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.ml_path_root, detailsFragment)
            .addToBackStack(" -> Details")
            .commit();
  }
}
