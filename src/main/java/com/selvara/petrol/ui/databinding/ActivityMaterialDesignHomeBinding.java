/*
 * Binds the home screen layout, a LinearLayout root holding a DrawerLayout and three FrameLayouts
 * looked up as the content, map and menu views. Every instance comes from bind, which checks the
 * four IDs in alphabetical order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException carrying the first missing ID's resource name.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class ActivityMaterialDesignHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  /**
   * drawerLayout is a descendant found by ID, not the root; the root is the LinearLayout returned
   * by getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final FrameLayout menuView;

  private ActivityMaterialDesignHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout mapView, @NonNull FrameLayout menuView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.drawerLayout = drawerLayout;
    this.mapView = mapView;
    this.menuView = menuView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialDesignHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialDesignHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_material_design_home, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, after inflation has
    // already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialDesignHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Example: if R.id.map_view is missing, contentView and drawerLayout are found, id then holds
    // R.id.map_view, and the break lands at the resource-name lookup below.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.map_view;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.menu_view;
      FrameLayout menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; a different root type
      // throws ClassCastException.
      return new ActivityMaterialDesignHomeBinding((LinearLayout) rootView, contentView,
          drawerLayout, mapView, menuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
