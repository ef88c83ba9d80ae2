/*
 * Binds the marker_covid_test_drive layout, a ConstraintLayout holding two image views, to the
 * typed fields markerCovidBgImage and markerCovidImage. bind finds both image views by id,
 * markerCovidBgImage first. It throws a NullPointerException naming the first absent id, or else
 * constructs the binding. The inflate methods inflate the layout and hand its root to bind.
 */
package com.selvara.mvmc.covid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.covid.R;

public final class MarkerCovidTestDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView markerCovidBgImage;

  @NonNull
  public final ImageView markerCovidImage;

  /**
   * Private, so a binding exists only once bind has found both image views.
   */
  private MarkerCovidTestDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView markerCovidBgImage, @NonNull ImageView markerCovidImage) {
    this.rootView = rootView;
    this.markerCovidBgImage = markerCovidBgImage;
    this.markerCovidImage = markerCovidImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerCovidTestDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerCovidTestDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below only on request, and a true flag with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.marker_covid_test_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerCovidTestDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block exits at the first null lookup, leaving id set to that view's id for the message
    // below.
    missingId: {
      id = R.id.marker_covid_bg_image;
      ImageView markerCovidBgImage = ViewBindings.findChildViewById(rootView, id);
      if (markerCovidBgImage == null) {
        break missingId;
      }

      id = R.id.marker_covid_image;
      ImageView markerCovidImage = ViewBindings.findChildViewById(rootView, id);
      if (markerCovidImage == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MarkerCovidTestDriveBinding((ConstraintLayout) rootView, markerCovidBgImage,
          markerCovidImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
