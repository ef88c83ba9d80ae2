/*
 * Binds the fill-up screen's layout, whose root is a LinearLayout, to eighteen typed fields.
 * inflate builds the layout and passes its root to bind, and bind can also wrap an existing root.
 * Every lookup must succeed before the private constructor runs, so no field is ever null. The
 * first ID that cannot be found ends the call with a NullPointerException naming it.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.selvara.petrol.ui.R;

/**
 * All fields are final and set once by the private constructor, so bind, reached directly or
 * through inflate, is the only entry point and the references never change afterwards.
 */
public final class ActivityFillUpBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are their IDs in camel case, so fillupConvertedCostTextView comes from
   * R.id.fillup_converted_cost_text_view. The exception is toolbar, whose ID is the unprefixed
   * R.id.toolbar that the delete-station and locale-picker bindings also look up. Sharing that ID
   * works because each lookup is scoped to its own rootView.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ProgressBar costProgressBar;

  @NonNull
  public final TextView fillupConvertedCostTextView;

  @NonNull
  public final TextView fillupConvertedSavingsTextView;

  @NonNull
  public final ImageView recordFillUpBrandImageView;

  @NonNull
  public final Button recordFillUpButton;

  @NonNull
  public final TextView recordFillUpCostTextView;

  @NonNull
  public final TextView recordFillUpCostValueTextView;

  @NonNull
  public final LinearLayout recordFillUpGaspricesContainer;

  @NonNull
  public final LinearLayout recordFillUpSavingsContainer;

  @NonNull
  public final TextView recordFillUpSavingsTextView;

  @NonNull
  public final TextView recordFillUpSavingsValueTextView;

  @NonNull
  public final TextView recordFillUpStationNameTextView;

  @NonNull
  public final LinearLayout recordFillUpTankQuantityContainer;

  @NonNull
  public final TextView recordFillUpTankQuantityTextView;

  @NonNull
  public final SeekBar recordFillUpTankSeekBar;

  @NonNull
  public final ProgressBar savingsProgressBar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFillUpBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ProgressBar costProgressBar, @NonNull TextView fillupConvertedCostTextView,
      @NonNull TextView fillupConvertedSavingsTextView,
      @NonNull ImageView recordFillUpBrandImageView, @NonNull Button recordFillUpButton,
      @NonNull TextView recordFillUpCostTextView,
      @NonNull TextView recordFillUpCostValueTextView,
      @NonNull LinearLayout recordFillUpGaspricesContainer,
      @NonNull LinearLayout recordFillUpSavingsContainer,
      @NonNull TextView recordFillUpSavingsTextView,
      @NonNull TextView recordFillUpSavingsValueTextView,
      @NonNull TextView recordFillUpStationNameTextView,
      @NonNull LinearLayout recordFillUpTankQuantityContainer,
      @NonNull TextView recordFillUpTankQuantityTextView,
      @NonNull SeekBar recordFillUpTankSeekBar, @NonNull ProgressBar savingsProgressBar,
      @NonNull Toolbar toolbar) {
    // Assigns without checking; bind guarantees every argument is non-null before it gets here.
    this.rootView = rootView;
    this.appbar = appbar;
    this.costProgressBar = costProgressBar;
    this.fillupConvertedCostTextView = fillupConvertedCostTextView;
    this.fillupConvertedSavingsTextView = fillupConvertedSavingsTextView;
    this.recordFillUpBrandImageView = recordFillUpBrandImageView;
    this.recordFillUpButton = recordFillUpButton;
    this.recordFillUpCostTextView = recordFillUpCostTextView;
    this.recordFillUpCostValueTextView = recordFillUpCostValueTextView;
    this.recordFillUpGaspricesContainer = recordFillUpGaspricesContainer;
    this.recordFillUpSavingsContainer = recordFillUpSavingsContainer;
    this.recordFillUpSavingsTextView = recordFillUpSavingsTextView;
    this.recordFillUpSavingsValueTextView = recordFillUpSavingsValueTextView;
    this.recordFillUpStationNameTextView = recordFillUpStationNameTextView;
    this.recordFillUpTankQuantityContainer = recordFillUpTankQuantityContainer;
    this.recordFillUpTankQuantityTextView = recordFillUpTankQuantityTextView;
    this.recordFillUpTankSeekBar = recordFillUpTankSeekBar;
    this.savingsProgressBar = savingsProgressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; this is the view to place on screen, not any of
    // the fields.
    return rootView;
  }

  @NonNull
  public static ActivityFillUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root free of container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than parent,
    // which bind needs for its cast. Any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_fill_up, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view still leaves the inflated root
    // inside parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityFillUpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup writes its ID to id before searching, so a break leaves id pointing at the
    // failed view. Example: if R.id.savings_progress_bar is absent, the first sixteen lookups
    // pass, id holds that ID, and the throw reports it.
    missingId: {
      id = R.id.appbar;
      // The generic return of findChildViewById means a view of a different class at this ID fails
      // with ClassCastException here, not with the missing-view message. The IDs are checked
      // alphabetically, so with several missing, the earliest in that order is reported.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cost_progress_bar;
      ProgressBar costProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (costProgressBar == null) {
        break missingId;
      }

      id = R.id.fillup_converted_cost_text_view;
      TextView fillupConvertedCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (fillupConvertedCostTextView == null) {
        break missingId;
      }

      id = R.id.fillup_converted_savings_text_view;
      TextView fillupConvertedSavingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (fillupConvertedSavingsTextView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_brand_image_view;
      ImageView recordFillUpBrandImageView = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpBrandImageView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_button;
      Button recordFillUpButton = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpButton == null) {
        break missingId;
      }

      id = R.id.record_fill_up_cost_text_view;
      TextView recordFillUpCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpCostTextView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_cost_value_text_view;
      TextView recordFillUpCostValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpCostValueTextView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_gasprices_container;
      LinearLayout recordFillUpGaspricesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpGaspricesContainer == null) {
        break missingId;
      }

      id = R.id.record_fill_up_savings_container;
      LinearLayout recordFillUpSavingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpSavingsContainer == null) {
        break missingId;
      }

      id = R.id.record_fill_up_savings_text_view;
      TextView recordFillUpSavingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpSavingsTextView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_savings_value_text_view;
      TextView recordFillUpSavingsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpSavingsValueTextView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_station_name_text_view;
      TextView recordFillUpStationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpStationNameTextView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_tank_quantity_container;
      LinearLayout recordFillUpTankQuantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpTankQuantityContainer == null) {
        break missingId;
      }

      id = R.id.record_fill_up_tank_quantity_text_view;
      TextView recordFillUpTankQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpTankQuantityTextView == null) {
        break missingId;
      }

      id = R.id.record_fill_up_tank_seek_bar;
      SeekBar recordFillUpTankSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (recordFillUpTankSeekBar == null) {
        break missingId;
      }

      id = R.id.savings_progress_bar;
      ProgressBar savingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (savingsProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the top-level view of the layout to be a LinearLayout; otherwise this cast throws
      // ClassCastException although every child was found.
      return new ActivityFillUpBinding((LinearLayout) rootView, appbar, costProgressBar,
          fillupConvertedCostTextView, fillupConvertedSavingsTextView, recordFillUpBrandImageView,
          recordFillUpButton, recordFillUpCostTextView, recordFillUpCostValueTextView,
          recordFillUpGaspricesContainer, recordFillUpSavingsContainer, recordFillUpSavingsTextView,
          recordFillUpSavingsValueTextView, recordFillUpStationNameTextView,
          recordFillUpTankQuantityContainer, recordFillUpTankQuantityTextView, recordFillUpTankSeekBar,
          savingsProgressBar, toolbar);
    }
    // Only reached by a break; the resource name, in package:type/entry form, makes the error
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
