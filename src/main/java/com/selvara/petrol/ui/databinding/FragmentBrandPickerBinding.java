/*
 * Gives typed access to the fragment_brand_picker layout, a LinearLayout root holding one
 * RecyclerView. Both inflate overloads end in bind, which looks the RecyclerView up by id and
 * builds the instance only when it is found, so the field is never null.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.fragment_brand_picker. */
public final class FragmentBrandPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView brandPickerRecyclerview;

    private FragmentBrandPickerBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView brandPickerRecyclerview) {
        this.rootView = rootView;
        this.brandPickerRecyclerview = brandPickerRecyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrandPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrandPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout parameters for it
        // without adding the view; addView then attaches only on request and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_brand_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrandPickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The single required lookup; if it returns null the break skips the constructor and
            // the error names this id.
            id = R.id.brand_picker_recyclerview;
            RecyclerView brandPickerRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (brandPickerRecyclerview == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a root of any other type throws
            // ClassCastException rather than the missing-view error.
            return new FragmentBrandPickerBinding((LinearLayout) rootView,
                    brandPickerRecyclerview);
        }
        // Reached only through the break above; the numeric id becomes its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
