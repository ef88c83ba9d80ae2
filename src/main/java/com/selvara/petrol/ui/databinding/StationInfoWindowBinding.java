/*
 * Binds a station info window layout made of a brand image, a detail button, two description text
 * views and a nested price LinearLayout, all under a LinearLayout root. inflate creates the view
 * detached, adds it to parent if asked, and passes it to bind. bind finds the five children by id
 * in field order and stops at the first one missing. The binding holds each child in a final
 * field, so callers look them up once and reuse the references.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class StationInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stationInfoWindowBrandImageView;

  @NonNull
  public final Button stationInfoWindowDetailButton;

  @NonNull
  public final TextView stationInfoWindowItineraryDescription;

  /**
   * A container inside the window rather than a leaf view; this class only finds it and adds
   * nothing to it.
   */
  @NonNull
  public final LinearLayout stationInfoWindowPriceLayout;

  @NonNull
  public final TextView stationInfoWindowStationDescription;

  private StationInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stationInfoWindowBrandImageView,
      @NonNull Button stationInfoWindowDetailButton,
      @NonNull TextView stationInfoWindowItineraryDescription,
      @NonNull LinearLayout stationInfoWindowPriceLayout,
      @NonNull TextView stationInfoWindowStationDescription) {
    this.rootView = rootView;
    this.stationInfoWindowBrandImageView = stationInfoWindowBrandImageView;
    this.stationInfoWindowDetailButton = stationInfoWindowDetailButton;
    this.stationInfoWindowItineraryDescription = stationInfoWindowItineraryDescription;
    this.stationInfoWindowPriceLayout = stationInfoWindowPriceLayout;
    this.stationInfoWindowStationDescription = stationInfoWindowStationDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the window's root comes back detached, and the layout parameters set in its
    // XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the window's own root is returned; if attachToParent is true while
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.station_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was searching
    // for, and the remaining lookups are skipped.
    missingId: {
      id = R.id.station_info_window_brand_image_view;
      ImageView stationInfoWindowBrandImageView = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowBrandImageView == null) {
        break missingId;
      }

      id = R.id.station_info_window_detail_button;
      Button stationInfoWindowDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowDetailButton == null) {
        break missingId;
      }

      id = R.id.station_info_window_itinerary_description;
      TextView stationInfoWindowItineraryDescription = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowItineraryDescription == null) {
        break missingId;
      }

      id = R.id.station_info_window_price_layout;
      LinearLayout stationInfoWindowPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowPriceLayout == null) {
        break missingId;
      }

      id = R.id.station_info_window_station_description;
      TextView stationInfoWindowStationDescription = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoWindowStationDescription == null) {
        break missingId;
      }

      // This line runs only when all five children were found, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new StationInfoWindowBinding((LinearLayout) rootView, stationInfoWindowBrandImageView,
          stationInfoWindowDetailButton, stationInfoWindowItineraryDescription,
          stationInfoWindowPriceLayout, stationInfoWindowStationDescription);
    }
    // For example, if the brand image and detail button are found but the itinerary text is not,
    // id holds station_info_window_itinerary_description and the message names it. The price
    // layout and station description are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
