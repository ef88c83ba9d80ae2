/*
 * Exposes the five child views of the cell_autowash_delivery layout, which has a LinearLayout
 * root, as final typed fields. inflate builds the layout and sends the root to bind; bind may also
 * be used alone on an existing root. bind checks the children in declaration order and throws a
 * NullPointerException naming the first missing ID, so a returned binding never holds a null view.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class CellAutowashDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoWashNameTextView;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView expirationDaysTextView;

  @NonNull
  public final TextView programTextView;

  private CellAutowashDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoWashNameTextView, @NonNull ImageView brandImageView,
      @NonNull TextView codeTextView, @NonNull TextView expirationDaysTextView,
      @NonNull TextView programTextView) {
    this.rootView = rootView;
    this.autoWashNameTextView = autoWashNameTextView;
    this.brandImageView = brandImageView;
    this.codeTextView = codeTextView;
    this.expirationDaysTextView = expirationDaysTextView;
    this.programTextView = programTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAutowashDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAutowashDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only shapes the layout params; the addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_autowash_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAutowashDeliveryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any break carries the last ID assigned. If codeTextView is absent, for instance,
    // autoWashNameTextView and brand_image_view were found first, and R.id.codeTextView is what
    // gets reported.
    missingId: {
      id = R.id.autoWashNameTextView;
      TextView autoWashNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashNameTextView == null) {
        break missingId;
      }

      // This ID also appears in other bindings; each lookup stays under the rootView passed in, so
      // the same ID in another layout does not interfere.
      id = R.id.brand_image_view;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.expirationDaysTextView;
      TextView expirationDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationDaysTextView == null) {
        break missingId;
      }

      id = R.id.programTextView;
      TextView programTextView = ViewBindings.findChildViewById(rootView, id);
      if (programTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new CellAutowashDeliveryBinding((LinearLayout) rootView, autoWashNameTextView,
          brandImageView, codeTextView, expirationDaysTextView, programTextView);
    }
    // Only reachable by break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
