/*
 * Binds the no-data layout after inflating it directly into a parent the caller supplies, so the
 * binding's root is that parent and not a view created here. bind finds a text view and a linear
 * layout by id below the given root and throws if either is missing. The public fields then give
 * typed access with no further lookups.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class IncNodataLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nodataTextview;

  @NonNull
  public final LinearLayout nodataView;

  private IncNodataLayoutBinding(@NonNull View rootView, @NonNull TextView nodataTextview,
      @NonNull LinearLayout nodataView) {
    this.rootView = rootView;
    this.nodataTextview = nodataTextview;
    this.nodataView = nodataView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncNodataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check gives a named NullPointerException, because without a parent there is nothing to
    // inflate into or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new views to parent, so its
    // return value is ignored and parent is passed to bind.
    inflater.inflate(R.layout.inc_nodata_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static IncNodataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // so the code after the block can name that view.
    missingId: {
      id = R.id.nodata_textview;
      TextView nodataTextview = ViewBindings.findChildViewById(rootView, id);
      if (nodataTextview == null) {
        break missingId;
      }

      id = R.id.nodata_view;
      LinearLayout nodataView = ViewBindings.findChildViewById(rootView, id);
      if (nodataView == null) {
        break missingId;
      }

      return new IncNodataLayoutBinding(rootView, nodataTextview, nodataView);
    }
    // Only the first missing id in lookup order is reported, and getResourceName turns it into a
    // readable name ending in id/nodata_textview or id/nodata_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
