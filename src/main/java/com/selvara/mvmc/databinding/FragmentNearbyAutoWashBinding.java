/*
 * Binds the fragment_nearby_auto_wash layout and exposes twelve view references: an AppBarLayout,
 * a RecyclerViewHeader, a CoordinatorLayout, a MapsWrapperView, a FrameLayout container, a
 * TextView, a ProgressBar, a RecyclerView, a SwipeRefreshLayout, a TabLayout, a Toolbar, and the
 * ConstraintLayout root itself. Eleven of them are looked up by id in bind. The twelfth,
 * constraintLayout, is the root cast directly, so it is the same object getRoot() returns. As in
 * the other bindings, the inflate overloads funnel into bind, which throws naming the first
 * missing id.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvara.mvmc.R;
import com.selvara.mvmc.utils.MapsWrapperView;

public final class FragmentNearbyAutoWashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final RecyclerViewHeader blankHeaderView;

    /**
     * Same object as rootView: bind casts the root itself instead of looking it up by id.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final MapsWrapperView mapFrame;

    @NonNull
    public final FrameLayout nearbyAutoWashKangarooFragmentContainer;

    @NonNull
    public final TextView noDataView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; bind calls it only after all eleven lookups succeeded, so every field is non-null.
     */
    private FragmentNearbyAutoWashBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull RecyclerViewHeader blankHeaderView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull MapsWrapperView mapFrame,
            @NonNull FrameLayout nearbyAutoWashKangarooFragmentContainer,
            @NonNull TextView noDataView, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.blankHeaderView = blankHeaderView;
        this.constraintLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.mapFrame = mapFrame;
        this.nearbyAutoWashKangarooFragmentContainer = nearbyAutoWashKangarooFragmentContainer;
        this.noDataView = noDataView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNearbyAutoWashBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNearbyAutoWashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; the parent, when given, only informs the
        // root's layout params.
        View root = inflater.inflate(R.layout.fragment_nearby_auto_wash, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNearbyAutoWashBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out with id holding the id just searched for; only when all
        // eleven succeed is the binding constructed.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.blankHeaderView;
            RecyclerViewHeader blankHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (blankHeaderView == null) {
                break missingId;
            }

            // This cast sits between the second and third lookups: a missing appbar or
            // blankHeaderView is still reported first, but a non-ConstraintLayout root then throws
            // ClassCastException before any later view is checked.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.mapFrame;
            MapsWrapperView mapFrame = ViewBindings.findChildViewById(rootView, id);
            if (mapFrame == null) {
                break missingId;
            }

            // Field names are camel-case forms of the ids, so this snake_case id maps to
            // nearbyAutoWashKangarooFragmentContainer.
            id = R.id.nearby_auto_wash_kangaroo_fragment_container;
            FrameLayout nearbyAutoWashKangarooFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (nearbyAutoWashKangarooFragmentContainer == null) {
                break missingId;
            }

            id = R.id.noDataView;
            TextView noDataView = ViewBindings.findChildViewById(rootView, id);
            if (noDataView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // constraintLayout is passed twice, as the root and as its own field, which is why the
            // two are the same instance.
            return new FragmentNearbyAutoWashBinding(constraintLayout, appbar, blankHeaderView,
                    constraintLayout, coordinatorLayout, mapFrame,
                    nearbyAutoWashKangarooFragmentContainer, noDataView, progressBar, recyclerView,
                    swipeRefreshLayout, tabLayout, toolbar);
        }
        // Example: if only tabLayout is missing, the tenth lookup breaks out and the message
        // carries the resource name of R.id.tabLayout; toolbar is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
