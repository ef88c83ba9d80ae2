/*
 * Binds the savings layout, exposing a content container and a toolbar along with its
 * CoordinatorLayout root. The inflate methods inflate the layout and hand off to bind. bind looks
 * up both children in order and throws, naming the first one that is absent.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class ActivitySavingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Only the container itself is bound. Views added into it later cannot be reached through this
   * class.
   */
  @NonNull
  public final FrameLayout activitySavingsContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySavingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout activitySavingsContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activitySavingsContent = activitySavingsContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only provides LayoutParams. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_savings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.activity_savings_content;
      FrameLayout activitySavingsContent = ViewBindings.findChildViewById(rootView, id);
      if (activitySavingsContent == null) {
        break missingId;
      }

      // The search is limited to views under this root, so a view with the same shared toolbar id
      // elsewhere in the window is not picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a CoordinatorLayout, and only after
      // both lookups have succeeded.
      return new ActivitySavingsBinding((CoordinatorLayout) rootView, activitySavingsContent,
          toolbar);
    }
    // If the content container is missing, for example, the toolbar is never checked, and the
    // message ends in id/activity_savings_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
