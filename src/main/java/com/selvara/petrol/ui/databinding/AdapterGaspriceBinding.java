/*
 * Binds the adapter_gasprice layout and exposes a LinearLayout root with five text views and one
 * RoundedImageView. inflate builds the tree and forwards the root to bind. bind looks up the six
 * children by ID and either returns a complete object or throws, naming the first one it cannot
 * find. The gas type, datetime and price text views use the same ID constants as
 * AdapterNearbyStationGasPriceBinding, so code in both places refers to those views by matching
 * IDs.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.RoundedImageView;

public final class AdapterGaspriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adapterGaspriceConvertedPriceTextView;

  @NonNull
  public final TextView gasTypeTextView;

  @NonNull
  public final TextView priceDatetimeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Typed as RoundedImageView, so bind needs a view with this ID that the shown code can assign to
   * that type.
   */
  @NonNull
  public final RoundedImageView userRemoteImageView;

  /**
   * Only bind calls this, after checking all six references, which is why every public field can
   * be marked non-null.
   */
  private AdapterGaspriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adapterGaspriceConvertedPriceTextView, @NonNull TextView gasTypeTextView,
      @NonNull TextView priceDatetimeTextView, @NonNull TextView priceTextView,
      @NonNull TextView userNameTextView, @NonNull RoundedImageView userRemoteImageView) {
    this.rootView = rootView;
    this.adapterGaspriceConvertedPriceTextView = adapterGaspriceConvertedPriceTextView;
    this.gasTypeTextView = gasTypeTextView;
    this.priceDatetimeTextView = priceDatetimeTextView;
    this.priceTextView = priceTextView;
    this.userNameTextView = userNameTextView;
    this.userRemoteImageView = userRemoteImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGaspriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGaspriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the layout itself. The optional addView afterwards attaches
    // it, and fails with a NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.adapter_gasprice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGaspriceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Searches run in field order and break at the first miss. For example, if user_name_text_view
    // is absent, the first four succeed, id is left at that constant, and user_remote_image_view
    // is never searched.
    missingId: {
      id = R.id.adapter_gasprice_converted_price_text_view;
      TextView adapterGaspriceConvertedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (adapterGaspriceConvertedPriceTextView == null) {
        break missingId;
      }

      id = R.id.gas_type_text_view;
      TextView gasTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasTypeTextView == null) {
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

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.user_remote_image_view;
      RoundedImageView userRemoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (userRemoteImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new AdapterGaspriceBinding((LinearLayout) rootView, adapterGaspriceConvertedPriceTextView,
          gasTypeTextView, priceDatetimeTextView, priceTextView, userNameTextView,
          userRemoteImageView);
    }
    // getResourceName converts the numeric ID into a "package:type/entry" string so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
