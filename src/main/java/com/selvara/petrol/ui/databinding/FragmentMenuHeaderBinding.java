/*
 * Gives typed access to the fragment_menu_header layout, a LinearLayout root holding a
 * RoundedImageView from the app's common package, a TextView and an AppCompatButton. Both inflate
 * overloads end in bind, which finds the three children by id and builds the instance only if all
 * are present, so each public field is non-null once constructed.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.RoundedImageView;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.fragment_menu_header. */
public final class FragmentMenuHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView menuHeaderAvatarImageView;

    @NonNull
    public final TextView menuHeaderNearbyUsersDescriptionTextview;

    @NonNull
    public final AppCompatButton userNameBtn;

    private FragmentMenuHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView menuHeaderAvatarImageView,
            @NonNull TextView menuHeaderNearbyUsersDescriptionTextview,
            @NonNull AppCompatButton userNameBtn) {
        this.rootView = rootView;
        this.menuHeaderAvatarImageView = menuHeaderAvatarImageView;
        this.menuHeaderNearbyUsersDescriptionTextview = menuHeaderNearbyUsersDescriptionTextview;
        this.userNameBtn = userNameBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root for that parent without
        // adding it; addView then attaches only on request, and a true attachToParent with a null
        // parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuHeaderBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up; a null result breaks out with id still on that
        // child, so the error names the first missing child and later ones are not searched.
        int id;
        missingId: {
            // The view with this id must be a RoundedImageView or a subclass; any other type
            // throws ClassCastException instead of the missing-view error.
            id = R.id.menu_header_avatar_image_view;
            RoundedImageView menuHeaderAvatarImageView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuHeaderAvatarImageView == null) {
                break missingId;
            }

            id = R.id.menu_header_nearby_users_description_textview;
            TextView menuHeaderNearbyUsersDescriptionTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuHeaderNearbyUsersDescriptionTextview == null) {
                break missingId;
            }

            id = R.id.user_name_btn;
            AppCompatButton userNameBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (userNameBtn == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException.
            return new FragmentMenuHeaderBinding((LinearLayout) rootView,
                    menuHeaderAvatarImageView, menuHeaderNearbyUsersDescriptionTextview,
                    userNameBtn);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
