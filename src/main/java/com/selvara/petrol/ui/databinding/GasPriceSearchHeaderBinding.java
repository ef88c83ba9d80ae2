/*
 * Binds the gas price search header: a root LinearLayout that doubles as the gas parameters bar,
 * with filter and map buttons and text views for gas type and search distance. The inflate methods
 * load R.layout.gas_price_search_header and call bind. bind finds four children by ID, reuses the
 * root for gasParamsBar, and returns an immutable binding or throws naming the first absent ID.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class GasPriceSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button filtersButton;

  /**
   * The same LinearLayout as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout gasParamsBar;

  @NonNull
  public final TextView gasTypeTextView;

  @NonNull
  public final Button mapButton;

  @NonNull
  public final TextView searchDistanceTextView;

  private GasPriceSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button filtersButton, @NonNull LinearLayout gasParamsBar,
      @NonNull TextView gasTypeTextView, @NonNull Button mapButton,
      @NonNull TextView searchDistanceTextView) {
    this.rootView = rootView;
    this.filtersButton = filtersButton;
    this.gasParamsBar = gasParamsBar;
    this.gasTypeTextView = gasTypeTextView;
    this.mapButton = mapButton;
    this.searchDistanceTextView = searchDistanceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GasPriceSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GasPriceSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches through addView only when asked. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.gas_price_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GasPriceSearchHeaderBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, for the error message.
    int id;
    // Lookups that fail break out of this block with id still set, so the code after it can name
    // the absent view.
    missingId: {
      id = R.id.filters_button;
      Button filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it can never trigger the missing-ID branch. The
      // root must be a LinearLayout or this cast throws ClassCastException before the remaining
      // lookups run.
      LinearLayout gasParamsBar = (LinearLayout) rootView;

      id = R.id.gas_type_text_view;
      TextView gasTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (gasTypeTextView == null) {
        break missingId;
      }

      id = R.id.map_button;
      Button mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.search_distance_text_view;
      TextView searchDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchDistanceTextView == null) {
        break missingId;
      }

      return new GasPriceSearchHeaderBinding((LinearLayout) rootView, filtersButton, gasParamsBar,
          gasTypeTextView, mapButton, searchDistanceTextView);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
