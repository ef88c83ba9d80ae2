/*
 * Binds a settings footer layout whose only looked-up child is a notification SwitchCompat under a
 * LinearLayout root. inflate creates the footer detached, attaches it to parent when asked, and
 * passes it to bind. bind finds the switch once and stores it in a final field for callers.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class PetrolSettingsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat petrolSettingsNotificationSwitch;

  private PetrolSettingsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat petrolSettingsNotificationSwitch) {
    this.rootView = rootView;
    this.petrolSettingsNotificationSwitch = petrolSettingsNotificationSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetrolSettingsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetrolSettingsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; if attachToParent is true while parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.petrol_settings_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetrolSettingsFooterBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block, so a missing switch throws straight
    // away with its resource name in the message.
    int id = R.id.petrol_settings_notification_switch;
    SwitchCompat petrolSettingsNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
    if (petrolSettingsNotificationSwitch == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast of the root throws ClassCastException if the layout root is not a LinearLayout.
    return new PetrolSettingsFooterBinding((LinearLayout) rootView, petrolSettingsNotificationSwitch);
  }
}
