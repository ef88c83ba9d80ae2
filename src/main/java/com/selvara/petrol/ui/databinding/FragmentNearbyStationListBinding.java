/*
 * Wraps the view tree inflated from the fragment_nearby_station_list layout and exposes its
 * required views as typed fields. Both inflate overloads end in bind, which looks up each child by
 * id and either builds the binding or throws a NullPointerException naming the first view it could
 * not find. The root LinearLayout is stored twice, as the private root and as
 * nearbyStationFragment.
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
import androidx.viewpager.widget.ViewPager;

import com.selvara.petrol.ui.R;

public final class FragmentNearbyStationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout nearbyStationFragment;

  @NonNull
  public final TextView nearbyStationListView;

  @NonNull
  public final ViewPager nearbyStationsViewPager;

  private FragmentNearbyStationListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nearbyStationFragment, @NonNull TextView nearbyStationListView,
      @NonNull ViewPager nearbyStationsViewPager) {
    this.rootView = rootView;
    this.nearbyStationFragment = nearbyStationFragment;
    this.nearbyStationListView = nearbyStationListView;
    this.nearbyStationsViewPager = nearbyStationsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyStationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachToParent is always false here. Attaching is done by hand below, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_nearby_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyStationListBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the given root is not a LinearLayout, before any child lookup
    // runs.
    LinearLayout nearbyStationFragment = (LinearLayout) rootView;

    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nearby_station_list_view;
      TextView nearbyStationListView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationListView == null) {
        break missingId;
      }

      id = R.id.nearby_stations_view_pager;
      ViewPager nearbyStationsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationsViewPager == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so every field of the new binding is non-null.
      return new FragmentNearbyStationListBinding((LinearLayout) rootView, nearbyStationFragment,
          nearbyStationListView, nearbyStationsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
