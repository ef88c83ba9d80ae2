/*
 * Gives typed access to the fragment_knnmenu layout, a LinearLayout root holding three RadioGroups
 * and two RadioButtons. Both inflate overloads end in bind, which finds the five children by id in
 * turn and builds the instance only when all are present, so every public field is non-null. Each
 * button and group is looked up from the root on its own, so the binding keeps no record of which
 * group a button sits in.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.fragment_knnmenu. */
public final class FragmentKnnmenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton knnMenuCheapestBtn;

    @NonNull
    public final RadioGroup knnMenuDistance;

    @NonNull
    public final RadioGroup knnMenuGasTypeFamilies;

    @NonNull
    public final RadioButton knnMenuNearestBtn;

    @NonNull
    public final RadioGroup knnMenuSortBy;

    /**
     * Only bind calls this private constructor; it stores the views with no checks, relying on
     * bind having found each one.
     */
    private FragmentKnnmenuBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton knnMenuCheapestBtn, @NonNull RadioGroup knnMenuDistance,
            @NonNull RadioGroup knnMenuGasTypeFamilies, @NonNull RadioButton knnMenuNearestBtn,
            @NonNull RadioGroup knnMenuSortBy) {
        this.rootView = rootView;
        this.knnMenuCheapestBtn = knnMenuCheapestBtn;
        this.knnMenuDistance = knnMenuDistance;
        this.knnMenuGasTypeFamilies = knnMenuGasTypeFamilies;
        this.knnMenuNearestBtn = knnMenuNearestBtn;
        this.knnMenuSortBy = knnMenuSortBy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKnnmenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKnnmenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root for that parent without
        // adding it; addView then attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_knnmenu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKnnmenuBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it still names the child that
        // was not found and the message below reports it.
        int id;
        missingId: {
            // Lookups run in field-name order and stop at the first miss: if both
            // knn_menu_distance and knn_menu_sort_by are absent, the break happens at
            // knn_menu_distance, which the error names, and knn_menu_sort_by is never searched.
            id = R.id.knn_menu_cheapest_btn;
            RadioButton knnMenuCheapestBtn = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (knnMenuCheapestBtn == null) {
                break missingId;
            }

            id = R.id.knn_menu_distance;
            RadioGroup knnMenuDistance = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (knnMenuDistance == null) {
                break missingId;
            }

            id = R.id.knn_menu_gas_type_families;
            RadioGroup knnMenuGasTypeFamilies = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (knnMenuGasTypeFamilies == null) {
                break missingId;
            }

            id = R.id.knn_menu_nearest_btn;
            RadioButton knnMenuNearestBtn = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (knnMenuNearestBtn == null) {
                break missingId;
            }

            id = R.id.knn_menu_sort_by;
            RadioGroup knnMenuSortBy = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (knnMenuSortBy == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            return new FragmentKnnmenuBinding((LinearLayout) rootView, knnMenuCheapestBtn,
                    knnMenuDistance, knnMenuGasTypeFamilies, knnMenuNearestBtn, knnMenuSortBy);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
