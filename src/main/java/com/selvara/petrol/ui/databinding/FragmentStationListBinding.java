/*
 * Binds the station list screen: a root FrameLayout containing a swipe-to-refresh layout, a
 * RecyclerView of stations, a RecyclerViewHeader with its LinearLayout container, two FrameLayout
 * containers and two text views for the empty and no-station states. The inflate methods load
 * R.layout.fragment_station_list and hand the root to bind. bind looks up all eight children by ID
 * in a fixed order and either builds the immutable binding or throws NullPointerException naming
 * the first absent ID. The binding holds only these references and no other state.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selvara.petrol.ui.R;

public final class FragmentStationListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyStationListView;

  /**
   * A RecyclerViewHeader from the recyclerviewheader2 library, held with its concrete type so its
   * own methods can be called without a cast.
   */
  @NonNull
  public final RecyclerViewHeader nearbyStationsHeader;

  @NonNull
  public final LinearLayout nearbyStationsHeaderContainer;

  @NonNull
  public final FrameLayout stationListKangarooFragmentContainer;

  @NonNull
  public final TextView stationListNoStationView;

  @NonNull
  public final RecyclerView stationListView;

  @NonNull
  public final FrameLayout svcHeaderContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every parameter.
   */
  private FragmentStationListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyStationListView, @NonNull RecyclerViewHeader nearbyStationsHeader,
      @NonNull LinearLayout nearbyStationsHeaderContainer,
      @NonNull FrameLayout stationListKangarooFragmentContainer,
      @NonNull TextView stationListNoStationView, @NonNull RecyclerView stationListView,
      @NonNull FrameLayout svcHeaderContainer, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyStationListView = emptyStationListView;
    this.nearbyStationsHeader = nearbyStationsHeader;
    this.nearbyStationsHeaderContainer = nearbyStationsHeaderContainer;
    this.stationListKangarooFragmentContainer = stationListKangarooFragmentContainer;
    this.stationListNoStationView = stationListNoStationView;
    this.stationListView = stationListView;
    this.svcHeaderContainer = svcHeaderContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. The resulting root has no container
   * to resolve its layout params against.
   */
  @NonNull
  public static FragmentStationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. A true attachToParent adds the root through addView
    // afterwards, so bind still receives the layout's own root and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the constructor call throws ClassCastException.
   * Only rootView's children are searched for each ID.
   */
  @NonNull
  public static FragmentStationListBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, for the error message.
    int id;
    // Each lookup sets id before searching, so on any break the error path below knows which view
    // was absent. Eight lookups run in field order and the first absent view stops the rest.
    missingId: {
      id = R.id.empty_station_list_view;
      TextView emptyStationListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStationListView == null) {
        break missingId;
      }

      id = R.id.nearby_stations_header;
      RecyclerViewHeader nearbyStationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationsHeader == null) {
        break missingId;
      }

      id = R.id.nearby_stations_header_container;
      LinearLayout nearbyStationsHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyStationsHeaderContainer == null) {
        break missingId;
      }

      // Like the other lookups, this only finds the view; it does not fill the container with
      // anything.
      id = R.id.station_list_kangaroo_fragment_container;
      FrameLayout stationListKangarooFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationListKangarooFragmentContainer == null) {
        break missingId;
      }

      id = R.id.station_list_no_station_view;
      TextView stationListNoStationView = ViewBindings.findChildViewById(rootView, id);
      if (stationListNoStationView == null) {
        break missingId;
      }

      id = R.id.station_list_view;
      RecyclerView stationListView = ViewBindings.findChildViewById(rootView, id);
      if (stationListView == null) {
        break missingId;
      }

      id = R.id.svc_header_container;
      FrameLayout svcHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (svcHeaderContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentStationListBinding((FrameLayout) rootView, emptyStationListView,
          nearbyStationsHeader, nearbyStationsHeaderContainer, stationListKangarooFragmentContainer,
          stationListNoStationView, stationListView, svcHeaderContainer, swipeRefreshLayout);
    }
    // getResourceName maps the absent numeric ID to its resource name. For example, an absent
    // swipe_refresh_layout yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
