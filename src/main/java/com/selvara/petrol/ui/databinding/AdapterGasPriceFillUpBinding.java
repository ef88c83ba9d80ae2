/*
 * Binds the adapter_gas_price_fill_up layout: a fuel name text view, a price check box, a price
 * container and a price text view. Callers inflate, which creates the tree and passes its root to
 * bind, or call bind on an existing root. Either way they get one object with direct, non-null
 * references to the four views and the LinearLayout root. The check box and container are looked
 * up with the same ID constants that AdapterGasPriceDeleteBinding uses.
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

public final class AdapterGasPriceFillUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fillUpFuelNameTextView;

  @NonNull
  public final CheckBox fillUpPriceCheckBox;

  @NonNull
  public final LinearLayout fillUpPriceContainer;

  @NonNull
  public final TextView fillUpPriceTextView;

  /**
   * Reached only from bind, after all four lookups have succeeded, so the public fields are never
   * null.
   */
  private AdapterGasPriceFillUpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fillUpFuelNameTextView, @NonNull CheckBox fillUpPriceCheckBox,
      @NonNull LinearLayout fillUpPriceContainer, @NonNull TextView fillUpPriceTextView) {
    this.rootView = rootView;
    this.fillUpFuelNameTextView = fillUpFuelNameTextView;
    this.fillUpPriceCheckBox = fillUpPriceCheckBox;
    this.fillUpPriceContainer = fillUpPriceContainer;
    this.fillUpPriceTextView = fillUpPriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGasPriceFillUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root keeps none of the layout parameters a parent would give
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGasPriceFillUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false here and the view is added afterwards so that root is the inflated
    // layout and not the parent.
    View root = inflater.inflate(R.layout.adapter_gas_price_fill_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGasPriceFillUpBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. For example, if
    // fill_up_price_container is absent, id was last set to that constant, so the exception names
    // it and fill_up_price_text_view is never searched.
    missingId: {
      id = R.id.fill_up_fuel_name_text_view;
      TextView fillUpFuelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fillUpFuelNameTextView == null) {
        break missingId;
      }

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

      id = R.id.fill_up_price_text_view;
      TextView fillUpPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (fillUpPriceTextView == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout.
      return new AdapterGasPriceFillUpBinding((LinearLayout) rootView, fillUpFuelNameTextView,
          fillUpPriceCheckBox, fillUpPriceContainer, fillUpPriceTextView);
    }
    // getResourceName turns the integer ID into a readable "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
