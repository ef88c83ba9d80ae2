/*
 * Holds typed references to the five child views of the cell_autowash_details_offer layout: four
 * TextViews and an AppCompatButton under a FrameLayout root. Both inflate overloads inflate that
 * layout and hand the new root to bind. bind looks each view up by id and either builds the
 * binding or throws, naming the first id it could not find. Once built, callers read the public
 * fields and use getRoot() as the view to display.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class CellAutowashDetailsOfferBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView discountTextView;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final TextView productDescriptionTextView;

    @NonNull
    public final TextView productNameTextView;

    @NonNull
    public final AppCompatButton purchaseButton;

    private CellAutowashDetailsOfferBinding(@NonNull FrameLayout rootView,
            @NonNull TextView discountTextView, @NonNull TextView priceTextView,
            @NonNull TextView productDescriptionTextView, @NonNull TextView productNameTextView,
            @NonNull AppCompatButton purchaseButton) {
        this.rootView = rootView;
        this.discountTextView = discountTextView;
        this.priceTextView = priceTextView;
        this.productDescriptionTextView = productDescriptionTextView;
        this.productNameTextView = productNameTextView;
        this.purchaseButton = purchaseButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellAutowashDetailsOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build the root's layout params from,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellAutowashDetailsOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.cell_autowash_details_offer, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView, so that
        // combination needs a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellAutowashDetailsOfferBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block with id still set to the id that
        // failed; only a full pass through all five lookups reaches the return.
        missingId: {
            id = R.id.discountTextView;
            TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
            if (discountTextView == null) {
                break missingId;
            }

            id = R.id.priceTextView;
            TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.productDescriptionTextView;
            TextView productDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (productDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.productNameTextView;
            TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (productNameTextView == null) {
                break missingId;
            }

            id = R.id.purchaseButton;
            AppCompatButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here, after all lookups have passed.
            return new CellAutowashDetailsOfferBinding((FrameLayout) rootView, discountTextView,
                    priceTextView, productDescriptionTextView, productNameTextView, purchaseButton);
        }
        // Example: if priceTextView is absent, the block exits after the second lookup and the
        // message carries the full resource name of R.id.priceTextView, even when later views are
        // missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
