/*
 * Binds the navigation header layout, whose root is also the only view it exposes. Both inflate
 * overloads pass the newly inflated root to bind, which checks it for null, casts it to
 * LinearLayout and stores it in two fields.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because the header exposes no child of its own.
   */
  @NonNull
  public final LinearLayout navHeader;

  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navHeader) {
    this.rootView = rootView;
    this.navHeader = navHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the return value is the header's own root; addView then
    // attaches it on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails at this cast with ClassCastException before any
    // binding is built.
    LinearLayout navHeader = (LinearLayout) rootView;

    return new NavHeaderBinding((LinearLayout) rootView, navHeader);
  }
}
