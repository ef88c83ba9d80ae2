/*
 * Wraps the view tree from the fragment_penurie_map layout, whose root CoordinatorLayout holds a
 * button and a FrameLayout header container. bind treats the root itself as mainContent and looks
 * up the other two by id. It throws with the resource name of the first one it cannot find.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class FragmentPenurieMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Button openMapButton;

  @NonNull
  public final FrameLayout servicesHeaderContainer;

  private FragmentPenurieMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull Button openMapButton,
      @NonNull FrameLayout servicesHeaderContainer) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.openMapButton = openMapButton;
    this.servicesHeaderContainer = servicesHeaderContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPenurieMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPenurieMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. attachToParent true needs a non-null parent, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_penurie_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPenurieMapBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before any missing-view check.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // This id is camelCase while the other ids here are snake_case, so R.id.openMapButton must
      // match the layout exactly.
      id = R.id.openMapButton;
      Button openMapButton = ViewBindings.findChildViewById(rootView, id);
      if (openMapButton == null) {
        break missingId;
      }

      id = R.id.services_header_container;
      FrameLayout servicesHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesHeaderContainer == null) {
        break missingId;
      }

      return new FragmentPenurieMapBinding((CoordinatorLayout) rootView, mainContent, openMapButton,
          servicesHeaderContainer);
    }
    // The name reported is that of whichever of the two ids was last assigned, which is the
    // button's id when both children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
