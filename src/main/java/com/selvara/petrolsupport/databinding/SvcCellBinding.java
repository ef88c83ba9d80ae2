/*
 * Binds the service cell layout, whose root view is itself the Button, so the binding exposes the
 * same Button both as its root and as svcButton; inflate delegates to bind after optionally adding
 * the view to a parent.
 */
package com.selvara.petrolsupport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrolsupport.R;

public final class SvcCellBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button svcButton;

  private SvcCellBinding(@NonNull Button rootView, @NonNull Button svcButton) {
    this.rootView = rootView;
    this.svcButton = svcButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static SvcCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvcCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.svc_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvcCellBinding bind(@NonNull View rootView) {
    // No child lookup is needed, so the only failure checked is a null root view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here.
    Button button = (Button) rootView;

    return new SvcCellBinding((Button) rootView, button);
  }
}
