/*
 * Binds a popup layout that holds one action text view under a LinearLayout root. Both inflate
 * overloads go through bind, which finds that text view by id and throws a NullPointerException
 * naming the id if it is missing. Otherwise bind stores the root and the text view in final
 * fields.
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

public final class PopupStationRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationRouteActionTextView;

  private PopupStationRouteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationRouteActionTextView) {
    this.rootView = rootView;
    this.stationRouteActionTextView = stationRouteActionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStationRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and the layout parameters set in its XML are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStationRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching depends only on attachToParent; a true flag with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.popup_station_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStationRouteBinding bind(@NonNull View rootView) {
    // findChildViewById returns null when no view matches, and this turns that case into an
    // exception carrying the readable resource name.
    int id = R.id.station_route_action_text_view;
    TextView stationRouteActionTextView = ViewBindings.findChildViewById(rootView, id);
    if (stationRouteActionTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PopupStationRouteBinding((LinearLayout) rootView, stationRouteActionTextView);
  }
}
