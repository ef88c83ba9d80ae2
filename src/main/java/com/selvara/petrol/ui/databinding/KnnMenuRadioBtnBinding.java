/*
 * Wraps a layout whose root is a single radio button with no child views to look up, so binding is
 * only a null check and a cast.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class KnnMenuRadioBtnBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private KnnMenuRadioBtnBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static KnnMenuRadioBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the radio button comes back detached, and the layout parameters set in its
    // XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KnnMenuRadioBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters, and the view
    // is attached in a separate step so the method always returns the inflated view. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.knn_menu_radio_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KnnMenuRadioBtnBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new KnnMenuRadioBtnBinding((RadioButton) rootView);
  }
}
