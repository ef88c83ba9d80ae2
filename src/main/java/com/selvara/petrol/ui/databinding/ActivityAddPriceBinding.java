/*
 * Binds the activity_add_price layout, exposing its app bar, the gas_prices_add_container
 * container and the toolbar as public fields. inflate creates the view and hands it to bind. bind
 * checks each required child in turn, and either builds the binding or throws naming the first
 * view it could not find.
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

public final class ActivityAddPriceBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appbar;

    public final LinearLayout gasPricesAddContainer;

    public final Toolbar toolbar;

    private ActivityAddPriceBinding(LinearLayout rootView, AppBarLayout appbar, LinearLayout gasPricesAddContainer,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.gasPricesAddContainer = gasPricesAddContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddPriceBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityAddPriceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens on the next lines, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_add_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAddPriceBinding bind(View rootView) {
        // The id of the view being looked up, reported if it is missing
        int id = R.id.appbar;
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appbar != null) {
            id = R.id.gas_prices_add_container;
            LinearLayout gasPricesAddContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (gasPricesAddContainer != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The root itself must be a LinearLayout, or the cast throws
                    // ClassCastException.
                    return new ActivityAddPriceBinding((LinearLayout) rootView, appbar, gasPricesAddContainer, toolbar);
                }
            }
        }
        // Example: if appbar is found but gas_prices_add_container is not, id still holds that
        // container's id, so the message ends with its full resource name in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
