/*
 * Binds the views of the activity_covid_test_drive layout, whose root is a ScrollView, to typed
 * final fields. Both inflate methods inflate that layout and pass the root to bind. bind looks up
 * fifteen child views by id in a fixed order and constructs the binding only when all of them are
 * found. A missing view stops the lookup and raises a NullPointerException naming the first absent
 * id. Every field is set once, in the private constructor, and callers then read the public fields
 * and getRoot.
 */
package com.selvara.mvmc.covid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selvara.mvmc.covid.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot.
 */
public final class ActivityCovidTestDriveBinding implements ViewBinding {
  /**
   * The inflated root itself, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView covidTestDriveAddress;

  @NonNull
  public final ImageView covidTestDriveIcon;

  @NonNull
  public final TextView covidTestDriveInfo;

  @NonNull
  public final View covidTestDriveInfoDivider;

  @NonNull
  public final TextView covidTestDriveInfoLabel;

  @NonNull
  public final MaterialButton covidTestDriveMakeAppointmentButton;

  @NonNull
  public final TextView covidTestDriveMessage;

  @NonNull
  public final TextView covidTestDriveName;

  @NonNull
  public final TextView covidTestDriveOpeningHours;

  @NonNull
  public final View covidTestDriveOpeningHoursDivider;

  @NonNull
  public final ImageButton covidTestDriveOpeningHoursExpandCollapseButton;

  @NonNull
  public final ImageView covidTestDriveOpeningHoursImage;

  @NonNull
  public final MaterialButton covidTestDrivePhoneNumberButton;

  @NonNull
  public final View covidTestDrivePhoneNumberDivider;

  @NonNull
  public final MaterialButton covidTestDriveRouteButton;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ActivityCovidTestDriveBinding(@NonNull ScrollView rootView,
      @NonNull TextView covidTestDriveAddress, @NonNull ImageView covidTestDriveIcon,
      @NonNull TextView covidTestDriveInfo, @NonNull View covidTestDriveInfoDivider,
      @NonNull TextView covidTestDriveInfoLabel,
      @NonNull MaterialButton covidTestDriveMakeAppointmentButton,
      @NonNull TextView covidTestDriveMessage, @NonNull TextView covidTestDriveName,
      @NonNull TextView covidTestDriveOpeningHours, @NonNull View covidTestDriveOpeningHoursDivider,
      @NonNull ImageButton covidTestDriveOpeningHoursExpandCollapseButton,
      @NonNull ImageView covidTestDriveOpeningHoursImage,
      @NonNull MaterialButton covidTestDrivePhoneNumberButton,
      @NonNull View covidTestDrivePhoneNumberDivider,
      @NonNull MaterialButton covidTestDriveRouteButton) {
    this.rootView = rootView;
    this.covidTestDriveAddress = covidTestDriveAddress;
    this.covidTestDriveIcon = covidTestDriveIcon;
    this.covidTestDriveInfo = covidTestDriveInfo;
    this.covidTestDriveInfoDivider = covidTestDriveInfoDivider;
    this.covidTestDriveInfoLabel = covidTestDriveInfoLabel;
    this.covidTestDriveMakeAppointmentButton = covidTestDriveMakeAppointmentButton;
    this.covidTestDriveMessage = covidTestDriveMessage;
    this.covidTestDriveName = covidTestDriveName;
    this.covidTestDriveOpeningHours = covidTestDriveOpeningHours;
    this.covidTestDriveOpeningHoursDivider = covidTestDriveOpeningHoursDivider;
    this.covidTestDriveOpeningHoursExpandCollapseButton = covidTestDriveOpeningHoursExpandCollapseButton;
    this.covidTestDriveOpeningHoursImage = covidTestDriveOpeningHoursImage;
    this.covidTestDrivePhoneNumberButton = covidTestDrivePhoneNumberButton;
    this.covidTestDrivePhoneNumberDivider = covidTestDrivePhoneNumberDivider;
    this.covidTestDriveRouteButton = covidTestDriveRouteButton;
  }

  /**
   * Returns the same ScrollView that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static ActivityCovidTestDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCovidTestDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params, and
    // attaching is done below only when requested.
    View root = inflater.inflate(R.layout.activity_covid_test_drive, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this call throws a NullPointerException.
      parent.addView(root);
    }
    // Running the lookups right after inflation makes a layout that lacks a required view fail
    // here rather than at a later use.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView: any other root type fails with ClassCastException at the final
   * construction, even when every child is found.
   */
  @NonNull
  public static ActivityCovidTestDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping the
    // remaining lookups and the constructor call.
    missingId: {
      // Lookups run in field order. For example, if the address text view exists but the icon is
      // absent, the block exits with id set to the icon's id and no later view is checked.
      id = R.id.covid_test_drive_address;
      TextView covidTestDriveAddress = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveAddress == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_icon;
      ImageView covidTestDriveIcon = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveIcon == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_info;
      TextView covidTestDriveInfo = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveInfo == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_info_divider;
      View covidTestDriveInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveInfoDivider == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_info_label;
      TextView covidTestDriveInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveInfoLabel == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_make_appointment_button;
      MaterialButton covidTestDriveMakeAppointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveMakeAppointmentButton == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_message;
      TextView covidTestDriveMessage = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveMessage == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_name;
      TextView covidTestDriveName = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveName == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_opening_hours;
      TextView covidTestDriveOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveOpeningHours == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_opening_hours_divider;
      View covidTestDriveOpeningHoursDivider = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveOpeningHoursDivider == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_opening_hours_expand_collapse_button;
      ImageButton covidTestDriveOpeningHoursExpandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveOpeningHoursExpandCollapseButton == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_opening_hours_image;
      ImageView covidTestDriveOpeningHoursImage = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveOpeningHoursImage == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_phone_number_button;
      MaterialButton covidTestDrivePhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDrivePhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_phone_number_divider;
      View covidTestDrivePhoneNumberDivider = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDrivePhoneNumberDivider == null) {
        break missingId;
      }

      id = R.id.covid_test_drive_route_button;
      MaterialButton covidTestDriveRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (covidTestDriveRouteButton == null) {
        break missingId;
      }

      return new ActivityCovidTestDriveBinding((ScrollView) rootView, covidTestDriveAddress,
          covidTestDriveIcon, covidTestDriveInfo, covidTestDriveInfoDivider,
          covidTestDriveInfoLabel, covidTestDriveMakeAppointmentButton, covidTestDriveMessage,
          covidTestDriveName, covidTestDriveOpeningHours, covidTestDriveOpeningHoursDivider,
          covidTestDriveOpeningHoursExpandCollapseButton, covidTestDriveOpeningHoursImage,
          covidTestDrivePhoneNumberButton, covidTestDrivePhoneNumberDivider,
          covidTestDriveRouteButton);
    }
    // id still holds the id of the failed lookup, because it is assigned just before each lookup,
    // and getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
