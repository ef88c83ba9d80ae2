/*
 * Binds the update-prices layout, whose root is a LinearLayout, so getRoot returns that type
 * without a cast at the call site. The inflate methods inflate the layout and pass the result to
 * bind. bind resolves each required id in the order written and throws, naming the first one it
 * cannot find; otherwise it wraps all five views with the root.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.selvara.petrol.ui.R;

public final class ActivityUpdatePricesBinding implements ViewBinding {
  /**
   * The layout root. It is a separate view from gasPricesUpdateContainer, which is another
   * LinearLayout found by id inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addGasButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button deleteGasButton;

  /**
   * Only the container is bound. Rows added into it at run time cannot be reached through this
   * class.
   */
  @NonNull
  public final LinearLayout gasPricesUpdateContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityUpdatePricesBinding(@NonNull LinearLayout rootView, @NonNull Button addGasButton,
      @NonNull AppBarLayout appbar, @NonNull Button deleteGasButton,
      @NonNull LinearLayout gasPricesUpdateContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addGasButton = addGasButton;
    this.appbar = appbar;
    this.deleteGasButton = deleteGasButton;
    this.gasPricesUpdateContainer = gasPricesUpdateContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePricesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no LayoutParams, and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies LayoutParams. Attaching happens
    // through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_update_prices, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePricesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      // The add button is checked first. If both the add and delete buttons are missing, the error
      // names add_gas_button.
      id = R.id.add_gas_button;
      Button addGasButton = ViewBindings.findChildViewById(rootView, id);
      if (addGasButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.delete_gas_button;
      Button deleteGasButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteGasButton == null) {
        break missingId;
      }

      id = R.id.gas_prices_update_container;
      LinearLayout gasPricesUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (gasPricesUpdateContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout. It runs only after
      // all five lookups have succeeded.
      return new ActivityUpdatePricesBinding((LinearLayout) rootView, addGasButton, appbar,
          deleteGasButton, gasPricesUpdateContainer, toolbar);
    }
    // getResourceName turns the stored id into its full package:id/entry name. A missing toolbar,
    // for example, gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
