/*
 * Gives typed access to the fragment_create_station layout, a ScrollView root holding an address
 * TextView, brand and photo image views, a highway switch, a take-picture button, a map container
 * and LinearLayout blocks for edit, error, loading, gas prices and services. Both inflate
 * overloads end in bind, which looks up the children one by one and passes them all to the private
 * constructor, so every public field is set and non-null. The root is reachable twice, through
 * getRoot and through createStationScrollView, and both refer to the same ScrollView object.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.fragment_create_station. */
public final class FragmentCreateStationBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView createStationAddress;

    @NonNull
    public final ImageButton createStationBrandImageView;

    @NonNull
    public final LinearLayout createStationEditBlock;

    @NonNull
    public final LinearLayout createStationErrorBlock;

    @NonNull
    public final LinearLayout createStationGasPrices;

    @NonNull
    public final SwitchCompat createStationHighwaySwitch;

    @NonNull
    public final ImageView createStationImageView;

    @NonNull
    public final LinearLayout createStationLoadingBlock;

    @NonNull
    public final FrameLayout createStationMapContainer;

    /**
     * Same object as rootView: bind assigns the root here instead of searching for a child.
     */
    @NonNull
    public final ScrollView createStationScrollView;

    @NonNull
    public final LinearLayout createStationServices;

    @NonNull
    public final Button createStationTakePictureBtn;

    /**
     * Only bind calls this private constructor; it stores the views as given with no checks of its
     * own, so the non-null guarantee rests on bind's lookups.
     */
    private FragmentCreateStationBinding(@NonNull ScrollView rootView,
            @NonNull TextView createStationAddress,
            @NonNull ImageButton createStationBrandImageView,
            @NonNull LinearLayout createStationEditBlock,
            @NonNull LinearLayout createStationErrorBlock,
            @NonNull LinearLayout createStationGasPrices,
            @NonNull SwitchCompat createStationHighwaySwitch,
            @NonNull ImageView createStationImageView,
            @NonNull LinearLayout createStationLoadingBlock,
            @NonNull FrameLayout createStationMapContainer,
            @NonNull ScrollView createStationScrollView, @NonNull LinearLayout createStationServices,
            @NonNull Button createStationTakePictureBtn) {
        this.rootView = rootView;
        this.createStationAddress = createStationAddress;
        this.createStationBrandImageView = createStationBrandImageView;
        this.createStationEditBlock = createStationEditBlock;
        this.createStationErrorBlock = createStationErrorBlock;
        this.createStationGasPrices = createStationGasPrices;
        this.createStationHighwaySwitch = createStationHighwaySwitch;
        this.createStationImageView = createStationImageView;
        this.createStationLoadingBlock = createStationLoadingBlock;
        this.createStationMapContainer = createStationMapContainer;
        this.createStationScrollView = createStationScrollView;
        this.createStationServices = createStationServices;
        this.createStationTakePictureBtn = createStationTakePictureBtn;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreateStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreateStationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the inflated root layout parameters from the
        // parent without adding it; attaching is done below only on request.
        View root = inflater.inflate(R.layout.fragment_create_station, parent, false);
        // A true attachToParent with a null parent fails with a NullPointerException at addView;
        // otherwise addView appends the root as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateStationBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up; a null lookup breaks out with id still on that
        // child, so the error names the first missing child and the later ones are never searched.
        int id;
        missingId: {
            // Lookups run in field-name order, and each cast assumes the view with that id has the
            // declared type; a view of another type throws ClassCastException instead of the
            // missing-view error.
            id = R.id.create_station_address;
            TextView createStationAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (createStationAddress == null) {
                break missingId;
            }

            id = R.id.create_station_brand_image_view;
            ImageButton createStationBrandImageView = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (createStationBrandImageView == null) {
                break missingId;
            }

            id = R.id.create_station_edit_block;
            LinearLayout createStationEditBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (createStationEditBlock == null) {
                break missingId;
            }

            id = R.id.create_station_error_block;
            LinearLayout createStationErrorBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (createStationErrorBlock == null) {
                break missingId;
            }

            id = R.id.create_station_gas_prices;
            LinearLayout createStationGasPrices = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (createStationGasPrices == null) {
                break missingId;
            }

            id = R.id.create_station_highway_switch;
            SwitchCompat createStationHighwaySwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (createStationHighwaySwitch == null) {
                break missingId;
            }

            id = R.id.create_station_image_view;
            ImageView createStationImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (createStationImageView == null) {
                break missingId;
            }

            id = R.id.create_station_loading_block;
            LinearLayout createStationLoadingBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (createStationLoadingBlock == null) {
                break missingId;
            }

            id = R.id.create_station_map_container;
            FrameLayout createStationMapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (createStationMapContainer == null) {
                break missingId;
            }

            // No lookup here, so id is left unchanged; if the services lookup below fails, id has
            // already been reassigned and the message still names the services id.
            ScrollView createStationScrollView = (ScrollView) rootView;

            id = R.id.create_station_services;
            LinearLayout createStationServices = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (createStationServices == null) {
                break missingId;
            }

            id = R.id.create_station_take_picture_btn;
            Button createStationTakePictureBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (createStationTakePictureBtn == null) {
                break missingId;
            }

            // rootView is cast again here, so getRoot() and createStationScrollView return the
            // same reference.
            return new FragmentCreateStationBinding((ScrollView) rootView, createStationAddress,
                    createStationBrandImageView, createStationEditBlock, createStationErrorBlock,
                    createStationGasPrices, createStationHighwaySwitch, createStationImageView,
                    createStationLoadingBlock, createStationMapContainer, createStationScrollView,
                    createStationServices, createStationTakePictureBtn);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
