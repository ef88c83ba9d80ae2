/*
 * Acts as the container for the nearby screen. It shows a station list in its child area and swaps
 * that area for a map or for one station's details, pushing each swap onto the child back stack so
 * that Back returns to the list. It builds one default nearest-neighbour query and passes it,
 * together with the document from its arguments, to every child it creates. Descendant fragments
 * locate it through findFragment so they can ask for those swaps.
 */
package com.selvara.petrol.drabefen.ui.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.ui.MapFragment;
import com.selvara.petrol.drabefen.ui.details.StationDetailsFragment;
import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.QueryManager;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.precondition.AssertUtils;

/**
 * Use the {@link NearbyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class NearbyFragment extends Fragment {

    private static final String ARG_DOCUMENT = "document";

    private KNNQuery knnQuery;
    private PetrolDocument document;
    private NearbyListFragment listFragment;

    public static NearbyFragment newInstance(PetrolDocument document) {
        NearbyFragment fragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    public NearbyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knnQuery = QueryManager.getInstance().getDefaultKNNQuery();
        // The document must come through newInstance; without it the precondition fails during
        // creation.
        document = getArguments().getParcelable(ARG_DOCUMENT);
        AssertUtils.precondition(document != null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_nearby, container, false);
        // After recreation the child manager has already restored its fragments, so the list is
        // added only when the area is empty; this prevents a second copy. In that case
        // listFragment stays null.
        if (getChildFragmentManager().findFragmentById(R.id.ml_nearby) == null) {
            listFragment = NearbyListFragment.newInstance(knnQuery, document);
            getChildFragmentManager().beginTransaction().add(R.id.ml_nearby, listFragment).commit();
        }
        return view;
    }

    /**
     * Walks up from the given fragment through its parents, starting with the fragment itself, and
     * returns the first NearbyFragment it finds, or null if there is none.
     */
    public static NearbyFragment findFragment(Fragment fragment){
        Fragment parent = fragment;
        while(parent != null){
            if (NearbyFragment.class.isInstance(parent)){
                return (NearbyFragment) parent;
            }
            parent = parent.getParentFragment();
        }
        return null;
    }

    public void showMap(){
        final MapFragment mapFragment = MapFragment.newInstance(knnQuery, document);
        // Uses replace with a back stack entry, so Back pops the map and brings the list back into
        // the same area.
        getChildFragmentManager().beginTransaction().replace(R.id.ml_nearby, mapFragment).addToBackStack(" -> Map").commit();
    }

    public void showStationDetails(PetrolDocument document, Station station){
        StationDetailsFragment fragment = StationDetailsFragment.newInstance(document, station, knnQuery);
        getChildFragmentManager().beginTransaction().replace(R.id.ml_nearby, fragment).addToBackStack(" -> Details").commit();
    }

}
