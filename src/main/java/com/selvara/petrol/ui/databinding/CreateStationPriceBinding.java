/*
 * Exposes the create_station_price layout: a LinearLayout root with a CheckBox, a gas-type
 * TextView and a price EditText. inflate creates the tree and calls bind, which can also bind an
 * existing root. bind checks the three children in order and throws a NullPointerException naming
 * the first missing ID, so a returned binding has all three inputs set.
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

public final class CreateStationPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox createStationCheck;

  @NonNull
  public final TextView createStationGasType;

  @NonNull
  public final EditText createStationPrice;

  private CreateStationPriceBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox createStationCheck, @NonNull TextView createStationGasType,
      @NonNull EditText createStationPrice) {
    this.rootView = rootView;
    this.createStationCheck = createStationCheck;
    this.createStationGasType = createStationGasType;
    this.createStationPrice = createStationPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateStationPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateStationPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; parent only supplies layout params, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.create_station_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateStationPriceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break carries the failing ID. If the check box is present but create_station_gas_type is
    // not, the price field is never looked up and the message names create_station_gas_type.
    missingId: {
      // The view under this ID must be a CheckBox; any other class makes the assignment throw
      // ClassCastException.
      id = R.id.create_station_check;
      CheckBox createStationCheck = ViewBindings.findChildViewById(rootView, id);
      if (createStationCheck == null) {
        break missingId;
      }

      id = R.id.create_station_gas_type;
      TextView createStationGasType = ViewBindings.findChildViewById(rootView, id);
      if (createStationGasType == null) {
        break missingId;
      }

      id = R.id.create_station_price;
      // The view under this ID must be an EditText, or the assignment throws ClassCastException.
      EditText createStationPrice = ViewBindings.findChildViewById(rootView, id);
      if (createStationPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root throws ClassCastException.
      return new CreateStationPriceBinding((LinearLayout) rootView, createStationCheck,
          createStationGasType, createStationPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
