/*
 * Holds ready references to the check box, inner container and name text view of the
 * adapter_gas_price_delete layout, so callers need no repeated view lookups. Callers either call
 * inflate, which builds the view tree and hands its root to bind, or call bind on a root they
 * already have. Both paths end in the private constructor and return an object whose getRoot gives
 * back that LinearLayout root. bind never builds a partial object: if any of the three views is
 * absent it throws, naming the first missing ID.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class AdapterGasPriceDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox fillUpPriceCheckBox;

  @NonNull
  public final LinearLayout fillUpPriceContainer;

  @NonNull
  public final TextView gasNameTextView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private AdapterGasPriceDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox fillUpPriceCheckBox, @NonNull LinearLayout fillUpPriceContainer,
      @NonNull TextView gasNameTextView) {
    this.rootView = rootView;
    this.fillUpPriceCheckBox = fillUpPriceCheckBox;
    this.fillUpPriceContainer = fillUpPriceContainer;
    this.gasNameTextView = gasNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGasPriceDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is attached nowhere and takes no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGasPriceDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root, because
    // LayoutInflater returns the parent when it attaches. The parent is still passed so the root
    // gets layout parameters from it. Passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_gas_price_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGasPriceDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fill_up_price_check_box;
      CheckBox fillUpPriceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fillUpPriceCheckBox == null) {
        break missingId;
      }

      id = R.id.fill_up_price_container;
      LinearLayout fillUpPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fillUpPriceContainer == null) {
        break missingId;
      }

      id = R.id.gas_name_text_view;
      TextView gasNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasNameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout, so only the root of
      // this layout type is accepted.
      return new AdapterGasPriceDeleteBinding((LinearLayout) rootView, fillUpPriceCheckBox,
          fillUpPriceContainer, gasNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
