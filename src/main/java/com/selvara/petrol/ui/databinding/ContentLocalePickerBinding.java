/*
 * Binds the content_locale_picker layout, a RelativeLayout root holding one required ListView.
 * inflate builds the layout and passes its root to bind, which throws a NullPointerException
 * naming the list's ID if the list is absent.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class ContentLocalePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView localePickerListView;

  private ContentLocalePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView localePickerListView) {
    this.rootView = rootView;
    this.localePickerListView = localePickerListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLocalePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLocalePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_locale_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLocalePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // With a single lookup, the only break brings R.id.locale_picker_list_view to the throw.
    missingId: {
      id = R.id.locale_picker_list_view;
      ListView localePickerListView = ViewBindings.findChildViewById(rootView, id);
      if (localePickerListView == null) {
        break missingId;
      }

      // This cast requires a RelativeLayout root, unlike the LinearLayout roots elsewhere; any
      // other root throws ClassCastException.
      return new ContentLocalePickerBinding((RelativeLayout) rootView, localePickerListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
