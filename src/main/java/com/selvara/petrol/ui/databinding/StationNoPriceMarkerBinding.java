/*
 * Wraps the no-price marker layout, whose root is itself an ImageView with no child views to look
 * up, so binding comes down to a null check and a cast.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class StationNoPriceMarkerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private StationNoPriceMarkerBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static StationNoPriceMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationNoPriceMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate method, the view is added to the parent here by hand, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.station_no_price_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationNoPriceMarkerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an ImageView.
    return new StationNoPriceMarkerBinding((ImageView) rootView);
  }
}
