/*
 * Binds a layout with a FrameLayout root to typed references for eleven child views: ten text
 * views and one image view. The three-argument inflate builds the layout with the parent's layout
 * params, attaches it only when asked, and then calls bind; the single-argument inflate does the
 * same with no parent. bind resolves each child in a fixed order and throws at the first one
 * absent, so a returned binding never holds a null view.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class CellAutowashBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView autoWashBrushTextView;

  @NonNull
  public final TextView autoWashHighPressureTextView;

  @NonNull
  public final TextView autoWashHomeTextView;

  @NonNull
  public final TextView autoWashNameTextView;

  @NonNull
  public final TextView autoWashPremiumTextView;

  /**
   * Unlike its neighbours, this field's name lacks the TextView suffix; bind looks it up under
   * R.id.autoWashStartingAt exactly.
   */
  @NonNull
  public final TextView autoWashStartingAt;

  @NonNull
  public final TextView autoWashTunnelTextView;

  @NonNull
  public final TextView autoWashVacuumCleanerTextView;

  /**
   * The only child that is not a TextView; bind assigns its lookup to ImageView, so a view of
   * another type under this id fails with ClassCastException.
   */
  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final TextView brandTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private CellAutowashBinding(@NonNull FrameLayout rootView,
      @NonNull TextView autoWashBrushTextView, @NonNull TextView autoWashHighPressureTextView,
      @NonNull TextView autoWashHomeTextView, @NonNull TextView autoWashNameTextView,
      @NonNull TextView autoWashPremiumTextView, @NonNull TextView autoWashStartingAt,
      @NonNull TextView autoWashTunnelTextView, @NonNull TextView autoWashVacuumCleanerTextView,
      @NonNull ImageView brandImageView, @NonNull TextView brandTextView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.autoWashBrushTextView = autoWashBrushTextView;
    this.autoWashHighPressureTextView = autoWashHighPressureTextView;
    this.autoWashHomeTextView = autoWashHomeTextView;
    this.autoWashNameTextView = autoWashNameTextView;
    this.autoWashPremiumTextView = autoWashPremiumTextView;
    this.autoWashStartingAt = autoWashStartingAt;
    this.autoWashTunnelTextView = autoWashTunnelTextView;
    this.autoWashVacuumCleanerTextView = autoWashVacuumCleanerTextView;
    this.brandImageView = brandImageView;
    this.brandTextView = brandTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAutowashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static CellAutowashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives and casts this layout's FrameLayout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.cell_autowash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAutowashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set; for example, if brandImageView is missing, the
    // eight text view lookups before it succeed and the message names brandImageView.
    missingId: {
      id = R.id.autoWashBrushTextView;
      TextView autoWashBrushTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashBrushTextView == null) {
        break missingId;
      }

      id = R.id.autoWashHighPressureTextView;
      TextView autoWashHighPressureTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashHighPressureTextView == null) {
        break missingId;
      }

      id = R.id.autoWashHomeTextView;
      TextView autoWashHomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashHomeTextView == null) {
        break missingId;
      }

      id = R.id.autoWashNameTextView;
      TextView autoWashNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashNameTextView == null) {
        break missingId;
      }

      id = R.id.autoWashPremiumTextView;
      TextView autoWashPremiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashPremiumTextView == null) {
        break missingId;
      }

      id = R.id.autoWashStartingAt;
      TextView autoWashStartingAt = ViewBindings.findChildViewById(rootView, id);
      if (autoWashStartingAt == null) {
        break missingId;
      }

      id = R.id.autoWashTunnelTextView;
      TextView autoWashTunnelTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashTunnelTextView == null) {
        break missingId;
      }

      id = R.id.autoWashVacuumCleanerTextView;
      TextView autoWashVacuumCleanerTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoWashVacuumCleanerTextView == null) {
        break missingId;
      }

      id = R.id.brandImageView;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.brandTextView;
      TextView brandTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when every child was
      // found.
      return new CellAutowashBinding((FrameLayout) rootView, autoWashBrushTextView,
          autoWashHighPressureTextView, autoWashHomeTextView, autoWashNameTextView,
          autoWashPremiumTextView, autoWashStartingAt, autoWashTunnelTextView,
          autoWashVacuumCleanerTextView, brandImageView, brandTextView, priceTextView);
    }
    // getResourceName turns the failing id into its resource name and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
