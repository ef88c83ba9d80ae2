/*
 * Wraps the view tree from the fragment_path_menu layout, exposing three radio groups and two
 * radio buttons. bind resolves the five children by id one by one and throws a
 * NullPointerException naming the first one that is absent, so every field of a built binding is
 * non-null. Both static inflate overloads finish in bind.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class FragmentPathMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cheapest and nearest buttons are bound directly by their own ids as separate fields, apart
   * from the radio groups.
   */
  @NonNull
  public final RadioButton pathMenuCheapestBtn;

  @NonNull
  public final RadioGroup pathMenuDistance;

  @NonNull
  public final RadioGroup pathMenuGasTypeFamilies;

  @NonNull
  public final RadioButton pathMenuNearestBtn;

  @NonNull
  public final RadioGroup pathMenuSortBy;

  private FragmentPathMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton pathMenuCheapestBtn, @NonNull RadioGroup pathMenuDistance,
      @NonNull RadioGroup pathMenuGasTypeFamilies, @NonNull RadioButton pathMenuNearestBtn,
      @NonNull RadioGroup pathMenuSortBy) {
    this.rootView = rootView;
    this.pathMenuCheapestBtn = pathMenuCheapestBtn;
    this.pathMenuDistance = pathMenuDistance;
    this.pathMenuGasTypeFamilies = pathMenuGasTypeFamilies;
    this.pathMenuNearestBtn = pathMenuNearestBtn;
    this.pathMenuSortBy = pathMenuSortBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPathMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPathMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params, and attaching happens separately below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_path_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPathMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The check order is cheapest button, distance group, gas-type-families group, nearest button,
    // sort-by group. If the layout has none of them, id stops at R.id.path_menu_cheapest_btn and
    // only that name is reported.
    missingId: {
      id = R.id.path_menu_cheapest_btn;
      RadioButton pathMenuCheapestBtn = ViewBindings.findChildViewById(rootView, id);
      if (pathMenuCheapestBtn == null) {
        break missingId;
      }

      id = R.id.path_menu_distance;
      RadioGroup pathMenuDistance = ViewBindings.findChildViewById(rootView, id);
      if (pathMenuDistance == null) {
        break missingId;
      }

      id = R.id.path_menu_gas_type_families;
      RadioGroup pathMenuGasTypeFamilies = ViewBindings.findChildViewById(rootView, id);
      if (pathMenuGasTypeFamilies == null) {
        break missingId;
      }

      id = R.id.path_menu_nearest_btn;
      RadioButton pathMenuNearestBtn = ViewBindings.findChildViewById(rootView, id);
      if (pathMenuNearestBtn == null) {
        break missingId;
      }

      id = R.id.path_menu_sort_by;
      RadioGroup pathMenuSortBy = ViewBindings.findChildViewById(rootView, id);
      if (pathMenuSortBy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed. A non-LinearLayout
      // root holding every child fails here with ClassCastException.
      return new FragmentPathMenuBinding((LinearLayout) rootView, pathMenuCheapestBtn,
          pathMenuDistance, pathMenuGasTypeFamilies, pathMenuNearestBtn, pathMenuSortBy);
    }
    // The resource name, not the raw integer, goes into the message, so it names the layout entry
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
