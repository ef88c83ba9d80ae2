/*
 * Gives typed access to the fragment_map layout, a RelativeLayout root holding map controls: a
 * center-on-me button, satellite and vector map buttons, a menu button, a back button, an error
 * TextView, a gas type family RadioGroup and a MapWrapperLayout from the app's station map
 * package. Both inflate overloads end in bind, which finds all eight children by id and passes
 * them with the root to the private constructor. If any child is absent, bind throws and no
 * instance is created, so every public field is non-null on a built instance.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.station.map.MapWrapperLayout;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.fragment_map. */
public final class FragmentMapBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton centerOnMeButton;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button fragmentMapBackBtn;

    @NonNull
    public final RadioGroup gasTypeFamilyRadioGroup;

    @NonNull
    public final Button mapMenuButton;

    @NonNull
    public final ImageButton satelliteMapButton;

    @NonNull
    public final MapWrapperLayout touchableLayout;

    @NonNull
    public final ImageButton vectorMapButton;

    /**
     * Only bind calls this private constructor; it stores the eight views and the root as given,
     * relying on bind for their presence.
     */
    private FragmentMapBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton centerOnMeButton, @NonNull TextView errorMessage,
            @NonNull Button fragmentMapBackBtn, @NonNull RadioGroup gasTypeFamilyRadioGroup,
            @NonNull Button mapMenuButton, @NonNull ImageButton satelliteMapButton,
            @NonNull MapWrapperLayout touchableLayout, @NonNull ImageButton vectorMapButton) {
        this.rootView = rootView;
        this.centerOnMeButton = centerOnMeButton;
        this.errorMessage = errorMessage;
        this.fragmentMapBackBtn = fragmentMapBackBtn;
        this.gasTypeFamilyRadioGroup = gasTypeFamilyRadioGroup;
        this.mapMenuButton = mapMenuButton;
        this.satelliteMapButton = satelliteMapButton;
        this.touchableLayout = touchableLayout;
        this.vectorMapButton = vectorMapButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root for that parent without
        // adding it; addView then attaches only on request, and a true attachToParent with a null
        // parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it still names the child that
        // was missing.
        int id;
        missingId: {
            // Lookups follow field-name order and stop at the first miss; if error_message and
            // vector_map_button are both absent, the break happens at error_message, which the
            // error names, and vector_map_button is never searched.
            id = R.id.center_on_me_button;
            ImageButton centerOnMeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (centerOnMeButton == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.fragment_map_back_btn;
            Button fragmentMapBackBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (fragmentMapBackBtn == null) {
                break missingId;
            }

            id = R.id.gas_type_family_radio_group;
            RadioGroup gasTypeFamilyRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (gasTypeFamilyRadioGroup == null) {
                break missingId;
            }

            id = R.id.map_menu_button;
            Button mapMenuButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (mapMenuButton == null) {
                break missingId;
            }

            id = R.id.satellite_map_button;
            ImageButton satelliteMapButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (satelliteMapButton == null) {
                break missingId;
            }

            // The one cast to the app's own view type: the view with this id must be a
            // MapWrapperLayout or a subclass, or ClassCastException is thrown here instead of the
            // missing-view error.
            id = R.id.touchable_layout;
            MapWrapperLayout touchableLayout = (MapWrapperLayout) ViewBindings.findChildViewById(rootView, id);
            if (touchableLayout == null) {
                break missingId;
            }

            id = R.id.vector_map_button;
            ImageButton vectorMapButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (vectorMapButton == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of another type throws
            // ClassCastException.
            return new FragmentMapBinding((RelativeLayout) rootView, centerOnMeButton, errorMessage,
                    fragmentMapBackBtn, gasTypeFamilyRadioGroup, mapMenuButton, satelliteMapButton,
                    touchableLayout, vectorMapButton);
        }
        // Reached only through a break; the numeric id becomes its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
