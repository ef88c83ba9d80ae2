/*
 * Wraps the view tree from the fragment_path layout, whose root FrameLayout is the only view
 * exposed. bind does no child lookups, so it fails only on a null root or on a root that is not a
 * FrameLayout.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class FragmentPathBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root into both slots.
   */
  @NonNull
  public final FrameLayout pathRootView;

  private FragmentPathBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pathRootView) {
    this.rootView = rootView;
    this.pathRootView = pathRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPathBinding bind(@NonNull View rootView) {
    // This explicit check is needed because, with no child lookups, nothing else in bind would
    // dereference a null root before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout pathRootView = (FrameLayout) rootView;

    return new FragmentPathBinding((FrameLayout) rootView, pathRootView);
  }
}
