/*
 * Binds the consent layout: a CoordinatorLayout root holding a checkbox, title, description and
 * link texts, a validate button, three RelativeLayout containers, a divider view and a Toolbar.
 * inflate creates R.layout.activity_gdpr_consent and hands its root to bind. bind looks up ten ids
 * in a fixed order and returns a binding with every field set, or throws naming the first id it
 * could not find. Callers read the views through the public final fields and the root through
 * getRoot.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * An instance exists only after bind has found all ten views, because the constructor is private
 * and bind is the only caller, so no field needs a null check.
 */
public final class ActivityGdprConsentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * divider and relativeLayout are looked up by the plain ids R.id.divider and
   * R.id.relativeLayout; any view with that id under the root satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CheckBox gdprConsentAcceptCheckbox;

  @NonNull
  public final TextView gdprConsentDescription;

  @NonNull
  public final TextView gdprConsentEulaLink;

  @NonNull
  public final RelativeLayout gdprConsentFooter;

  @NonNull
  public final TextView gdprConsentTitle;

  @NonNull
  public final Button gdprConsentValidateButton;

  @NonNull
  public final RelativeLayout gdprContentLoader;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * The androidx AppCompat Toolbar, looked up under R.id.toolbar; a framework Toolbar with that id
   * would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes its arguments in bind's lookup order and stores them unchecked, because bind has already
   * rejected every null.
   */
  private ActivityGdprConsentBinding(@NonNull CoordinatorLayout rootView, @NonNull View divider,
      @NonNull CheckBox gdprConsentAcceptCheckbox, @NonNull TextView gdprConsentDescription,
      @NonNull TextView gdprConsentEulaLink, @NonNull RelativeLayout gdprConsentFooter,
      @NonNull TextView gdprConsentTitle, @NonNull Button gdprConsentValidateButton,
      @NonNull RelativeLayout gdprContentLoader, @NonNull RelativeLayout relativeLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.gdprConsentAcceptCheckbox = gdprConsentAcceptCheckbox;
    this.gdprConsentDescription = gdprConsentDescription;
    this.gdprConsentEulaLink = gdprConsentEulaLink;
    this.gdprConsentFooter = gdprConsentFooter;
    this.gdprConsentTitle = gdprConsentTitle;
    this.gdprConsentValidateButton = gdprConsentValidateButton;
    this.gdprContentLoader = gdprContentLoader;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from XML have no parent to resolve
   * against.
   */
  @NonNull
  public static ActivityGdprConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated CoordinatorLayout as the return value; when attaching, the manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gdpr_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprConsentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order runs from divider first to toolbar last, and it decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gdpr_consent_accept_checkbox;
      CheckBox gdprConsentAcceptCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (gdprConsentAcceptCheckbox == null) {
        break missingId;
      }

      id = R.id.gdpr_consent_description;
      TextView gdprConsentDescription = ViewBindings.findChildViewById(rootView, id);
      if (gdprConsentDescription == null) {
        break missingId;
      }

      id = R.id.gdpr_consent_eula_link;
      TextView gdprConsentEulaLink = ViewBindings.findChildViewById(rootView, id);
      if (gdprConsentEulaLink == null) {
        break missingId;
      }

      id = R.id.gdpr_consent_footer;
      RelativeLayout gdprConsentFooter = ViewBindings.findChildViewById(rootView, id);
      if (gdprConsentFooter == null) {
        break missingId;
      }

      id = R.id.gdpr_consent_title;
      TextView gdprConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (gdprConsentTitle == null) {
        break missingId;
      }

      id = R.id.gdpr_consent_validate_button;
      Button gdprConsentValidateButton = ViewBindings.findChildViewById(rootView, id);
      if (gdprConsentValidateButton == null) {
        break missingId;
      }

      id = R.id.gdpr_content_loader;
      RelativeLayout gdprContentLoader = ViewBindings.findChildViewById(rootView, id);
      if (gdprContentLoader == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs after all ten lookups; a root that is not a CoordinatorLayout throws
      // ClassCastException even when every view is present.
      return new ActivityGdprConsentBinding((CoordinatorLayout) rootView, divider,
          gdprConsentAcceptCheckbox, gdprConsentDescription, gdprConsentEulaLink,
          gdprConsentFooter, gdprConsentTitle, gdprConsentValidateButton, gdprContentLoader,
          relativeLayout, toolbar);
    }
    // Example: with gdpr_consent_title and toolbar both absent, the first five checks pass, the
    // break fires at the title, and the message ends with <package>:id/gdpr_consent_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
