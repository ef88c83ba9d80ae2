/*
 * Inflates the mvmc_tires_offer_header layout and keeps typed references to its root LinearLayout,
 * its two radio buttons and the radio group that holds them. Both inflate overloads end in bind,
 * which looks up each child by ID in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.selvara.mvmc.tires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.tires.R;

public final class MvmcTiresOfferHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton bestSellersRadioButton;

  @NonNull
  public final RadioButton cheapestRadioButton;

  @NonNull
  public final RadioGroup filterRadioGroup;

  private MvmcTiresOfferHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton bestSellersRadioButton, @NonNull RadioButton cheapestRadioButton,
      @NonNull RadioGroup filterRadioGroup) {
    this.rootView = rootView;
    this.bestSellersRadioButton = bestSellersRadioButton;
    this.cheapestRadioButton = cheapestRadioButton;
    this.filterRadioGroup = filterRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvmcTiresOfferHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvmcTiresOfferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters; it
    // is added to the parent explicitly below when attachToParent is true.
    View root = inflater.inflate(R.layout.mvmc_tires_offer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvmcTiresOfferHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup breaks out of this labelled block it
    // still holds the ID that was missing, and the code after the block reports it.
    missingId: {
      id = R.id.best_sellers_radio_button;
      RadioButton bestSellersRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bestSellersRadioButton == null) {
        break missingId;
      }

      id = R.id.cheapest_radio_button;
      RadioButton cheapestRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (cheapestRadioButton == null) {
        break missingId;
      }

      id = R.id.filter_radio_group;
      RadioGroup filterRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterRadioGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type fails with a
      // ClassCastException instead of the missing-view error.
      return new MvmcTiresOfferHeaderBinding((LinearLayout) rootView, bestSellersRadioButton,
          cheapestRadioButton, filterRadioGroup);
    }
    // getResourceName gives the full "package:type/entry" name, which makes the message easier to
    // trace than a raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
