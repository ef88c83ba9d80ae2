/*
 * Binds the auto wash offer details layout to seventeen typed view references plus its
 * ConstraintLayout root. inflate creates the tree from R.layout.activity_auto_wash_offer_details
 * without letting the inflater attach it, optionally adds it to a parent, then passes the root to
 * bind. bind looks up each ID in a fixed order and builds the immutable binding only when all are
 * found. Otherwise it throws NullPointerException carrying the resource name of the first absent
 * ID.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * Only bind creates instances, and only after all lookups have succeeded, so every public field is
 * non-null for the object's whole lifetime.
 */
public final class ActivityAutoWashOfferDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView autoWashNameTextView;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final TextView driveToAutoWashTextView;

  @NonNull
  public final LinearLayout expandCollapseButton;

  @NonNull
  public final ImageView expandCollapseImage;

  @NonNull
  public final TextView nonDiscountedPriceTextView;

  @NonNull
  public final AppCompatButton openAutoWashDetailsButton;

  @NonNull
  public final TextView openingHoursLine1;

  @NonNull
  public final TextView openingHoursLine2;

  @NonNull
  public final AppCompatButton orderButton;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView productCategoryTextView;

  @NonNull
  public final TextView productDescriptionTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Trusts its single caller, bind, to have null-checked every argument. The parameter order
   * defines the order bind must pass views in.
   */
  private ActivityAutoWashOfferDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull TextView autoWashNameTextView,
      @NonNull ImageView brandImageView, @NonNull TextView brandTextView,
      @NonNull TextView driveToAutoWashTextView, @NonNull LinearLayout expandCollapseButton,
      @NonNull ImageView expandCollapseImage, @NonNull TextView nonDiscountedPriceTextView,
      @NonNull AppCompatButton openAutoWashDetailsButton, @NonNull TextView openingHoursLine1,
      @NonNull TextView openingHoursLine2, @NonNull AppCompatButton orderButton,
      @NonNull TextView priceTextView, @NonNull TextView productCategoryTextView,
      @NonNull TextView productDescriptionTextView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.autoWashNameTextView = autoWashNameTextView;
    this.brandImageView = brandImageView;
    this.brandTextView = brandTextView;
    this.driveToAutoWashTextView = driveToAutoWashTextView;
    this.expandCollapseButton = expandCollapseButton;
    this.expandCollapseImage = expandCollapseImage;
    this.nonDiscountedPriceTextView = nonDiscountedPriceTextView;
    this.openAutoWashDetailsButton = openAutoWashDetailsButton;
    this.openingHoursLine1 = openingHoursLine1;
    this.openingHoursLine2 = openingHoursLine2;
    this.orderButton = orderButton;
    this.priceTextView = priceTextView;
    this.productCategoryTextView = productCategoryTextView;
    this.productDescriptionTextView = productDescriptionTextView;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the root as ConstraintLayout rather than the plain View that ViewBinding declares,
   * matching the cast performed in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root carries no parent-derived layout parameters
   * until the caller attaches it.
   */
  @NonNull
  public static ActivityAutoWashOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since the attach step calls
   * parent.addView without a null check.
   */
  @NonNull
  public static ActivityAutoWashOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the call returns the layout's own root rather
    // than the parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_auto_wash_offer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so a binding failure leaves the root already inside parent.
    return bind(root);
  }

  /**
   * Works on any subtree containing these IDs. The root itself must be a ConstraintLayout, or the
   * cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityAutoWashOfferDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Each failed lookup leaves the block with id set to the ID it was trying. The return at the
    // end is reached only when all seventeen lookups succeed.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.autoWashNameTextView;
      TextView autoWashNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashNameTextView == null) {
        break missingId;
      }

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

      id = R.id.driveToAutoWashTextView;
      TextView driveToAutoWashTextView = ViewBindings.findChildViewById(rootView, id);
      if (driveToAutoWashTextView == null) {
        break missingId;
      }

      id = R.id.expandCollapseButton;
      LinearLayout expandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expandCollapseImage;
      ImageView expandCollapseImage = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseImage == null) {
        break missingId;
      }

      id = R.id.nonDiscountedPriceTextView;
      TextView nonDiscountedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonDiscountedPriceTextView == null) {
        break missingId;
      }

      id = R.id.openAutoWashDetailsButton;
      // The result is cast to AppCompatButton on assignment. A view under this ID that is a plain
      // Button but not an AppCompatButton would throw ClassCastException here; orderButton has the
      // same typing.
      AppCompatButton openAutoWashDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (openAutoWashDetailsButton == null) {
        break missingId;
      }

      id = R.id.openingHoursLine1;
      TextView openingHoursLine1 = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursLine1 == null) {
        break missingId;
      }

      id = R.id.openingHoursLine2;
      TextView openingHoursLine2 = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursLine2 == null) {
        break missingId;
      }

      id = R.id.orderButton;
      AppCompatButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Final lookup; past this check every local in the block is non-null.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many are TextViews, so swapping two
      // would compile yet bind the wrong views.
      return new ActivityAutoWashOfferDetailsBinding((ConstraintLayout) rootView, addressTextView,
          autoWashNameTextView, brandImageView, brandTextView, driveToAutoWashTextView,
          expandCollapseButton, expandCollapseImage, nonDiscountedPriceTextView,
          openAutoWashDetailsButton, openingHoursLine1, openingHoursLine2, orderButton, priceTextView,
          productCategoryTextView, productDescriptionTextView, progressBar, swipeRefreshLayout);
    }
    // Only reached via break. getResourceName gives the full entry name, such as
    // package:id/orderButton. If both orderButton and priceTextView are missing, orderButton is
    // checked first, so id still holds it and only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    // No view here is optional; any gap in the layout ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
