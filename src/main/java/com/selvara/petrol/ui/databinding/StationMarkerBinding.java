/*
 * Wraps the station marker layout so callers reach its children through typed fields. That layout
 * is a LinearLayout root holding a brand image and two text views, one for gas price and one for
 * gas type. The inflate methods build the view tree and pass it to bind, which looks up each child
 * by ID once and throws a NullPointerException if the layout lacks one.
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

public final class StationMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stationMarkerBrandImageView;

  @NonNull
  public final TextView stationMarkerGasPriceText;

  @NonNull
  public final TextView stationMarkerGasTypeText;

  private StationMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stationMarkerBrandImageView, @NonNull TextView stationMarkerGasPriceText,
      @NonNull TextView stationMarkerGasTypeText) {
    this.rootView = rootView;
    this.stationMarkerBrandImageView = stationMarkerBrandImageView;
    this.stationMarkerGasPriceText = stationMarkerGasPriceText;
    this.stationMarkerGasTypeText = stationMarkerGasTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added to the parent here only
    // when attachToParent is true, so the view is added at most once.
    View root = inflater.inflate(R.layout.station_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationMarkerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing child's ID, so
    // the code after the block runs only on failure; success returns from inside.
    missingId: {
      id = R.id.station_marker_brand_image_view;
      ImageView stationMarkerBrandImageView = ViewBindings.findChildViewById(rootView, id);
      if (stationMarkerBrandImageView == null) {
        break missingId;
      }

      id = R.id.station_marker_gas_price_text;
      TextView stationMarkerGasPriceText = ViewBindings.findChildViewById(rootView, id);
      if (stationMarkerGasPriceText == null) {
        break missingId;
      }

      id = R.id.station_marker_gas_type_text;
      TextView stationMarkerGasTypeText = ViewBindings.findChildViewById(rootView, id);
      if (stationMarkerGasTypeText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new StationMarkerBinding((LinearLayout) rootView, stationMarkerBrandImageView,
          stationMarkerGasPriceText, stationMarkerGasTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
