/*
 * Binds the loading layout's views, a loading text view and its LinearLayout container, inside a
 * parent chosen by the caller. inflate always adds the layout to parent and then binds parent, so
 * getRoot returns the parent and both lookups search its children. bind can also be called on any
 * view that already contains those two IDs.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class IncLoadingLayoutBinding implements ViewBinding {
  /**
   * Kept as plain View because it is whatever view was passed to bind, usually the parent from
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final LinearLayout loadingView;

  private IncLoadingLayoutBinding(@NonNull View rootView, @NonNull TextView loadingTextView,
      @NonNull LinearLayout loadingView) {
    this.rootView = rootView;
    this.loadingTextView = loadingTextView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a message naming it, since inflation needs a
    // container to add into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the layout to parent. Binding parent
    // next is what lets the lookups find the newly added views.
    inflater.inflate(R.layout.inc_loading_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static IncLoadingLayoutBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, for the error message.
    int id;
    // Text view first, then container. If loading_text_view is absent, the block is left with id
    // set to it and loading_view is not searched.
    missingId: {
      id = R.id.loading_text_view;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new IncLoadingLayoutBinding(rootView, loadingTextView, loadingView);
    }
    // Turns the absent ID into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
