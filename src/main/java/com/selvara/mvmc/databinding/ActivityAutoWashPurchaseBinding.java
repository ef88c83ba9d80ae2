/*
 * Holds typed references to the views of the auto wash purchase layout, so callers reach each
 * widget without doing their own id lookups. A caller gets an instance from inflate, which creates
 * R.layout.activity_auto_wash_purchase and passes its root to bind, or calls bind directly on a
 * root it already holds. bind looks up twenty-four ids in a fixed order and wraps the toolbar
 * child in its own LayoutAutowashToolbarBinding. It builds the object only when every lookup
 * succeeded; otherwise it throws, naming the first id it could not find. Once constructed, the
 * object holds only final fields and never changes.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * The private constructor sets every field once, and only bind calls it, so an instance exists
 * only after all twenty-four required views were found and no field needs a null check.
 */
public final class ActivityAutoWashPurchaseBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualPriceTextView;

  @NonNull
  public final Button addPromocodeButton;

  @NonNull
  public final TextView autoWashNameTextView;

  /**
   * Holds a nested binding rather than the raw toolbar view; bind builds it from the view found
   * under R.id.autowashToolbar.
   */
  @NonNull
  public final LayoutAutowashToolbarBinding autowashToolbar;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final TextView cardAliasTextView;

  @NonNull
  public final TextView cardTypeTextView;

  @NonNull
  public final ScrollView contentView;

  /**
   * The dividers are typed as plain View because bind only needs them to be present, not to be of
   * any widget class.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * A Guideline is a ConstraintLayout helper with no visible content, yet bind still requires it
   * like the visible widgets, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView listPriceTextView;

  @NonNull
  public final TextView operatedByKleen;

  @NonNull
  public final TextView productCategoryTextView;

  @NonNull
  public final TextView productDescriptionTextView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final Button removePromocodeButton;

  @NonNull
  public final Button tosButton;

  /**
   * Takes its arguments in the same order that bind looks the views up and stores them unchecked,
   * because bind has already rejected every null.
   */
  private ActivityAutoWashPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actualPriceTextView, @NonNull Button addPromocodeButton,
      @NonNull TextView autoWashNameTextView, @NonNull LayoutAutowashToolbarBinding autowashToolbar,
      @NonNull ImageView brandImageView, @NonNull TextView brandTextView,
      @NonNull TextView cardAliasTextView, @NonNull TextView cardTypeTextView,
      @NonNull ScrollView contentView, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull Guideline leftGuideline, @NonNull TextView listPriceTextView,
      @NonNull TextView operatedByKleen, @NonNull TextView productCategoryTextView,
      @NonNull TextView productDescriptionTextView, @NonNull TextView productNameTextView,
      @NonNull ProgressBar progressBar, @NonNull Button purchaseButton,
      @NonNull Button removePromocodeButton, @NonNull Button tosButton) {
    this.rootView = rootView;
    this.actualPriceTextView = actualPriceTextView;
    this.addPromocodeButton = addPromocodeButton;
    this.autoWashNameTextView = autoWashNameTextView;
    this.autowashToolbar = autowashToolbar;
    this.brandImageView = brandImageView;
    this.brandTextView = brandTextView;
    this.cardAliasTextView = cardAliasTextView;
    this.cardTypeTextView = cardTypeTextView;
    this.contentView = contentView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.leftGuideline = leftGuideline;
    this.listPriceTextView = listPriceTextView;
    this.operatedByKleen = operatedByKleen;
    this.productCategoryTextView = productCategoryTextView;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productNameTextView = productNameTextView;
    this.progressBar = progressBar;
    this.purchaseButton = purchaseButton;
    this.removePromocodeButton = removePromocodeButton;
    this.tosButton = tosButton;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from XML have no parent to resolve
   * against; use the three-argument form when a parent is available.
   */
  @NonNull
  public static ActivityAutoWashPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityAutoWashPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: inflating with true would return the parent instead of the
    // inflated root, and bind needs the layout's own root. The parent is still passed so that the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_auto_wash_purchase, parent, false);
    // Attaching by hand afterwards gives the same tree as attaching during inflation, while
    // keeping root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate; it works on any root that already contains this layout's views. The checks
   * run from top to bottom, so when several ids are absent the message names the earliest one in
   * this order.
   */
  @NonNull
  public static ActivityAutoWashPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actualPriceTextView;
      // findChildViewById searches the views under rootView; a null result means that no view with
      // this id is in the tree, which is what every check below tests.
      TextView actualPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (actualPriceTextView == null) {
        break missingId;
      }

      id = R.id.addPromocodeButton;
      Button addPromocodeButton = ViewBindings.findChildViewById(rootView, id);
      if (addPromocodeButton == null) {
        break missingId;
      }

      id = R.id.autoWashNameTextView;
      TextView autoWashNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashNameTextView == null) {
        break missingId;
      }

      id = R.id.autowashToolbar;
      View autowashToolbar = ViewBindings.findChildViewById(rootView, id);
      if (autowashToolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so the nested bind never receives null; views
      // inside the toolbar are not checked by this block's own lookups.
      LayoutAutowashToolbarBinding binding_autowashToolbar = LayoutAutowashToolbarBinding.bind(autowashToolbar);

      id = R.id.brandImageView;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.brandTextView;
      TextView brandTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandTextView == null) {
        break missingId;
      }

      id = R.id.cardAliasTextView;
      TextView cardAliasTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardAliasTextView == null) {
        break missingId;
      }

      id = R.id.cardTypeTextView;
      TextView cardTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTextView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.listPriceTextView;
      TextView listPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (listPriceTextView == null) {
        break missingId;
      }

      id = R.id.operatedByKleen;
      TextView operatedByKleen = ViewBindings.findChildViewById(rootView, id);
      if (operatedByKleen == null) {
        break missingId;
      }

      id = R.id.productCategoryTextView;
      TextView productCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (productCategoryTextView == null) {
        break missingId;
      }

      id = R.id.productDescriptionTextView;
      TextView productDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.removePromocodeButton;
      Button removePromocodeButton = ViewBindings.findChildViewById(rootView, id);
      if (removePromocodeButton == null) {
        break missingId;
      }

      id = R.id.tosButton;
      Button tosButton = ViewBindings.findChildViewById(rootView, id);
      if (tosButton == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ActivityAutoWashPurchaseBinding((ConstraintLayout) rootView, actualPriceTextView,
          addPromocodeButton, autoWashNameTextView, binding_autowashToolbar, brandImageView,
          brandTextView, cardAliasTextView, cardTypeTextView, contentView, divider1, divider2,
          divider3, divider4, divider5, leftGuideline, listPriceTextView, operatedByKleen,
          productCategoryTextView, productDescriptionTextView, productNameTextView, progressBar,
          purchaseButton, removePromocodeButton, tosButton);
    }
    // Turns the numeric id into its readable resource name. For example, if divider3 and tosButton
    // are both absent, the break fires at divider3, id holds R.id.divider3, and the message ends
    // with <package>:id/divider3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
