/*
 * Binds a gas price layout with four text views under a LinearLayout root: converted price, gas
 * type, price and update date. The inflate overloads create the view detached, attach it when
 * asked, and call bind. bind finds the four views in that order and throws on the first missing
 * id. The binding keeps them in final fields for callers.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class StationInfoWindowGaspriceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view is looked up first in bind, so if it is missing it is the one reported, even when
   * other views are missing too.
   */
  @NonNull
  public final TextView convertedPriceTextView;

  @NonNull
  public final TextView stationInfoWindowGasType;

  @NonNull
  public final TextView stationInfoWindowPrice;

  @NonNull
  public final TextView stationInfoWindowUpdateDate;

  private StationInfoWindowGaspriceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView convertedPriceTextView, @NonNull TextView stationInfoWindowGasType,
      @NonNull TextView stationInfoWindowPrice, @NonNull TextView stationInfoWindowUpdateDate) {
    this.rootView = rootView;
    this.convertedPriceTextView = convertedPriceTextView;
    this.stationInfoWindowGasType = stationInfoWindowGasType;
    this.stationInfoWindowPrice = stationInfoWindowPrice;
    this.stationInfoWindowUpdateDate = stationInfoWindowUpdateDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationInfoWindowGaspriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and has no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationInfoWindowGaspriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so attaching depends only on attachToParent; a true flag with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.station_info_window_gasprice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationInfoWindowGaspriceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view's id, so the
    // code after the block can name it in the exception.
    missingId: {
      id = R.id.converted_price_text_view;
      TextView convertedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (convertedPriceTextView == null) {
        break missingId;
      }

      id = R.id.station_info_window_gas_type;
      TextView stationInfoWindowGasType = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowGasType == null) {
        break missingId;
      }

      id = R.id.station_info_window_price;
      TextView stationInfoWindowPrice = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowPrice == null) {
        break missingId;
      }

      id = R.id.station_info_window_update_date;
      TextView stationInfoWindowUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowUpdateDate == null) {
        break missingId;
      }

      // This line is reached only when all four lookups have succeeded, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new StationInfoWindowGaspriceLayoutBinding((LinearLayout) rootView,
          convertedPriceTextView, stationInfoWindowGasType, stationInfoWindowPrice,
          stationInfoWindowUpdateDate);
    }
    // For example, if the gas type view is missing, the converted price lookup has already passed
    // and id holds station_info_window_gas_type. The price and update date views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
