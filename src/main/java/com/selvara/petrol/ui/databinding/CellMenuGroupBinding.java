/*
 * Holds the views of the cell_menu_group layout: a LinearLayout root plus an icon, a FrameLayout
 * separator, a title and a collapse-toggle image. inflate builds the layout and passes the root to
 * bind, which resolves the four children in order. If any child is missing, bind throws a
 * NullPointerException with that child's ID name, so every field of a returned binding is set.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class CellMenuGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView toggleCollapseImageView;

  private CellMenuGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull FrameLayout separator, @NonNull TextView titleTextView,
      @NonNull ImageView toggleCollapseImageView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.separator = separator;
    this.titleTextView = titleTextView;
    this.toggleCollapseImageView = toggleCollapseImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMenuGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMenuGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params here; the attach happens in the addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_menu_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMenuGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break leaves id at the failing lookup. For example, with icon and separator present but no
    // title_text_view, the exception names title_text_view, and toggle_collapse_image_view is
    // never checked.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The view under this ID must be a FrameLayout; another view type makes this assignment
      // throw ClassCastException.
      id = R.id.separator;
      FrameLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toggle_collapse_image_view;
      ImageView toggleCollapseImageView = ViewBindings.findChildViewById(rootView, id);
      if (toggleCollapseImageView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException.
      return new CellMenuGroupBinding((LinearLayout) rootView, iconImageView, separator,
          titleTextView, toggleCollapseImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
