/*
 * Binds a layout whose FrameLayout root holds one required text view, washingCategoryTextView, and
 * exposes both through a typed object. inflate builds the layout and optionally attaches it, then
 * bind looks up the text view and either returns the binding or throws naming the missing id.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class AutowashDetailsOfferHeaderBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView washingCategoryTextView;

  private AutowashDetailsOfferHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView washingCategoryTextView) {
    this.rootView = rootView;
    this.washingCategoryTextView = washingCategoryTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutowashDetailsOfferHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutowashDetailsOfferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this layout's own root is returned; attachToParent triggers a
    // manual addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.autowash_details_offer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutowashDetailsOfferHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, the only way to reach the throw below is a missing
    // washingCategoryTextView.
    missingId: {
      id = R.id.washingCategoryTextView;
      TextView washingCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (washingCategoryTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new AutowashDetailsOfferHeaderBinding((FrameLayout) rootView, washingCategoryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
