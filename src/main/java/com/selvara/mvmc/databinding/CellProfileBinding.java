/*
 * Binds the cell_profile layout, whose LinearLayout root holds two AppCompatButtons, an ImageView
 * and a TextView. The inflate overloads feed the inflated root to bind, which returns the binding
 * only when all four are present and otherwise throws with the missing id's name.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class CellProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names are the camel-case form of the layout ids, so actionBtn comes from
     * R.id.action_btn and deleteAccountBtn from R.id.delete_account_btn.
     */
    @NonNull
    public final AppCompatButton actionBtn;

    @NonNull
    public final AppCompatButton deleteAccountBtn;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private CellProfileBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton actionBtn,
            @NonNull AppCompatButton deleteAccountBtn, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.deleteAccountBtn = deleteAccountBtn;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_profile, parent, false);
        // Only a non-null parent can be attached to; true with null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellProfileBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The first missing id ends the block: with only imageView absent, action_btn and
        // delete_account_btn are found, the third lookup breaks out and the message names
        // R.id.imageView.
        missingId: {
            id = R.id.action_btn;
            AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBtn == null) {
                break missingId;
            }

            id = R.id.delete_account_btn;
            AppCompatButton deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountBtn == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Requires a LinearLayout root, otherwise the cast throws ClassCastException.
            return new CellProfileBinding((LinearLayout) rootView, actionBtn, deleteAccountBtn,
                    imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
