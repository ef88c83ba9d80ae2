/*
 * Wraps the view tree from the fragment_path_configuration layout: a map container, two floating
 * action buttons and a plain button. The inflate overloads create the tree and hand it to bind.
 * bind resolves the four children by id in a fixed order and builds the binding only when all are
 * found; otherwise it throws a NullPointerException naming the first missing one.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvara.petrol.ui.R;

public final class FragmentPathConfigurationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton pathCfgCenterBtn;

  @NonNull
  public final FrameLayout pathCfgMapContainerView;

  @NonNull
  public final FloatingActionButton pathCfgSaveBtn;

  @NonNull
  public final Button pathCfgUseCurrentLocationBtn;

  private FragmentPathConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton pathCfgCenterBtn,
      @NonNull FrameLayout pathCfgMapContainerView, @NonNull FloatingActionButton pathCfgSaveBtn,
      @NonNull Button pathCfgUseCurrentLocationBtn) {
    this.rootView = rootView;
    this.pathCfgCenterBtn = pathCfgCenterBtn;
    this.pathCfgMapContainerView = pathCfgMapContainerView;
    this.pathCfgSaveBtn = pathCfgSaveBtn;
    this.pathCfgUseCurrentLocationBtn = pathCfgUseCurrentLocationBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPathConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPathConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding the view to it is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_path_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPathConfigurationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the order center button, map container, save button, use-current-location
    // button, and the first null stops the search. For example, if only the save button and the
    // use-current-location button are absent, id is left at R.id.path_cfg_save_btn and only that
    // name is reported.
    missingId: {
      id = R.id.path_cfg_center_btn;
      FloatingActionButton pathCfgCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (pathCfgCenterBtn == null) {
        break missingId;
      }

      id = R.id.path_cfg_map_container_view;
      FrameLayout pathCfgMapContainerView = ViewBindings.findChildViewById(rootView, id);
      if (pathCfgMapContainerView == null) {
        break missingId;
      }

      id = R.id.path_cfg_save_btn;
      FloatingActionButton pathCfgSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (pathCfgSaveBtn == null) {
        break missingId;
      }

      id = R.id.path_cfg_use_current_location_btn;
      Button pathCfgUseCurrentLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (pathCfgUseCurrentLocationBtn == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all four children were found. A root of
      // another type that still holds them fails with ClassCastException rather than with the
      // missing-view message.
      return new FragmentPathConfigurationBinding((FrameLayout) rootView, pathCfgCenterBtn,
          pathCfgMapContainerView, pathCfgSaveBtn, pathCfgUseCurrentLocationBtn);
    }
    // getResourceName yields the full package:id/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/path_cfg_save_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
