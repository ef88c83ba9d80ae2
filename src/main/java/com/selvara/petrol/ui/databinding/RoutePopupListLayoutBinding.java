/*
 * Binds a popup layout with a text view and a ListView under a LinearLayout root. The inflate
 * overloads create the view detached, attach it when asked, and call bind. bind finds the text
 * view and then the list by id, and the first one missing ends binding with a NullPointerException
 * that names it. The root and both children are kept in final fields so callers can use them
 * without further lookups.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class RoutePopupListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationRouteActionLayoutTextView;

  @NonNull
  public final ListView stationRouteActionsListView;

  private RoutePopupListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationRouteActionLayoutTextView,
      @NonNull ListView stationRouteActionsListView) {
    this.rootView = rootView;
    this.stationRouteActionLayoutTextView = stationRouteActionLayoutTextView;
    this.stationRouteActionsListView = stationRouteActionsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePopupListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the popup root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePopupListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and attaching is a separate step controlled by
    // attachToParent.
    View root = inflater.inflate(R.layout.route_popup_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePopupListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.station_route_action_layout_text_view;
      TextView stationRouteActionLayoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationRouteActionLayoutTextView == null) {
        break missingId;
      }

      id = R.id.station_route_actions_list_view;
      ListView stationRouteActionsListView = ViewBindings.findChildViewById(rootView, id);
      if (stationRouteActionsListView == null) {
        break missingId;
      }

      // This line is reached only when both lookups have succeeded, and the root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new RoutePopupListLayoutBinding((LinearLayout) rootView,
          stationRouteActionLayoutTextView, stationRouteActionsListView);
    }
    // For example, if only the list is missing, the text view lookup passes, id holds
    // station_route_actions_list_view, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
