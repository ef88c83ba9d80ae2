/*
 * Binds the cell_autowash_featured layout: a FrameLayout root holding seven required views, which
 * are four TextViews, an ImageView, a nested FrameLayout (contentView) and a LinearLayout
 * (featuredView). Inflation always ends in bind. A layout missing any of these ids therefore fails
 * when the binding is created instead of leaving a null field to be hit later.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class CellAutowashFeaturedBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView autoWashNameTextView;

    @NonNull
    public final ImageView brandImageView;

    @NonNull
    public final TextView brandTextView;

    /**
     * Looked up by id like the other fields, unlike rootView, which is the View passed to bind
     * cast to FrameLayout; the outer frame is reached through getRoot().
     */
    @NonNull
    public final FrameLayout contentView;

    @NonNull
    public final TextView featuredSubtitle;

    @NonNull
    public final TextView featuredTitle;

    @NonNull
    public final LinearLayout featuredView;

    /**
     * Private, so bind is the only way to obtain an instance, and it calls this only after every
     * lookup returned a view.
     */
    private CellAutowashFeaturedBinding(@NonNull FrameLayout rootView,
            @NonNull TextView autoWashNameTextView, @NonNull ImageView brandImageView,
            @NonNull TextView brandTextView, @NonNull FrameLayout contentView,
            @NonNull TextView featuredSubtitle, @NonNull TextView featuredTitle,
            @NonNull LinearLayout featuredView) {
        this.rootView = rootView;
        this.autoWashNameTextView = autoWashNameTextView;
        this.brandImageView = brandImageView;
        this.brandTextView = brandTextView;
        this.contentView = contentView;
        this.featuredSubtitle = featuredSubtitle;
        this.featuredTitle = featuredTitle;
        this.featuredView = featuredView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellAutowashFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the returned root stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellAutowashFeaturedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater never attaches by itself; the parent only informs
        // the root's layout params, and addView runs only when asked.
        View root = inflater.inflate(R.layout.cell_autowash_featured, parent, false);
        // Callers passing true must also pass a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellAutowashFeaturedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The seven lookups run in alphabetical id order; the first null result breaks out of the
        // block, skipping the remaining lookups and the constructor.
        missingId: {
            id = R.id.autoWashNameTextView;
            TextView autoWashNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (autoWashNameTextView == null) {
                break missingId;
            }

            id = R.id.brandImageView;
            ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
            if (brandImageView == null) {
                break missingId;
            }

            id = R.id.brandTextView;
            TextView brandTextView = ViewBindings.findChildViewById(rootView, id);
            if (brandTextView == null) {
                break missingId;
            }

            id = R.id.contentView;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.featuredSubtitle;
            TextView featuredSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredSubtitle == null) {
                break missingId;
            }

            id = R.id.featuredTitle;
            TextView featuredTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredTitle == null) {
                break missingId;
            }

            id = R.id.featuredView;
            LinearLayout featuredView = ViewBindings.findChildViewById(rootView, id);
            if (featuredView == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view; the root cast throws
            // ClassCastException if the layout root is not a FrameLayout.
            return new CellAutowashFeaturedBinding((FrameLayout) rootView, autoWashNameTextView,
                    brandImageView, brandTextView, contentView, featuredSubtitle, featuredTitle,
                    featuredView);
        }
        // getResourceName turns the numeric id left in id into its package:type/entry name for the
        // message; e.g. a missing featuredTitle is reported after five successful lookups, using
        // the name of R.id.featuredTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
