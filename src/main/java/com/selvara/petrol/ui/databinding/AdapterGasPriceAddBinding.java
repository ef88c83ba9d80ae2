/*
 * Binds a gas-price entry row rooted in a LinearLayout. The row holds a checkbox, an input field,
 * a name label and an inner container. The inflate methods inflate the layout and call bind. bind
 * checks the four ids in order and builds the object only when all are present; otherwise it
 * throws, naming the first missing one.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class AdapterGasPriceAddBinding implements ViewBinding {
  /**
   * The row root. addPriceContainer is a separate LinearLayout found by id inside it, not the root
   * itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox addPriceCheckBox;

  @NonNull
  public final LinearLayout addPriceContainer;

  @NonNull
  public final EditText addPriceEditText;

  @NonNull
  public final TextView gasNameTextView;

  /**
   * The constructor is private, so every instance comes from bind with views already null-checked.
   */
  private AdapterGasPriceAddBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox addPriceCheckBox, @NonNull LinearLayout addPriceContainer,
      @NonNull EditText addPriceEditText, @NonNull TextView gasNameTextView) {
    this.rootView = rootView;
    this.addPriceCheckBox = addPriceCheckBox;
    this.addPriceContainer = addPriceContainer;
    this.addPriceEditText = addPriceEditText;
    this.gasNameTextView = gasNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGasPriceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGasPriceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies LayoutParams.
    // Attaching is done by the addView below.
    View root = inflater.inflate(R.layout.adapter_gas_price_add, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGasPriceAddBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      // The checkbox is looked up first. If both it and the edit text are missing,
      // add_price_check_box is the id reported.
      id = R.id.add_price_check_box;
      CheckBox addPriceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (addPriceCheckBox == null) {
        break missingId;
      }

      id = R.id.add_price_container;
      LinearLayout addPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPriceContainer == null) {
        break missingId;
      }

      id = R.id.add_price_edit_text;
      EditText addPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (addPriceEditText == null) {
        break missingId;
      }

      id = R.id.gas_name_text_view;
      TextView gasNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasNameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout. It runs only after
      // all four lookups have succeeded.
      return new AdapterGasPriceAddBinding((LinearLayout) rootView, addPriceCheckBox,
          addPriceContainer, addPriceEditText, gasNameTextView);
    }
    // A missing gas_name_text_view, for example, gives a message ending in id/gas_name_text_view,
    // after the three earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
