/*
 * Hosts the nearby flow in the child container R.id.ml_nearby. It starts with the station list and
 * replaces it with the map or with a station's details, pushing each switch onto the back stack.
 * The document arrives through the fragment arguments, and the KNN query is the default one from
 * QueryManager, taken on each onCreate. Child fragments find this host through findFragment, which
 * walks up their parent chain.
 */
package com.selvara.petrol.dacia.ui.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvara.petrol.dacia.R;
import com.selvara.petrol.dacia.ui.MapFragment;
import com.selvara.petrol.dacia.ui.details.StationDetailsFragment;
import com.selvara.petrol.query.KNNQuery;
import com.selvara.petrol.query.QueryManager;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.Station;
import com.selvara.precondition.AssertUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NearbyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class NearbyFragment extends Fragment {
    private static final String ARG_DOCUMENT = "document";

    private PetrolDocument document;
    private NearbyListFragment listFragment;
    private KNNQuery knnQuery;


    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     * @return A new instance of fragment NearbyFragment.
     */
    @NonNull
    public static NearbyFragment newInstance(@NonNull PetrolDocument document) {
        // The document travels as a Parcelable argument, so it survives the fragment being
        // recreated.
        NearbyFragment fragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT, document);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knnQuery = QueryManager.getInstance().getDefaultKNNQuery();
        // The precondition fails when no document was passed in the arguments.
        document = getArguments().getParcelable(ARG_DOCUMENT);
        AssertUtils.precondition(document != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_ml_nearby, container, false);
        // After recreation the child manager restores whatever held the container. A restored list
        // is reused rather than added a second time. If the map or the details fragment is there
        // instead, nothing is added and listFragment stays unset.
        final Fragment existing = getChildFragmentManager().findFragmentById(R.id.ml_nearby);
        if (existing instanceof NearbyListFragment) {
            listFragment = (NearbyListFragment) existing;
        } else if (existing == null) {
            listFragment = NearbyListFragment.newInstance(knnQuery, document);
            getChildFragmentManager().beginTransaction().add(R.id.ml_nearby, listFragment).commit();
        }
        return v;
    }

    @Nullable
    public static NearbyFragment findFragment(final @Nullable Fragment fragment) {
        // Checks the given fragment first and then each ancestor in turn, and returns null when
        // none is a NearbyFragment or when null is passed.
        Fragment parentFragment = fragment;
        while(parentFragment != null) {
            if (parentFragment instanceof NearbyFragment) {
                return (NearbyFragment) parentFragment;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return null;
    }


    public void showMap() {
        // The map gets the same KNN query and document as the list, so both show the same search.
        final MapFragment fragment = MapFragment.newInstance(knnQuery, document);
        // Because the transaction goes on the back stack, pressing back restores the list in the
        // container.
        getChildFragmentManager().beginTransaction().replace(R.id.ml_nearby, fragment).addToBackStack(" -> Map").commit();
    }

    public void showStationDetails(PetrolDocument document, Station station) {
        // The document given here, not the stored one, is passed on to the details screen.
        StationDetailsFragment fragment = StationDetailsFragment.newInstance(document, station, knnQuery);
        getChildFragmentManager().beginTransaction().replace(R.id.ml_nearby, fragment).addToBackStack(" -> Details").commit();
    }
}
