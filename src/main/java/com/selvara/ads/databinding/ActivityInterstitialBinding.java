/*
 * Binds the views of the activity_interstitial layout to typed fields so callers reach them
 * without their own lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or hand an already inflated root to bind directly. bind looks
 * up each required child by resource ID in a fixed order and throws on the first one that is
 * absent, so an instance exists only when every field holds a view. The root must be a
 * RelativeLayout, because bind casts it to that type before building the binding.
 */
package com.selvara.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.selvara.ads.R;

/**
 * A view binding for the <code>activity_interstitial.xml</code> layout file.
 */
public final class ActivityInterstitialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as RelativeLayout because bind casts the root
   * view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView interstitialAdLabel;

  @NonNull
  public final ImageButton interstitialCloseButton;

  @NonNull
  public final TextView interstitialDisableAdButton;

  @NonNull
  public final TextView interstitialNativeAdBody;

  @NonNull
  public final TextView interstitialNativeAdCallToAction;

  @NonNull
  public final View interstitialNativeAdDivider;

  @NonNull
  public final TextView interstitialNativeAdHeadline;

  @NonNull
  public final ImageView interstitialNativeAdImage;

  @NonNull
  public final ImageView interstitialNativeAdLogo;

  @NonNull
  public final RatingBar interstitialNativeAdStarRatingBar;

  @NonNull
  public final TextView interstitialNativeAdStore;

  /**
   * A NativeAdView from the Google Mobile Ads SDK, the container that holds the other native ad
   * views in this layout.
   */
  @NonNull
  public final NativeAdView interstitialNativeAppInstallAdView;

  @NonNull
  public final TextView interstitialTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling here.
   */
  private ActivityInterstitialBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView interstitialAdLabel, @NonNull ImageButton interstitialCloseButton,
      @NonNull TextView interstitialDisableAdButton, @NonNull TextView interstitialNativeAdBody,
      @NonNull TextView interstitialNativeAdCallToAction,
      @NonNull View interstitialNativeAdDivider, @NonNull TextView interstitialNativeAdHeadline,
      @NonNull ImageView interstitialNativeAdImage, @NonNull ImageView interstitialNativeAdLogo,
      @NonNull RatingBar interstitialNativeAdStarRatingBar,
      @NonNull TextView interstitialNativeAdStore,
      @NonNull NativeAdView interstitialNativeAppInstallAdView,
      @NonNull TextView interstitialTitle) {
    this.rootView = rootView;
    this.interstitialAdLabel = interstitialAdLabel;
    this.interstitialCloseButton = interstitialCloseButton;
    this.interstitialDisableAdButton = interstitialDisableAdButton;
    this.interstitialNativeAdBody = interstitialNativeAdBody;
    this.interstitialNativeAdCallToAction = interstitialNativeAdCallToAction;
    this.interstitialNativeAdDivider = interstitialNativeAdDivider;
    this.interstitialNativeAdHeadline = interstitialNativeAdHeadline;
    this.interstitialNativeAdImage = interstitialNativeAdImage;
    this.interstitialNativeAdLogo = interstitialNativeAdLogo;
    this.interstitialNativeAdStarRatingBar = interstitialNativeAdStarRatingBar;
    this.interstitialNativeAdStore = interstitialNativeAdStore;
    this.interstitialNativeAppInstallAdView = interstitialNativeAppInstallAdView;
    this.interstitialTitle = interstitialTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the XML root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so root stays the layout's own root; passing
    // true to LayoutInflater would return the parent instead, and bind would then search the wrong
    // tree.
    View root = inflater.inflate(R.layout.activity_interstitial, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterstitialBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so that, after a break, the error below names exactly the
    // view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after the block, while a complete
    // run leaves through the return at its end, so the throw is reached only on a missing view.
    missingId: {
      id = R.id.interstitial_ad_label;
      // findChildViewById searches the descendants of the root for this ID and gives null when
      // none matches.
      TextView interstitialAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (interstitialAdLabel == null) {
        break missingId;
      }

      id = R.id.interstitial_close_button;
      ImageButton interstitialCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (interstitialCloseButton == null) {
        break missingId;
      }

      id = R.id.interstitial_disable_ad_button;
      TextView interstitialDisableAdButton = ViewBindings.findChildViewById(rootView, id);
      if (interstitialDisableAdButton == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_body;
      TextView interstitialNativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdBody == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_call_to_action;
      TextView interstitialNativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_divider;
      View interstitialNativeAdDivider = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdDivider == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_headline;
      TextView interstitialNativeAdHeadline = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdHeadline == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_image;
      ImageView interstitialNativeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdImage == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_logo;
      ImageView interstitialNativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdLogo == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_star_rating_bar;
      RatingBar interstitialNativeAdStarRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdStarRatingBar == null) {
        break missingId;
      }

      id = R.id.interstitial_native_ad_store;
      TextView interstitialNativeAdStore = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAdStore == null) {
        break missingId;
      }

      id = R.id.interstitial_native_app_install_ad_view;
      NativeAdView interstitialNativeAppInstallAdView = ViewBindings.findChildViewById(rootView, id);
      if (interstitialNativeAppInstallAdView == null) {
        break missingId;
      }

      id = R.id.interstitial_title;
      TextView interstitialTitle = ViewBindings.findChildViewById(rootView, id);
      if (interstitialTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a root of another type fails here with
      // ClassCastException even though every child was found.
      return new ActivityInterstitialBinding((RelativeLayout) rootView, interstitialAdLabel,
          interstitialCloseButton, interstitialDisableAdButton, interstitialNativeAdBody,
          interstitialNativeAdCallToAction, interstitialNativeAdDivider, interstitialNativeAdHeadline,
          interstitialNativeAdImage, interstitialNativeAdLogo, interstitialNativeAdStarRatingBar,
          interstitialNativeAdStore, interstitialNativeAppInstallAdView, interstitialTitle);
    }
    // Turns the numeric ID into its full resource name, so a missing interstitial_title yields a
    // message ending in id/interstitial_title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
