/*
 * Gives the station details screen typed, non-null access to fifteen views of its layout. Fourteen
 * of them are found by id, and one is the root itself. The inflate methods inflate the layout and
 * call bind, which checks each id in order and builds the object only when all of them are
 * present. Otherwise it throws, naming the first missing id. mainContent and the private root
 * refer to the same CoordinatorLayout, so getRoot() and mainContent can be used interchangeably.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.station.map.MapWrapperLayout;

public final class ActivityStationDetailsBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is the same object as mainContent, because bind fills both
   * from one cast of the given view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView emptyGaspriceListView;

  /**
   * This field is not looked up by id. bind assigns it the cast root, so its absence can never
   * trigger the missing-view error.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout mapPlaceholder;

  @NonNull
  public final LinearLayout stationDetailsActionsLayout;

  @NonNull
  public final TextView stationDetailsAddressTextView;

  @NonNull
  public final ImageView stationDetailsBrandImageView;

  @NonNull
  public final Button stationDetailsDeleteBtn;

  @NonNull
  public final DrawerLayout stationDetailsDrawerLayout;

  @NonNull
  public final LinearLayout stationDetailsGaspriceContainer;

  @NonNull
  public final FrameLayout stationDetailsPriceMapView;

  @NonNull
  public final TextView stationDetailsRouteTextView;

  @NonNull
  public final Button stationDetailsRoutingButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The field type is the app's own layout class. A view of any other type under touchable_layout
   * fails with ClassCastException at the lookup, not with the missing-view message.
   */
  @NonNull
  public final MapWrapperLayout touchableLayout;

  /**
   * The constructor is private, so instances come only from bind, which supplies views that are
   * already null-checked and the root in two places.
   */
  private ActivityStationDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView emptyGaspriceListView,
      @NonNull CoordinatorLayout mainContent, @NonNull RelativeLayout mapPlaceholder,
      @NonNull LinearLayout stationDetailsActionsLayout,
      @NonNull TextView stationDetailsAddressTextView,
      @NonNull ImageView stationDetailsBrandImageView, @NonNull Button stationDetailsDeleteBtn,
      @NonNull DrawerLayout stationDetailsDrawerLayout,
      @NonNull LinearLayout stationDetailsGaspriceContainer,
      @NonNull FrameLayout stationDetailsPriceMapView, @NonNull TextView stationDetailsRouteTextView,
      @NonNull Button stationDetailsRoutingButton, @NonNull Toolbar toolbar,
      @NonNull MapWrapperLayout touchableLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyGaspriceListView = emptyGaspriceListView;
    this.mainContent = mainContent;
    this.mapPlaceholder = mapPlaceholder;
    this.stationDetailsActionsLayout = stationDetailsActionsLayout;
    this.stationDetailsAddressTextView = stationDetailsAddressTextView;
    this.stationDetailsBrandImageView = stationDetailsBrandImageView;
    this.stationDetailsDeleteBtn = stationDetailsDeleteBtn;
    this.stationDetailsDrawerLayout = stationDetailsDrawerLayout;
    this.stationDetailsGaspriceContainer = stationDetailsGaspriceContainer;
    this.stationDetailsPriceMapView = stationDetailsPriceMapView;
    this.stationDetailsRouteTextView = stationDetailsRouteTextView;
    this.stationDetailsRoutingButton = stationDetailsRoutingButton;
    this.toolbar = toolbar;
    this.touchableLayout = touchableLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout attributes produce no LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The parent, when given, only supplies
    // LayoutParams, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_station_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the single error path. The only
    // normal exit is the return at its end, and the label does not clash with the String of the
    // same name because labels have their own namespace.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.empty_gasprice_list_view;
      TextView emptyGaspriceListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyGaspriceListView == null) {
        break missingId;
      }

      // This cast runs after the first two lookups and does not change id. If the root is not a
      // CoordinatorLayout, bind fails here with ClassCastException rather than the missing-view
      // message, even when later views are also absent.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // Lookups stop at the first missing view. If both the map placeholder and the actions layout
      // are absent, only map_placeholder is reported.
      id = R.id.map_placeholder;
      RelativeLayout mapPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceholder == null) {
        break missingId;
      }

      id = R.id.station_details_actions_layout;
      LinearLayout stationDetailsActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsActionsLayout == null) {
        break missingId;
      }

      id = R.id.station_details_address_text_view;
      TextView stationDetailsAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsAddressTextView == null) {
        break missingId;
      }

      id = R.id.station_details_brand_image_view;
      ImageView stationDetailsBrandImageView = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsBrandImageView == null) {
        break missingId;
      }

      id = R.id.station_details_delete_btn;
      Button stationDetailsDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsDeleteBtn == null) {
        break missingId;
      }

      id = R.id.station_details_drawer_layout;
      DrawerLayout stationDetailsDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsDrawerLayout == null) {
        break missingId;
      }

      id = R.id.station_details_gasprice_container;
      LinearLayout stationDetailsGaspriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsGaspriceContainer == null) {
        break missingId;
      }

      id = R.id.station_details_price_map_view;
      FrameLayout stationDetailsPriceMapView = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsPriceMapView == null) {
        break missingId;
      }

      id = R.id.station_details_route_text_view;
      TextView stationDetailsRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsRouteTextView == null) {
        break missingId;
      }

      id = R.id.station_details_routing_button;
      Button stationDetailsRoutingButton = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsRoutingButton == null) {
        break missingId;
      }

      // The search is confined to this root's descendants, so the shared toolbar id cannot match a
      // toolbar outside this layout.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.touchable_layout;
      MapWrapperLayout touchableLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchableLayout == null) {
        break missingId;
      }

      // The root is passed as rootView and, through mainContent, a second time, so both fields end
      // up holding the same object.
      return new ActivityStationDetailsBinding((CoordinatorLayout) rootView, appbar,
          emptyGaspriceListView, mainContent, mapPlaceholder, stationDetailsActionsLayout,
          stationDetailsAddressTextView, stationDetailsBrandImageView, stationDetailsDeleteBtn,
          stationDetailsDrawerLayout, stationDetailsGaspriceContainer, stationDetailsPriceMapView,
          stationDetailsRouteTextView, stationDetailsRoutingButton, toolbar, touchableLayout);
    }
    // If only touchable_layout is absent, all thirteen earlier lookups succeeded, and the message
    // ends in id/touchable_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
