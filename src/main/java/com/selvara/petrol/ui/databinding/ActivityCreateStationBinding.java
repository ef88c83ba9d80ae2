/*
 * Binds the activity_create_station layout, exposing the frame that holds the station creation
 * fragment and the toolbar. inflate creates the view and optionally adds it to a parent before
 * binding. bind requires both children: it looks them up in order and throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class ActivityCreateStationBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final FrameLayout createStationFragmentContainer;

    public final Toolbar toolbar;

    private ActivityCreateStationBinding(CoordinatorLayout rootView, FrameLayout createStationFragmentContainer,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.createStationFragmentContainer = createStationFragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityCreateStationBinding inflate(LayoutInflater inflater) {
        // Without a parent the root is neither given parent layout params nor attached.
        return inflate(inflater, null, false);
    }

    public static ActivityCreateStationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent and false only borrows its layout params. The addView below
        // does the attaching, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_create_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCreateStationBinding bind(View rootView) {
        // The id of the view being looked up, reported if it is missing
        int id = R.id.create_station_fragment_container;
        FrameLayout createStationFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (createStationFragmentContainer != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // A root view that is not a CoordinatorLayout makes this cast throw
                // ClassCastException.
                return new ActivityCreateStationBinding((CoordinatorLayout) rootView, createStationFragmentContainer,
                        toolbar);
            }
        }
        // Example: when create_station_fragment_container is absent, id still equals that
        // container's id, so the container is named rather than the toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
