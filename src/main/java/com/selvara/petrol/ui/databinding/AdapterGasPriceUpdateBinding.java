/*
 * Binds the adapter_gas_price_update layout and exposes ten views plus the LinearLayout root:
 * three image views, one image button, a name text view, an old-price text view, an edit text, a
 * radio group and two radio buttons. inflate creates the tree and delegates to bind. bind checks
 * each view in turn and only then calls the private constructor, so a returned object always
 * carries every reference. The name text view shares its ID constant with
 * AdapterGasPriceDeleteBinding. The radio group and both radio buttons are found independently by
 * ID, so bind does not require that the buttons sit inside that group.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class AdapterGasPriceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addedMarkImageView;

  @NonNull
  public final ImageView deletedMarkImageView;

  @NonNull
  public final TextView gasNameTextView;

  @NonNull
  public final EditText newPriceEditText;

  @NonNull
  public final TextView oldPriceTextView;

  @NonNull
  public final RadioButton priceUpdatedNoRadioButton;

  @NonNull
  public final RadioGroup priceUpdatedRadioGroup;

  @NonNull
  public final RadioButton priceUpdatedYesRadioButton;

  @NonNull
  public final ImageButton resetPriceUpdateButton;

  @NonNull
  public final ImageView stripedImageView;

  /**
   * Private and only called by bind once all ten lookups are non-null. The argument order matches
   * the field order, which is also the order of the lookups.
   */
  private AdapterGasPriceUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addedMarkImageView, @NonNull ImageView deletedMarkImageView,
      @NonNull TextView gasNameTextView, @NonNull EditText newPriceEditText,
      @NonNull TextView oldPriceTextView, @NonNull RadioButton priceUpdatedNoRadioButton,
      @NonNull RadioGroup priceUpdatedRadioGroup, @NonNull RadioButton priceUpdatedYesRadioButton,
      @NonNull ImageButton resetPriceUpdateButton, @NonNull ImageView stripedImageView) {
    this.rootView = rootView;
    this.addedMarkImageView = addedMarkImageView;
    this.deletedMarkImageView = deletedMarkImageView;
    this.gasNameTextView = gasNameTextView;
    this.newPriceEditText = newPriceEditText;
    this.oldPriceTextView = oldPriceTextView;
    this.priceUpdatedNoRadioButton = priceUpdatedNoRadioButton;
    this.priceUpdatedRadioGroup = priceUpdatedRadioGroup;
    this.priceUpdatedYesRadioButton = priceUpdatedYesRadioButton;
    this.resetPriceUpdateButton = resetPriceUpdateButton;
    this.stripedImageView = stripedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was handed to bind, so the caller can place this row in
    // its container.
    return rootView;
  }

  @NonNull
  public static AdapterGasPriceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: nothing is attached and no parent layout parameters
    // apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGasPriceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes root the inflated layout itself.
    // Attaching inside inflate would return the parent instead. Calling with attachToParent true
    // and a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_gas_price_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGasPriceUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Ten lookups run in order, and the first that returns null breaks out with id still set to
    // that constant. For example, if the first nine views exist and striped_image_view does not,
    // id equals that constant and the exception names it. If two views are missing, only the
    // earlier one in this order is reported.
    missingId: {
      id = R.id.added_mark_image_view;
      ImageView addedMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (addedMarkImageView == null) {
        break missingId;
      }

      id = R.id.deleted_mark_image_view;
      ImageView deletedMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (deletedMarkImageView == null) {
        break missingId;
      }

      id = R.id.gas_name_text_view;
      TextView gasNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasNameTextView == null) {
        break missingId;
      }

      id = R.id.new_price_edit_text;
      EditText newPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPriceEditText == null) {
        break missingId;
      }

      id = R.id.old_price_text_view;
      TextView oldPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceTextView == null) {
        break missingId;
      }

      // The "no" button is searched before the group and the "yes" button simply because lookups
      // follow field order. None of these views depends on another having been found.
      id = R.id.price_updated_no_radio_button;
      RadioButton priceUpdatedNoRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (priceUpdatedNoRadioButton == null) {
        break missingId;
      }

      id = R.id.price_updated_radio_group;
      RadioGroup priceUpdatedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceUpdatedRadioGroup == null) {
        break missingId;
      }

      id = R.id.price_updated_yes_radio_button;
      RadioButton priceUpdatedYesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (priceUpdatedYesRadioButton == null) {
        break missingId;
      }

      id = R.id.reset_price_update_button;
      ImageButton resetPriceUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPriceUpdateButton == null) {
        break missingId;
      }

      id = R.id.striped_image_view;
      ImageView stripedImageView = ViewBindings.findChildViewById(rootView, id);
      if (stripedImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all ten children
      // were found.
      return new AdapterGasPriceUpdateBinding((LinearLayout) rootView, addedMarkImageView,
          deletedMarkImageView, gasNameTextView, newPriceEditText, oldPriceTextView,
          priceUpdatedNoRadioButton, priceUpdatedRadioGroup, priceUpdatedYesRadioButton,
          resetPriceUpdateButton, stripedImageView);
    }
    // Reached only through a break, so id always holds the constant of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
