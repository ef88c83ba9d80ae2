/*
 * Binds the activity_brand_picker layout, exposing the frame that hosts the brand picker fragment
 * and the toolbar. inflate creates the view, attaches it on request and passes it to bind. bind
 * looks up the frame and then the toolbar, and builds the binding only when both exist; otherwise
 * it throws a NullPointerException naming the first id not found.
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

public final class ActivityBrandPickerBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final FrameLayout activityBrandPickerFragment;

    public final Toolbar toolbar;

    private ActivityBrandPickerBinding(CoordinatorLayout rootView, FrameLayout activityBrandPickerFragment,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.activityBrandPickerFragment = activityBrandPickerFragment;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityBrandPickerBinding inflate(LayoutInflater inflater) {
        // No parent means no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    public static ActivityBrandPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout params only, and attaching is done below when asked. That path
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_brand_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBrandPickerBinding bind(View rootView) {
        // The id of the view being looked up, reported if it is missing
        int id = R.id.activity_brand_picker_fragment;
        FrameLayout activityBrandPickerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (activityBrandPickerFragment != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The root view must be a CoordinatorLayout, or the cast throws
                // ClassCastException.
                return new ActivityBrandPickerBinding((CoordinatorLayout) rootView, activityBrandPickerFragment,
                        toolbar);
            }
        }
        // Example: if the frame exists but the toolbar does not, id has moved on to R.id.toolbar,
        // so the message names the toolbar resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
