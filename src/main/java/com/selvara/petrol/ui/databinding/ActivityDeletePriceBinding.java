/*
 * Binds the activity_delete_price layout, exposing its app bar, the gas_prices_delete_container
 * container and the toolbar. inflate builds the view and attaches it when asked, then calls bind.
 * bind fetches the three children in a fixed order. It returns a binding only when all three
 * exist, and otherwise throws a NullPointerException naming the first missing one.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.selvara.petrol.ui.R;

public final class ActivityDeletePriceBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appbar;

    public final LinearLayout gasPricesDeleteContainer;

    public final Toolbar toolbar;

    private ActivityDeletePriceBinding(LinearLayout rootView, AppBarLayout appbar,
            LinearLayout gasPricesDeleteContainer, Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.gasPricesDeleteContainer = gasPricesDeleteContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeletePriceBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and receives no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityDeletePriceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Here the parent only supplies layout params. The explicit addView below attaches the
        // root, and a null parent with attachToParent true would fail there.
        View root = inflater.inflate(R.layout.activity_delete_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeletePriceBinding bind(View rootView) {
        // The id of the view being looked up, reported if it is missing
        int id = R.id.appbar;
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appbar != null) {
            id = R.id.gas_prices_delete_container;
            LinearLayout gasPricesDeleteContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (gasPricesDeleteContainer != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The root view must be a LinearLayout, or the cast throws ClassCastException.
                    return new ActivityDeletePriceBinding((LinearLayout) rootView, appbar, gasPricesDeleteContainer,
                            toolbar);
                }
            }
        }
        // Example: if appbar and gas_prices_delete_container are found but the toolbar is missing,
        // id equals R.id.toolbar, so the message ends with the toolbar's resource name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
