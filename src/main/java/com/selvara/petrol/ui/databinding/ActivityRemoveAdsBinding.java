/*
 * Binds the remove-ads layout to typed fields, so the screen can reach its views without doing its
 * own lookups. Both inflate methods inflate the layout resource and end in bind; a root that is
 * already inflated can go straight to bind. bind finds all eight required children in a fixed
 * order and builds the object only when every one is present. Otherwise it throws, naming the
 * first id it could not find.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.selvara.petrol.ui.R;

public final class ActivityRemoveAdsBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind fills it by casting the view it was given, so it is
   * the same object the caller passed in.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityRemoveAdsAppBar;

  @NonNull
  public final TextView activityRemoveAdsComfort;

  @NonNull
  public final TextView activityRemoveAdsFast;

  @NonNull
  public final TextView activityRemoveAdsInfinity;

  /**
   * Like every public field here, it is final and cannot be null once bind has returned, because
   * bind null-checks each view before calling the constructor.
   */
  @NonNull
  public final Button activityRemoveAdsPurchaseButton;

  @NonNull
  public final TextView activityRemoveAdsSupport;

  @NonNull
  public final TextView activityRemoveAdsTitle;

  @NonNull
  public final Toolbar activityRemoveAdsToolbar;

  /**
   * The constructor is private, so instances come only from bind, which passes in views it has
   * already checked.
   */
  private ActivityRemoveAdsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityRemoveAdsAppBar, @NonNull TextView activityRemoveAdsComfort,
      @NonNull TextView activityRemoveAdsFast, @NonNull TextView activityRemoveAdsInfinity,
      @NonNull Button activityRemoveAdsPurchaseButton, @NonNull TextView activityRemoveAdsSupport,
      @NonNull TextView activityRemoveAdsTitle, @NonNull Toolbar activityRemoveAdsToolbar) {
    this.rootView = rootView;
    this.activityRemoveAdsAppBar = activityRemoveAdsAppBar;
    this.activityRemoveAdsComfort = activityRemoveAdsComfort;
    this.activityRemoveAdsFast = activityRemoveAdsFast;
    this.activityRemoveAdsInfinity = activityRemoveAdsInfinity;
    this.activityRemoveAdsPurchaseButton = activityRemoveAdsPurchaseButton;
    this.activityRemoveAdsSupport = activityRemoveAdsSupport;
    this.activityRemoveAdsTitle = activityRemoveAdsTitle;
    this.activityRemoveAdsToolbar = activityRemoveAdsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build LayoutParams from the root's layout
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent then only supplies LayoutParams, and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_remove_ads, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveAdsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the single error path after it;
    // success leaves through the return inside. Java keeps labels in a separate namespace, so the
    // label does not clash with the String of the same name below.
    missingId: {
      id = R.id.activity_remove_ads_app_bar;
      // findChildViewById is generic, so its result is cast to the declared type. A view of
      // another type under this id fails with ClassCastException, not with the missing-view error.
      AppBarLayout activityRemoveAdsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsAppBar == null) {
        break missingId;
      }

      // Lookups stop at the first view that is missing. If both comfort and fast are absent, only
      // comfort is reported.
      id = R.id.activity_remove_ads_comfort;
      TextView activityRemoveAdsComfort = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsComfort == null) {
        break missingId;
      }

      id = R.id.activity_remove_ads_fast;
      TextView activityRemoveAdsFast = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsFast == null) {
        break missingId;
      }

      id = R.id.activity_remove_ads_infinity;
      TextView activityRemoveAdsInfinity = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsInfinity == null) {
        break missingId;
      }

      id = R.id.activity_remove_ads_purchase_button;
      Button activityRemoveAdsPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsPurchaseButton == null) {
        break missingId;
      }

      id = R.id.activity_remove_ads_support;
      TextView activityRemoveAdsSupport = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsSupport == null) {
        break missingId;
      }

      id = R.id.activity_remove_ads_title;
      TextView activityRemoveAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsTitle == null) {
        break missingId;
      }

      id = R.id.activity_remove_ads_toolbar;
      Toolbar activityRemoveAdsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityRemoveAdsToolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a CoordinatorLayout. It runs
      // only after all eight lookups have succeeded.
      return new ActivityRemoveAdsBinding((CoordinatorLayout) rootView, activityRemoveAdsAppBar,
          activityRemoveAdsComfort, activityRemoveAdsFast, activityRemoveAdsInfinity,
          activityRemoveAdsPurchaseButton, activityRemoveAdsSupport, activityRemoveAdsTitle,
          activityRemoveAdsToolbar);
    }
    // getResourceName gives the full resource name in the form package:id/entry. A missing title,
    // for example, yields a message ending in id/activity_remove_ads_title instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields left empty.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
