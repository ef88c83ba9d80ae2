/*
 * Wraps the adapter_station layout, whose root is a LinearLayout, in eleven typed child references
 * plus the root. inflate creates the view tree and passes its root to bind; bind also works on a
 * root built some other way. bind resolves the children in a fixed order and stops at the first
 * one absent, throwing a NullPointerException that names its ID. A successful bind therefore
 * yields an object whose final fields are all non-null.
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

public final class AdapterStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adBlueTextview;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final ImageView by24ImageView;

  @NonNull
  public final TextView convertedPriceTextView;

  @NonNull
  public final TextView gasTypeTextView;

  @NonNull
  public final ImageView highwayImageView;

  @NonNull
  public final TextView priceDatetimeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView routingTextView;

  @NonNull
  public final TextView savingTextView;

  @NonNull
  public final TextView stationNameTextView;

  private AdapterStationBinding(@NonNull LinearLayout rootView, @NonNull TextView adBlueTextview,
      @NonNull ImageView brandImageView, @NonNull ImageView by24ImageView,
      @NonNull TextView convertedPriceTextView, @NonNull TextView gasTypeTextView,
      @NonNull ImageView highwayImageView, @NonNull TextView priceDatetimeTextView,
      @NonNull TextView priceTextView, @NonNull TextView routingTextView,
      @NonNull TextView savingTextView, @NonNull TextView stationNameTextView) {
    this.rootView = rootView;
    this.adBlueTextview = adBlueTextview;
    this.brandImageView = brandImageView;
    this.by24ImageView = by24ImageView;
    this.convertedPriceTextView = convertedPriceTextView;
    this.gasTypeTextView = gasTypeTextView;
    this.highwayImageView = highwayImageView;
    this.priceDatetimeTextView = priceDatetimeTextView;
    this.priceTextView = priceTextView;
    this.routingTextView = routingTextView;
    this.savingTextView = savingTextView;
    this.stationNameTextView = stationNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing parent only lets it build matching layout params for
    // the root. The explicit addView below does the attach, and it needs a non-null parent when
    // attachToParent is true, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break leaves id set to the failing ID. For example, with the first four children present
    // and gas_type_text_view absent, the lookup of gas_type_text_view fails and its ID reaches the
    // throw. The later children are not looked up.
    missingId: {
      id = R.id.ad_blue_textview;
      TextView adBlueTextview = ViewBindings.findChildViewById(rootView, id);
      if (adBlueTextview == null) {
        break missingId;
      }

      id = R.id.brand_image_view;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.by_24_image_view;
      ImageView by24ImageView = ViewBindings.findChildViewById(rootView, id);
      if (by24ImageView == null) {
        break missingId;
      }

      id = R.id.converted_price_text_view;
      TextView convertedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (convertedPriceTextView == null) {
        break missingId;
      }

      id = R.id.gas_type_text_view;
      TextView gasTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasTypeTextView == null) {
        break missingId;
      }

      id = R.id.highway_image_view;
      ImageView highwayImageView = ViewBindings.findChildViewById(rootView, id);
      if (highwayImageView == null) {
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

      id = R.id.routing_text_view;
      TextView routingTextView = ViewBindings.findChildViewById(rootView, id);
      if (routingTextView == null) {
        break missingId;
      }

      id = R.id.saving_text_view;
      TextView savingTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingTextView == null) {
        break missingId;
      }

      id = R.id.station_name_text_view;
      TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout root to be a
      // LinearLayout; any other root throws ClassCastException.
      return new AdapterStationBinding((LinearLayout) rootView, adBlueTextview, brandImageView,
          by24ImageView, convertedPriceTextView, gasTypeTextView, highwayImageView,
          priceDatetimeTextView, priceTextView, routingTextView, savingTextView,
          stationNameTextView);
    }
    // Only a break lands here; getResourceName maps the numeric ID to a readable resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
