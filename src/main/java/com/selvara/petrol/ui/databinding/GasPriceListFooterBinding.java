/*
 * Wraps the root LinearLayout of R.layout.gas_price_list_footer. The layout exposes no child
 * views, so bind only checks and casts the root.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class GasPriceListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GasPriceListFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasPriceListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasPriceListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true, parent must be non-null for the following
    // addView.
    View root = inflater.inflate(R.layout.gas_price_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasPriceListFooterBinding bind(@NonNull View rootView) {
    // With no ID lookups to fail, this explicit check is the only guard against a null root, and
    // it reports the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new GasPriceListFooterBinding((LinearLayout) rootView);
  }
}
