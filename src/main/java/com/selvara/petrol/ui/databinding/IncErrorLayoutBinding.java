/*
 * Binds the error layout's views, an error text view and its LinearLayout container, that are
 * placed inside a caller-supplied parent. Unlike the detached bindings, inflate here always
 * attaches the layout to parent and then binds parent itself. As a result, getRoot returns that
 * parent and the lookups search its children.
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

public final class IncErrorLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View and stored without a cast, because the root is whatever parent the views
   * were added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LinearLayout errorView;

  private IncErrorLayoutBinding(@NonNull View rootView, @NonNull TextView errorTextView,
      @NonNull LinearLayout errorView) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required here: there is no detached inflate for this layout.
   */
  @NonNull
  public static IncErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard so a null parent fails with a message naming it instead of failing somewhere
    // inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater's two-argument inflate with a non-null root attaches the inflated layout to
    // parent. The layout's views therefore end up inside parent, which is why parent, not the
    // returned view, is bound next.
    inflater.inflate(R.layout.inc_error_layout, parent);
    return bind(parent);
  }

  /**
   * rootView is used as-is with no cast. Both IDs must be found somewhere among its children.
   */
  @NonNull
  public static IncErrorLayoutBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The binding's root is the given view itself, so for inflate callers it is the parent
      // passed in.
      return new IncErrorLayoutBinding(rootView, errorTextView, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
