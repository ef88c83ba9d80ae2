/*
 * Binds a featured-station item layout rooted in a FrameLayout, so code filling the item can set
 * its image and texts without repeated lookups. The inflate methods inflate the layout and call
 * bind. bind resolves eight required children in a fixed order and builds the object only when all
 * are found. Otherwise it throws, naming the first missing id.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class AdapterFeaturedStationBinding implements ViewBinding {
  /**
   * The item's root. It is a different view from contentView, which is a second FrameLayout found
   * by id inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout featuredView;

  @NonNull
  public final TextView gasTypeTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceDatetimeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView routingTextView;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * null-checked.
   */
  private AdapterFeaturedStationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView brandImageView, @NonNull FrameLayout contentView,
      @NonNull LinearLayout featuredView, @NonNull TextView gasTypeTextView,
      @NonNull TextView nameTextView, @NonNull TextView priceDatetimeTextView,
      @NonNull TextView priceTextView, @NonNull TextView routingTextView) {
    this.rootView = rootView;
    this.brandImageView = brandImageView;
    this.contentView = contentView;
    this.featuredView = featuredView;
    this.gasTypeTextView = gasTypeTextView;
    this.nameTextView = nameTextView;
    this.priceDatetimeTextView = priceDatetimeTextView;
    this.priceTextView = priceTextView;
    this.routingTextView = routingTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFeaturedStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes produce no LayoutParams. A caller that has a
    // parent container should use the three-argument form so those attributes take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFeaturedStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so a given parent only provides LayoutParams and
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.adapter_featured_station, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFeaturedStationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the one error path after it. The
    // label and the later String of the same name live in separate namespaces.
    missingId: {
      // findChildViewById is generic, so the result is cast to ImageView. A view of another type
      // under this id fails with ClassCastException, not the missing-view error.
      id = R.id.brand_image_view;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. If the brand image is absent, contentView and the
      // later views are never checked.
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.featured_view;
      LinearLayout featuredView = ViewBindings.findChildViewById(rootView, id);
      if (featuredView == null) {
        break missingId;
      }

      id = R.id.gas_type_text_view;
      TextView gasTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasTypeTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.price_datetime_text_view;
      TextView priceDatetimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceDatetimeTextView == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.routing_text_view;
      TextView routingTextView = ViewBindings.findChildViewById(rootView, id);
      if (routingTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a FrameLayout, and only after
      // all eight lookups have succeeded.
      return new AdapterFeaturedStationBinding((FrameLayout) rootView, brandImageView, contentView,
          featuredView, gasTypeTextView, nameTextView, priceDatetimeTextView, priceTextView,
          routingTextView);
    }
    // If only routing_text_view is absent, the seven earlier lookups succeeded, and the message
    // ends in id/routing_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
