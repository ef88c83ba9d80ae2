/*
 * Binds the activity_auto_wash_delivery layout, whose ConstraintLayout root holds nineteen child
 * views: text fields, images, buttons, a LinearLayout, a progress bar and an ImageButton. Both
 * inflate overloads produce the root and pass it to bind. bind looks up each child in the fixed
 * order of its fields and builds the holder in one constructor call. Every field is final and
 * non-null after construction, because the constructor is private and bind calls it only after all
 * nineteen lookups succeed. The first absent child aborts binding with a NullPointerException that
 * names it.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * Binds activity_auto_wash_delivery: a purchased wash: its code, validity, product, price, car wash and opening hours.
 */
public final class ActivityAutoWashDeliveryBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind takes it as a plain View and casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  /**
   * Declared as android.widget.Button, while openAutoWashDetailsButton is an AppCompatButton; the
   * view under each id must match its field's type.
   */
  @NonNull
  public final Button autoWashConsumedButton;

  @NonNull
  public final TextView autoWashNameTextView;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView deliveryTypeInstructionsTextView;

  /**
   * Typed as a LinearLayout, so code using it gets layout members, not Button ones; the view under
   * expandCollapseButton must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout expandCollapseButton;

  @NonNull
  public final ImageView expandCollapseImage;

  @NonNull
  public final TextView expirationTimeTextView;

  @NonNull
  public final AppCompatButton openAutoWashDetailsButton;

  /**
   * openingHoursLine1 and openingHoursLine2 are two separate TextViews, each bound from its own
   * id.
   */
  @NonNull
  public final TextView openingHoursLine1;

  @NonNull
  public final TextView openingHoursLine2;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView productCategoryTextView;

  @NonNull
  public final TextView productDescriptionTextView;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * An ImageButton, the only field of that type here.
   */
  @NonNull
  public final ImageButton routeToAutoWashButton;

  /**
   * Private, so the only way in is bind, which guarantees every argument is non-null. Arguments
   * follow field order, so adding a view means changing this signature, the assignments and the
   * call at the end of bind together.
   */
  private ActivityAutoWashDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView,
      @NonNull Button autoWashConsumedButton,
      @NonNull TextView autoWashNameTextView,
      @NonNull ImageView brandImageView,
      @NonNull TextView brandTextView,
      @NonNull TextView codeTextView,
      @NonNull TextView deliveryTypeInstructionsTextView,
      @NonNull LinearLayout expandCollapseButton,
      @NonNull ImageView expandCollapseImage,
      @NonNull TextView expirationTimeTextView,
      @NonNull AppCompatButton openAutoWashDetailsButton,
      @NonNull TextView openingHoursLine1,
      @NonNull TextView openingHoursLine2,
      @NonNull TextView priceTextView,
      @NonNull TextView productCategoryTextView,
      @NonNull TextView productDescriptionTextView,
      @NonNull TextView productNameTextView,
      @NonNull ProgressBar progressBar,
      @NonNull ImageButton routeToAutoWashButton) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.autoWashConsumedButton = autoWashConsumedButton;
    this.autoWashNameTextView = autoWashNameTextView;
    this.brandImageView = brandImageView;
    this.brandTextView = brandTextView;
    this.codeTextView = codeTextView;
    this.deliveryTypeInstructionsTextView = deliveryTypeInstructionsTextView;
    this.expandCollapseButton = expandCollapseButton;
    this.expandCollapseImage = expandCollapseImage;
    this.expirationTimeTextView = expirationTimeTextView;
    this.openAutoWashDetailsButton = openAutoWashDetailsButton;
    this.openingHoursLine1 = openingHoursLine1;
    this.openingHoursLine2 = openingHoursLine2;
    this.priceTextView = priceTextView;
    this.productCategoryTextView = productCategoryTextView;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productNameTextView = productNameTextView;
    this.progressBar = progressBar;
    this.routeToAutoWashButton = routeToAutoWashButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoWashDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build the root's layout params from and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoWashDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so inflate returns this layout's root, not parent; parent,
    // when given, still provides layout params. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_auto_wash_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoWashDeliveryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be turned
    // into a resource name below.
    int id;
    // Each lookup sets id, searches under rootView and breaks out on null. For example, if
    // deliveryTypeInstructionsTextView is absent, the first six views are found and the seventh
    // fails. expandCollapseButton and every view after it are never looked up.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.autoWashConsumedButton;
      Button autoWashConsumedButton = ViewBindings.findChildViewById(rootView, id);
      if (autoWashConsumedButton == null) {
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

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.deliveryTypeInstructionsTextView;
      TextView deliveryTypeInstructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeInstructionsTextView == null) {
        break missingId;
      }

      id = R.id.expandCollapseButton;
      // The generic lookup is cast to the variable's type, so a view of the wrong class here
      // throws ClassCastException instead of reaching the null check.
      LinearLayout expandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expandCollapseImage;
      ImageView expandCollapseImage = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseImage == null) {
        break missingId;
      }

      id = R.id.expirationTimeTextView;
      TextView expirationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationTimeTextView == null) {
        break missingId;
      }

      id = R.id.openAutoWashDetailsButton;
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

      id = R.id.routeToAutoWashButton;
      ImageButton routeToAutoWashButton = ViewBindings.findChildViewById(rootView, id);
      if (routeToAutoWashButton == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The root is cast to ConstraintLayout
      // and throws ClassCastException if the layout's root is of another type.
      return new ActivityAutoWashDeliveryBinding((ConstraintLayout) rootView, addressTextView, autoWashConsumedButton, autoWashNameTextView, brandImageView, brandTextView, codeTextView, deliveryTypeInstructionsTextView, expandCollapseButton, expandCollapseImage, expirationTimeTextView, openAutoWashDetailsButton, openingHoursLine1, openingHoursLine2, priceTextView, productCategoryTextView, productDescriptionTextView, productNameTextView, progressBar, routeToAutoWashButton);
    }
    // Runs only after a break; getResourceName gives a name like package:id/codeTextView for the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
