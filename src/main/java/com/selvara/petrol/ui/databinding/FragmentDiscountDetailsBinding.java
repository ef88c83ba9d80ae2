/*
 * Gives typed access to the fragment_discount_details layout, a LinearLayout root holding one
 * TextView. Both inflate overloads end in bind, which looks the TextView up by id and builds the
 * instance only when it is found, so the public field is never null.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.fragment_discount_details. */
public final class FragmentDiscountDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView discountDetailsTextView;

    private FragmentDiscountDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView discountDetailsTextView) {
        this.rootView = rootView;
        this.discountDetailsTextView = discountDetailsTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiscountDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root for that parent without
        // adding it; addView then attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_discount_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscountDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The single required lookup; if it returns null the break skips the constructor and
            // the error names this id.
            id = R.id.discount_details_text_view;
            TextView discountDetailsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountDetailsTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            return new FragmentDiscountDetailsBinding((LinearLayout) rootView,
                    discountDetailsTextView);
        }
        // Reached only through the break; the numeric id becomes its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
