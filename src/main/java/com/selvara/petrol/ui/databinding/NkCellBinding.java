/*
 * Binds a list cell layout made of one image view and three text views under a LinearLayout root.
 * Each inflate overload creates the layout detached, adds it to parent if asked, and passes it to
 * bind. bind looks up the four children by id in a fixed order and fails on the first one that is
 * missing. Callers then reach the children through the public final fields, which are set once in
 * the constructor.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class NkCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView nkCellImageView;

  @NonNull
  public final TextView nkCellNewItem;

  @NonNull
  public final TextView nkCellPublishDate;

  @NonNull
  public final TextView nkCellTitle;

  private NkCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView nkCellImageView,
      @NonNull TextView nkCellNewItem, @NonNull TextView nkCellPublishDate,
      @NonNull TextView nkCellTitle) {
    this.rootView = rootView;
    this.nkCellImageView = nkCellImageView;
    this.nkCellNewItem = nkCellNewItem;
    this.nkCellPublishDate = nkCellPublishDate;
    this.nkCellTitle = nkCellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NkCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NkCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The cell is inflated detached, so parent only supplies layout parameters and attachToParent
    // decides whether it is attached; a true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.nk_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NkCellBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id, so
    // the code after the block can name it in the exception.
    missingId: {
      id = R.id.nk_cell_image_view;
      ImageView nkCellImageView = ViewBindings.findChildViewById(rootView, id);
      if (nkCellImageView == null) {
        break missingId;
      }

      id = R.id.nk_cell_new_item;
      TextView nkCellNewItem = ViewBindings.findChildViewById(rootView, id);
      if (nkCellNewItem == null) {
        break missingId;
      }

      id = R.id.nk_cell_publish_date;
      TextView nkCellPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (nkCellPublishDate == null) {
        break missingId;
      }

      id = R.id.nk_cell_title;
      TextView nkCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (nkCellTitle == null) {
        break missingId;
      }

      // This line runs only when all four lookups have succeeded, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new NkCellBinding((LinearLayout) rootView, nkCellImageView, nkCellNewItem,
          nkCellPublishDate, nkCellTitle);
    }
    // When several views are missing, only the first in lookup order is named: the image, then the
    // new-item text, then the publish date, then the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
