/*
 * Binds the adapter_nearby_station_gas_price layout, which holds three text views (gas type, price
 * datetime, price) under a LinearLayout root. inflate creates the tree and passes it to bind. bind
 * finds each text view by ID and returns a complete object, or throws naming the first ID it could
 * not find. These three ID constants are the same ones AdapterGaspriceBinding looks up, so a view
 * found here has the same ID constant as the matching field there.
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

public final class AdapterNearbyStationGasPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gasTypeTextView;

  @NonNull
  public final TextView priceDatetimeTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private, so instances come only from bind after all three lookups have returned non-null
   * views.
   */
  private AdapterNearbyStationGasPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gasTypeTextView, @NonNull TextView priceDatetimeTextView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.gasTypeTextView = gasTypeTextView;
    this.priceDatetimeTextView = priceDatetimeTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNearbyStationGasPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNearbyStationGasPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated layout and not the parent. A null parent
    // combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.adapter_nearby_station_gas_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNearbyStationGasPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, if price_datetime_text_view is missing,
    // gas_type_text_view succeeds, id is left at the datetime constant, and price_text_view is
    // never searched.
    missingId: {
      id = R.id.gas_type_text_view;
      TextView gasTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasTypeTextView == null) {
        break missingId;
      }

      id = R.id.price_datetime_text_view;
      TextView priceDatetimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceDatetimeTextView == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new AdapterNearbyStationGasPriceBinding((LinearLayout) rootView, gasTypeTextView,
          priceDatetimeTextView, priceTextView);
    }
    // Only reached after a break, and getResourceName gives the readable "package:type/entry" form
    // of that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
