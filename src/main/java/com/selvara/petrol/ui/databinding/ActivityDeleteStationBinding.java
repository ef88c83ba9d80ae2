/*
 * Gives the delete-station screen typed access to eighteen child views plus its root, so callers
 * read fields instead of repeating ID lookups. Both inflate methods build the layout and hand its
 * root to bind, and bind can also wrap a root that already exists. bind looks up every view by ID
 * and calls the private constructor only after all lookups succeed. So an instance never holds a
 * null field, and a missing view ends in a NullPointerException instead.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

/**
 * Instances cannot change after construction: each field is final and assigned once. The
 * constructor is private, so bind, called directly or through inflate, is the only way to get one.
 */
public final class ActivityDeleteStationBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below holds the descendant whose ID is the field name in snake case, for
   * example deleteStationReopenDate from R.id.delete_station_reopen_date, except toolbar, which
   * uses the plain R.id.toolbar.
   */
  @NonNull
  public final TextView deleteStationAddress;

  @NonNull
  public final ImageView deleteStationBrandImageView;

  @NonNull
  public final LinearLayout deleteStationEditBlock;

  @NonNull
  public final LinearLayout deleteStationErrorBlock;

  @NonNull
  public final ImageView deleteStationImageView;

  @NonNull
  public final LinearLayout deleteStationLoadingBlock;

  @NonNull
  public final FrameLayout deleteStationMapContainer;

  @NonNull
  public final TextView deleteStationName;

  @NonNull
  public final RadioButton deleteStationReasonClosed;

  /**
   * The radio group and the two reason buttons are looked up independently by their own IDs; bind
   * checks only that each exists, not how they are nested.
   */
  @NonNull
  public final RadioGroup deleteStationReasonRadioGroup;

  @NonNull
  public final RadioButton deleteStationReasonTemporary;

  @NonNull
  public final LinearLayout deleteStationReasons;

  @NonNull
  public final LinearLayout deleteStationReopenBlock;

  @NonNull
  public final TextView deleteStationReopenDate;

  @NonNull
  public final SwitchCompat deleteStationReopensSwitch;

  @NonNull
  public final ScrollView deleteStationScrollView;

  @NonNull
  public final Button deleteStationTakePictureBtn;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDeleteStationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView deleteStationAddress, @NonNull ImageView deleteStationBrandImageView,
      @NonNull LinearLayout deleteStationEditBlock, @NonNull LinearLayout deleteStationErrorBlock,
      @NonNull ImageView deleteStationImageView, @NonNull LinearLayout deleteStationLoadingBlock,
      @NonNull FrameLayout deleteStationMapContainer, @NonNull TextView deleteStationName,
      @NonNull RadioButton deleteStationReasonClosed,
      @NonNull RadioGroup deleteStationReasonRadioGroup,
      @NonNull RadioButton deleteStationReasonTemporary,
      @NonNull LinearLayout deleteStationReasons, @NonNull LinearLayout deleteStationReopenBlock,
      @NonNull TextView deleteStationReopenDate, @NonNull SwitchCompat deleteStationReopensSwitch,
      @NonNull ScrollView deleteStationScrollView, @NonNull Button deleteStationTakePictureBtn,
      @NonNull Toolbar toolbar) {
    // No null checks happen here; the constructor relies on bind having confirmed every argument
    // before calling it.
    this.rootView = rootView;
    this.deleteStationAddress = deleteStationAddress;
    this.deleteStationBrandImageView = deleteStationBrandImageView;
    this.deleteStationEditBlock = deleteStationEditBlock;
    this.deleteStationErrorBlock = deleteStationErrorBlock;
    this.deleteStationImageView = deleteStationImageView;
    this.deleteStationLoadingBlock = deleteStationLoadingBlock;
    this.deleteStationMapContainer = deleteStationMapContainer;
    this.deleteStationName = deleteStationName;
    this.deleteStationReasonClosed = deleteStationReasonClosed;
    this.deleteStationReasonRadioGroup = deleteStationReasonRadioGroup;
    this.deleteStationReasonTemporary = deleteStationReasonTemporary;
    this.deleteStationReasons = deleteStationReasons;
    this.deleteStationReopenBlock = deleteStationReopenBlock;
    this.deleteStationReopenDate = deleteStationReopenDate;
    this.deleteStationReopensSwitch = deleteStationReopensSwitch;
    this.deleteStationScrollView = deleteStationScrollView;
    this.deleteStationTakePictureBtn = deleteStationTakePictureBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and the
    // caller must place getRoot into the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attach is
    // always false here. With true, LayoutInflater.inflate returns the parent rather than the
    // layout root, and bind would then cast the wrong view; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_delete_station, parent, false);
    // Precondition: attachToParent true with a null parent throws NullPointerException at addView,
    // after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the root stays added to parent even though
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteStationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labelled block lets each failed lookup break out with id still naming the view that
    // failed. Example: if delete_station_name is absent, the seven earlier lookups succeed, id
    // holds R.id.delete_station_name, and control jumps past the return to the throw.
    missingId: {
      id = R.id.delete_station_address;
      // findChildViewById returns a generic type, so the assignment itself casts: a view of
      // another class at this ID fails with ClassCastException before the null check. The lookups
      // run in alphabetical ID order, which only decides which ID is reported when several are
      // missing.
      TextView deleteStationAddress = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationAddress == null) {
        break missingId;
      }

      id = R.id.delete_station_brand_image_view;
      ImageView deleteStationBrandImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationBrandImageView == null) {
        break missingId;
      }

      id = R.id.delete_station_edit_block;
      LinearLayout deleteStationEditBlock = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationEditBlock == null) {
        break missingId;
      }

      id = R.id.delete_station_error_block;
      LinearLayout deleteStationErrorBlock = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationErrorBlock == null) {
        break missingId;
      }

      id = R.id.delete_station_image_view;
      ImageView deleteStationImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationImageView == null) {
        break missingId;
      }

      id = R.id.delete_station_loading_block;
      LinearLayout deleteStationLoadingBlock = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationLoadingBlock == null) {
        break missingId;
      }

      id = R.id.delete_station_map_container;
      FrameLayout deleteStationMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationMapContainer == null) {
        break missingId;
      }

      id = R.id.delete_station_name;
      TextView deleteStationName = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationName == null) {
        break missingId;
      }

      id = R.id.delete_station_reason_closed;
      RadioButton deleteStationReasonClosed = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationReasonClosed == null) {
        break missingId;
      }

      id = R.id.delete_station_reason_radio_group;
      RadioGroup deleteStationReasonRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationReasonRadioGroup == null) {
        break missingId;
      }

      id = R.id.delete_station_reason_temporary;
      RadioButton deleteStationReasonTemporary = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationReasonTemporary == null) {
        break missingId;
      }

      id = R.id.delete_station_reasons;
      LinearLayout deleteStationReasons = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationReasons == null) {
        break missingId;
      }

      id = R.id.delete_station_reopen_block;
      LinearLayout deleteStationReopenBlock = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationReopenBlock == null) {
        break missingId;
      }

      id = R.id.delete_station_reopen_date;
      TextView deleteStationReopenDate = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationReopenDate == null) {
        break missingId;
      }

      id = R.id.delete_station_reopens_switch;
      SwitchCompat deleteStationReopensSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationReopensSwitch == null) {
        break missingId;
      }

      id = R.id.delete_station_scroll_view;
      ScrollView deleteStationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationScrollView == null) {
        break missingId;
      }

      id = R.id.delete_station_take_picture_btn;
      Button deleteStationTakePictureBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteStationTakePictureBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not searched for: if the layout's top-level view is not a
      // CoordinatorLayout, this throws ClassCastException even after all eighteen children were
      // found.
      return new ActivityDeleteStationBinding((CoordinatorLayout) rootView, deleteStationAddress,
          deleteStationBrandImageView, deleteStationEditBlock, deleteStationErrorBlock,
          deleteStationImageView, deleteStationLoadingBlock, deleteStationMapContainer,
          deleteStationName, deleteStationReasonClosed, deleteStationReasonRadioGroup,
          deleteStationReasonTemporary, deleteStationReasons, deleteStationReopenBlock,
          deleteStationReopenDate, deleteStationReopensSwitch, deleteStationScrollView,
          deleteStationTakePictureBtn, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message shows a readable identifier instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
