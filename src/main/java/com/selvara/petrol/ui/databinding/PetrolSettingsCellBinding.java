/*
 * Binds a settings cell layout made of a title and a subtitle text view under a LinearLayout root.
 * The inflate overloads create the view detached, attach it only when asked, and pass it to bind.
 * bind finds the subtitle first and then the title, and throws on the first id it cannot find.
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

public final class PetrolSettingsCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView petrolSettingsCellSubtitle;

  @NonNull
  public final TextView petrolSettingsCellTitle;

  private PetrolSettingsCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView petrolSettingsCellSubtitle, @NonNull TextView petrolSettingsCellTitle) {
    this.rootView = rootView;
    this.petrolSettingsCellSubtitle = petrolSettingsCellSubtitle;
    this.petrolSettingsCellTitle = petrolSettingsCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetrolSettingsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the cell's root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetrolSettingsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters, and adding the cell to it is a separate step,
    // so the method returns the cell's own root in both cases.
    View root = inflater.inflate(R.layout.petrol_settings_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetrolSettingsCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.petrol_settings_cell_subtitle;
      TextView petrolSettingsCellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (petrolSettingsCellSubtitle == null) {
        break missingId;
      }

      id = R.id.petrol_settings_cell_title;
      TextView petrolSettingsCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (petrolSettingsCellTitle == null) {
        break missingId;
      }

      return new PetrolSettingsCellBinding((LinearLayout) rootView, petrolSettingsCellSubtitle,
          petrolSettingsCellTitle);
    }
    // getResourceName turns the int id into its full resource name; for example, the name ends in
    // id/petrol_settings_cell_subtitle when the subtitle was missing, even if the title is missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
