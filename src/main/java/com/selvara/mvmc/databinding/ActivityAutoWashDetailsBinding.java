/*
 * Binds the auto wash details layout to typed view references. inflate builds the view tree from
 * R.layout.activity_auto_wash_details and hands the root to bind. bind finds each of twenty-two
 * required views by ID and passes them, with the root cast to ConstraintLayout, to the private
 * constructor. The resulting object holds only final references, so callers reach views through
 * its public fields and getRoot. Binding either succeeds with every view present or throws
 * NullPointerException naming the first ID that could not be found.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selvara.mvmc.R;

/**
 * Instances are created only by bind, and bind calls the constructor only after every lookup has
 * succeeded, so each field below is non-null whenever an instance exists.
 */
public final class ActivityAutoWashDetailsBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot. It is the same object bind received,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final LinearLayout autoWashHeader;

  @NonNull
  public final TextView autoWashTelephoneTextView;

  @NonNull
  public final LinearLayout autoWashTelephoneViewGroup;

  @NonNull
  public final TextView autoWashWebsiteTextView;

  @NonNull
  public final LinearLayout autoWashWebsiteViewGroup;

  @NonNull
  public final RecyclerViewHeader blankHeaderView;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final Button callToActionButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout expandCollapseButton;

  @NonNull
  public final ImageView expandCollapseImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView openingHoursLine1;

  @NonNull
  public final TextView openingHoursLine2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton routeToAutoWashButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityAutoWashDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull LinearLayout autoWashHeader,
      @NonNull TextView autoWashTelephoneTextView,
      @NonNull LinearLayout autoWashTelephoneViewGroup,
      @NonNull TextView autoWashWebsiteTextView, @NonNull LinearLayout autoWashWebsiteViewGroup,
      @NonNull RecyclerViewHeader blankHeaderView, @NonNull ImageView brandImageView,
      @NonNull TextView brandTextView, @NonNull Button callToActionButton,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout expandCollapseButton,
      @NonNull ImageView expandCollapseImage, @NonNull Guideline guideline,
      @NonNull FrameLayout mapFrame, @NonNull TextView nameTextView,
      @NonNull TextView openingHoursLine1, @NonNull TextView openingHoursLine2,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageButton routeToAutoWashButton, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.autoWashHeader = autoWashHeader;
    this.autoWashTelephoneTextView = autoWashTelephoneTextView;
    this.autoWashTelephoneViewGroup = autoWashTelephoneViewGroup;
    this.autoWashWebsiteTextView = autoWashWebsiteTextView;
    this.autoWashWebsiteViewGroup = autoWashWebsiteViewGroup;
    this.blankHeaderView = blankHeaderView;
    this.brandImageView = brandImageView;
    this.brandTextView = brandTextView;
    this.callToActionButton = callToActionButton;
    this.descriptionTextView = descriptionTextView;
    this.expandCollapseButton = expandCollapseButton;
    this.expandCollapseImage = expandCollapseImage;
    this.guideline = guideline;
    this.mapFrame = mapFrame;
    this.nameTextView = nameTextView;
    this.openingHoursLine1 = openingHoursLine1;
    this.openingHoursLine2 = openingHoursLine2;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.routeToAutoWashButton = routeToAutoWashButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout. This matches the
   * cast made in bind, so callers get the concrete root type without casting again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is left
   * detached for the caller to attach.
   */
  @NonNull
  public static ActivityAutoWashDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Attaching calls parent.addView directly,
   * so a null parent with true fails there.
   */
  @NonNull
  public static ActivityAutoWashDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, which would make it return the
    // parent instead of the layout's root. The parent, when given, is still used to build the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.activity_auto_wash_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the expected IDs, not only one produced by inflate.
   * rootView itself must be a ConstraintLayout, or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityAutoWashDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // The labeled block gives every failed lookup a single exit. break skips the return while id
    // still holds the ID just tried, so only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.addressTextView;
      // The generic result is cast to the variable's type on assignment. A view found under this
      // ID but of another class throws ClassCastException here rather than producing null.
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.autoWashHeader;
      LinearLayout autoWashHeader = ViewBindings.findChildViewById(rootView, id);
      if (autoWashHeader == null) {
        break missingId;
      }

      id = R.id.autoWashTelephoneTextView;
      TextView autoWashTelephoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashTelephoneTextView == null) {
        break missingId;
      }

      id = R.id.autoWashTelephoneViewGroup;
      LinearLayout autoWashTelephoneViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoWashTelephoneViewGroup == null) {
        break missingId;
      }

      id = R.id.autoWashWebsiteTextView;
      TextView autoWashWebsiteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashWebsiteTextView == null) {
        break missingId;
      }

      id = R.id.autoWashWebsiteViewGroup;
      LinearLayout autoWashWebsiteViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoWashWebsiteViewGroup == null) {
        break missingId;
      }

      id = R.id.blankHeaderView;
      RecyclerViewHeader blankHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (blankHeaderView == null) {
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

      id = R.id.callToActionButton;
      Button callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mapFrame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.routeToAutoWashButton;
      ImageButton routeToAutoWashButton = ViewBindings.findChildViewById(rootView, id);
      if (routeToAutoWashButton == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local declared in this block is non-null.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several parameters share a type
      // (TextView, LinearLayout), so a swapped pair would still compile but bind the wrong views.
      return new ActivityAutoWashDetailsBinding((ConstraintLayout) rootView, addressTextView,
          autoWashHeader, autoWashTelephoneTextView, autoWashTelephoneViewGroup,
          autoWashWebsiteTextView, autoWashWebsiteViewGroup, blankHeaderView, brandImageView,
          brandTextView, callToActionButton, descriptionTextView, expandCollapseButton,
          expandCollapseImage, guideline, mapFrame, nameTextView, openingHoursLine1,
          openingHoursLine2, progressBar, recyclerView, routeToAutoWashButton, swipeRefreshLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, such
    // as package:id/progressBar. For example, if progressBar and recyclerView are both absent, id
    // still holds R.id.progressBar because that check runs first, so only progressBar is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Every view in this layout is required; a layout lacking any of them always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
