/*
 * Binds a small LinearLayout holding three buttons: record fill-up, thanks updater and update
 * prices. The inflate methods load R.layout.fragment_station_actions and pass its root to bind.
 * bind finds each button by ID and returns an immutable binding, or throws naming the first absent
 * button.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class FragmentStationActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button recordFillUpButton;

  @NonNull
  public final Button thanksUpdaterButton;

  @NonNull
  public final Button updatePricesButton;

  /**
   * Only bind calls this, after all three buttons have been found, so every field is non-null.
   */
  private FragmentStationActionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button recordFillUpButton, @NonNull Button thanksUpdaterButton,
      @NonNull Button updatePricesButton) {
    this.rootView = rootView;
    this.recordFillUpButton = recordFillUpButton;
    this.thanksUpdaterButton = thanksUpdaterButton;
    this.updatePricesButton = updatePricesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only provides layout params; attaching, if requested,
    // happens in the next step and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_station_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast when the binding is built throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentStationActionsBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, for the error message.
    int id;
    // Buttons are looked up in field order. For example, if thanks_updater_button is absent, the
    // block is left with id set to it, and update_prices_button is never searched.
    missingId: {
      id = R.id.record_fill_up_button;
      Button recordFillUpButton = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpButton == null) {
        break missingId;
      }

      id = R.id.thanks_updater_button;
      Button thanksUpdaterButton = ViewBindings.findChildViewById(rootView, id);
      if (thanksUpdaterButton == null) {
        break missingId;
      }

      id = R.id.update_prices_button;
      Button updatePricesButton = ViewBindings.findChildViewById(rootView, id);
      if (updatePricesButton == null) {
        break missingId;
      }

      return new FragmentStationActionsBinding((LinearLayout) rootView, recordFillUpButton,
          thanksUpdaterButton, updatePricesButton);
    }
    // Converts the ID of the absent button into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
