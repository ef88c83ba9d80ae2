/*
 * Gives typed access to the fragment_menu layout, whose root is itself an ExpandableListView. bind
 * does no child lookup: it casts the root and stores it both as rootView and as the public
 * listView, so getRoot() and listView return the same object.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.fragment_menu. */
public final class FragmentMenuBinding implements ViewBinding {
    @NonNull
    private final ExpandableListView rootView;

    @NonNull
    public final ExpandableListView listView;

    private FragmentMenuBinding(@NonNull ExpandableListView rootView,
            @NonNull ExpandableListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ExpandableListView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false sizes the root for that parent without adding it;
        // addView attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path, so the only case checked here is a
        // null root, which throws a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an ExpandableListView throws ClassCastException here.
        ExpandableListView listView = (ExpandableListView) rootView;

        return new FragmentMenuBinding((ExpandableListView) rootView, listView);
    }
}
