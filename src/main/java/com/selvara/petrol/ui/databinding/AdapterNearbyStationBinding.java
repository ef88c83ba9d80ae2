/*
 * Binds the adapter_nearby_station layout. It exposes the LinearLayout root and nine child views:
 * one FrameLayout, three ImageViews, a nested LinearLayout, three TextViews and one
 * RoundedImageView. inflate creates the view tree and passes its root to bind. bind resolves each
 * child by ID in a fixed order and constructs the object only once all are present, otherwise it
 * throws a NullPointerException naming the first missing ID. Every instance therefore holds nine
 * non-null child references taken from one root.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.RoundedImageView;

public final class AdapterNearbyStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout found by ID like every other field. bind does not check what it contains, only
   * that it exists.
   */
  @NonNull
  public final FrameLayout nearbyStationActionFragment;

  @NonNull
  public final ImageView nearbyStationBrandImageView;

  @NonNull
  public final ImageView nearbyStationBy24ImageView;

  /**
   * A LinearLayout child of the root. The binding only provides a reference to it and adds or
   * removes nothing inside it.
   */
  @NonNull
  public final LinearLayout nearbyStationGasTypes;

  @NonNull
  public final ImageView nearbyStationHighwayImageView;

  @NonNull
  public final TextView nearbyStationNameTextView;

  @NonNull
  public final TextView nearbyStationUpdateBy;

  @NonNull
  public final TextView nearbyStationUpdateDate;

  @NonNull
  public final RoundedImageView nearbyStationUpdatedByRemoteImageView;

  /**
   * Private, with arguments in the same order as the lookups in bind, which is the only caller.
   */
  private AdapterNearbyStationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout nearbyStationActionFragment,
      @NonNull ImageView nearbyStationBrandImageView, @NonNull ImageView nearbyStationBy24ImageView,
      @NonNull LinearLayout nearbyStationGasTypes,
      @NonNull ImageView nearbyStationHighwayImageView, @NonNull TextView nearbyStationNameTextView,
      @NonNull TextView nearbyStationUpdateBy, @NonNull TextView nearbyStationUpdateDate,
      @NonNull RoundedImageView nearbyStationUpdatedByRemoteImageView) {
    this.rootView = rootView;
    this.nearbyStationActionFragment = nearbyStationActionFragment;
    this.nearbyStationBrandImageView = nearbyStationBrandImageView;
    this.nearbyStationBy24ImageView = nearbyStationBy24ImageView;
    this.nearbyStationGasTypes = nearbyStationGasTypes;
    this.nearbyStationHighwayImageView = nearbyStationHighwayImageView;
    this.nearbyStationNameTextView = nearbyStationNameTextView;
    this.nearbyStationUpdateBy = nearbyStationUpdateBy;
    this.nearbyStationUpdateDate = nearbyStationUpdateDate;
    this.nearbyStationUpdatedByRemoteImageView = nearbyStationUpdatedByRemoteImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed into bind. Callers attach or measure this view, not the
    // individual children.
    return rootView;
  }

  @NonNull
  public static AdapterNearbyStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNearbyStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below so that root is the inflated layout and not
    // the parent, which LayoutInflater would return if asked to attach. attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_nearby_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNearbyStationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Nine lookups run in order, and each miss breaks out with id holding that step's constant.
    // For example, if nearby_station_update_by is the first absent view, the six earlier lookups
    // succeed, id equals that constant, and update_date and the remote image are never searched.
    missingId: {
      id = R.id.nearby_station_action_fragment;
      FrameLayout nearbyStationActionFragment = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationActionFragment == null) {
        break missingId;
      }

      id = R.id.nearby_station_brand_image_view;
      ImageView nearbyStationBrandImageView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationBrandImageView == null) {
        break missingId;
      }

      id = R.id.nearby_station_by_24_image_view;
      ImageView nearbyStationBy24ImageView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationBy24ImageView == null) {
        break missingId;
      }

      id = R.id.nearby_station_gas_types;
      LinearLayout nearbyStationGasTypes = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationGasTypes == null) {
        break missingId;
      }

      id = R.id.nearby_station_highway_image_view;
      ImageView nearbyStationHighwayImageView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationHighwayImageView == null) {
        break missingId;
      }

      id = R.id.nearby_station_name_text_view;
      TextView nearbyStationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationNameTextView == null) {
        break missingId;
      }

      id = R.id.nearby_station_update_by;
      TextView nearbyStationUpdateBy = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationUpdateBy == null) {
        break missingId;
      }

      id = R.id.nearby_station_update_date;
      TextView nearbyStationUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationUpdateDate == null) {
        break missingId;
      }

      // The last check. Passing it means all nine children were found under this root.
      id = R.id.nearby_station_updated_by_remote_image_view;
      RoundedImageView nearbyStationUpdatedByRemoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationUpdatedByRemoteImageView == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout, even after every child was found.
      return new AdapterNearbyStationBinding((LinearLayout) rootView, nearbyStationActionFragment,
          nearbyStationBrandImageView, nearbyStationBy24ImageView, nearbyStationGasTypes,
          nearbyStationHighwayImageView, nearbyStationNameTextView, nearbyStationUpdateBy,
          nearbyStationUpdateDate, nearbyStationUpdatedByRemoteImageView);
    }
    // Reached only through a break, so id is the constant of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
