/*
 * Wraps the view tree from the fragment_picker_filter layout. It holds a close button, radio
 * groups for radius and sort order, two radio buttons and a RadioGroupTableLayout for gas-type
 * families. inflate creates the tree, and bind resolves all six children by id in a fixed order.
 * The binding is built only when each child is found; otherwise a NullPointerException names the
 * first missing id.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.RadioGroupTableLayout;

public final class FragmentPickerFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton cheapestRadioButton;

  @NonNull
  public final ImageButton closePickerButton;

  /**
   * This is a project type, not a RadioGroup. bind takes the type from the variable the lookup is
   * assigned to, so a view with this id of another class fails with ClassCastException.
   */
  @NonNull
  public final RadioGroupTableLayout gasTypeFamilyRadioGroup;

  @NonNull
  public final RadioButton nearestRadioButton;

  @NonNull
  public final RadioGroup radiusRadioGroup;

  @NonNull
  public final RadioGroup sortRadioGroup;

  private FragmentPickerFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton cheapestRadioButton, @NonNull ImageButton closePickerButton,
      @NonNull RadioGroupTableLayout gasTypeFamilyRadioGroup,
      @NonNull RadioButton nearestRadioButton, @NonNull RadioGroup radiusRadioGroup,
      @NonNull RadioGroup sortRadioGroup) {
    this.rootView = rootView;
    this.cheapestRadioButton = cheapestRadioButton;
    this.closePickerButton = closePickerButton;
    this.gasTypeFamilyRadioGroup = gasTypeFamilyRadioGroup;
    this.nearestRadioButton = nearestRadioButton;
    this.radiusRadioGroup = radiusRadioGroup;
    this.sortRadioGroup = sortRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params, and attaching is done by hand below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_picker_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickerFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order is cheapest button, close button, gas-type group, nearest button, radius group,
    // sort group. With only radius_radio_group and sort_radio_group absent, four lookups succeed,
    // id stops at R.id.radius_radio_group, and the sort group is never looked up.
    missingId: {
      id = R.id.cheapest_radio_button;
      RadioButton cheapestRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (cheapestRadioButton == null) {
        break missingId;
      }

      id = R.id.close_picker_button;
      ImageButton closePickerButton = ViewBindings.findChildViewById(rootView, id);
      if (closePickerButton == null) {
        break missingId;
      }

      id = R.id.gas_type_family_radio_group;
      RadioGroupTableLayout gasTypeFamilyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (gasTypeFamilyRadioGroup == null) {
        break missingId;
      }

      id = R.id.nearest_radio_button;
      RadioButton nearestRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (nearestRadioButton == null) {
        break missingId;
      }

      id = R.id.radius_radio_group;
      RadioGroup radiusRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radiusRadioGroup == null) {
        break missingId;
      }

      id = R.id.sort_radio_group;
      RadioGroup sortRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six children were found.
      return new FragmentPickerFilterBinding((LinearLayout) rootView, cheapestRadioButton,
          closePickerButton, gasTypeFamilyRadioGroup, nearestRadioButton, radiusRadioGroup,
          sortRadioGroup);
    }
    // getResourceName turns the stopped id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
