/*
 * Holds typed, non-null references to the views of the adapter_shortage_station layout, whose root
 * is a CardView. inflate builds the layout and hands its root to bind; bind can also be called
 * directly on a root that was inflated elsewhere. bind looks up six children by ID and throws a
 * NullPointerException naming the first ID it cannot find, so an instance only exists once every
 * field has a view. All fields are final and are set only by the private constructor.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class AdapterShortageStationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final ImageView by24ImageView;

  @NonNull
  public final Button gasShortageRestockingButton;

  @NonNull
  public final ImageView highwayImageView;

  @NonNull
  public final TextView routingTextView;

  @NonNull
  public final TextView stationNameTextView;

  private AdapterShortageStationBinding(@NonNull CardView rootView, @NonNull ImageView brandImageView,
      @NonNull ImageView by24ImageView, @NonNull Button gasShortageRestockingButton,
      @NonNull ImageView highwayImageView, @NonNull TextView routingTextView,
      @NonNull TextView stationNameTextView) {
    this.rootView = rootView;
    this.brandImageView = brandImageView;
    this.by24ImageView = by24ImageView;
    this.gasShortageRestockingButton = gasShortageRestockingButton;
    this.highwayImageView = highwayImageView;
    this.routingTextView = routingTextView;
    this.stationNameTextView = stationNameTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterShortageStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShortageStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a given parent only supplies layout params; the add happens
    // below, and only on request. attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_shortage_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShortageStationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried. For example, if
    // brand_image_view is found but by_24_image_view is not, id is R.id.by_24_image_view at the
    // throw.
    missingId: {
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

      id = R.id.gas_shortage_restocking_button;
      Button gasShortageRestockingButton = ViewBindings.findChildViewById(rootView, id);
      if (gasShortageRestockingButton == null) {
        break missingId;
      }

      id = R.id.highway_image_view;
      ImageView highwayImageView = ViewBindings.findChildViewById(rootView, id);
      if (highwayImageView == null) {
        break missingId;
      }

      id = R.id.routing_text_view;
      TextView routingTextView = ViewBindings.findChildViewById(rootView, id);
      if (routingTextView == null) {
        break missingId;
      }

      id = R.id.station_name_text_view;
      TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException.
      return new AdapterShortageStationBinding((CardView) rootView, brandImageView, by24ImageView,
          gasShortageRestockingButton, highwayImageView, routingTextView, stationNameTextView);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
