/*
 * Binds the brand_picker_card layout, a LinearLayout root holding one required ImageView. inflate
 * creates the layout and delegates to bind, and bind throws a NullPointerException with the ID
 * name if the image view is absent.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class BrandPickerCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brandPickerCardImageView;

  private BrandPickerCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView brandPickerCardImageView) {
    this.rootView = rootView;
    this.brandPickerCardImageView = brandPickerCardImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandPickerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandPickerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below, so attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.brand_picker_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandPickerCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // With a single child, the only break carries R.id.brand_picker_card_image_view to the throw.
    missingId: {
      id = R.id.brand_picker_card_image_view;
      ImageView brandPickerCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandPickerCardImageView == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout, else ClassCastException.
      return new BrandPickerCardBinding((LinearLayout) rootView, brandPickerCardImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
