/*
 * Wraps R.layout.gas_price_list_header, whose root FrameLayout is also the header view. bind
 * requires a non-null FrameLayout root and performs no child lookups.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class GasPriceListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, so getRoot and this field return the same object.
   */
  @NonNull
  public final FrameLayout gasPriceListHeaderView;

  private GasPriceListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout gasPriceListHeaderView) {
    this.rootView = rootView;
    this.gasPriceListHeaderView = gasPriceListHeaderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasPriceListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasPriceListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root. addView then attaches it when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gas_price_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasPriceListHeaderBinding bind(@NonNull View rootView) {
    // Explicit null guard, since no lookup follows that could report a problem.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: the root itself is the header view. A root of any other type throws
    // ClassCastException here.
    FrameLayout gasPriceListHeaderView = (FrameLayout) rootView;

    return new GasPriceListHeaderBinding((FrameLayout) rootView, gasPriceListHeaderView);
  }
}
