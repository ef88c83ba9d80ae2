/*
 * Wraps the content_news_kit layout, which has no bound child views, so the binding holds only its
 * root, typed as a plain View.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class ContentNewsKitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentNewsKitBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNewsKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNewsKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_news_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);;
    }
    return bind(root);
  }

  @NonNull
  public static ContentNewsKitBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check bind can make is on the root itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentNewsKitBinding(rootView);
  }
}
