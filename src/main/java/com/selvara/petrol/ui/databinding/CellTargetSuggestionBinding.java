/*
 * Binds the cell_target_suggestion layout: a LinearLayout root with a separator view and subtitle
 * and title TextViews. inflate creates the tree and hands its root to bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

public final class CellTargetSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View suggestionCellSeparator;

  @NonNull
  public final TextView suggestionCellSubtitleTextview;

  @NonNull
  public final TextView suggestionCellTitleTextview;

  private CellTargetSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull View suggestionCellSeparator,
      @NonNull TextView suggestionCellSubtitleTextview,
      @NonNull TextView suggestionCellTitleTextview) {
    this.rootView = rootView;
    this.suggestionCellSeparator = suggestionCellSeparator;
    this.suggestionCellSubtitleTextview = suggestionCellSubtitleTextview;
    this.suggestionCellTitleTextview = suggestionCellTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTargetSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTargetSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach at inflate time; parent, if given, only supplies layout params. A true
    // attachToParent needs a non-null parent, because the addView below is called on it.
    View root = inflater.inflate(R.layout.cell_target_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTargetSuggestionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The separator is checked first, then the subtitle, then the title. If only the title is
    // missing, the two earlier lookups succeed and id is R.id.suggestion_cell_title_textview at
    // the throw.
    missingId: {
      // Typed as plain View, so any view class placed under this ID satisfies the lookup.
      id = R.id.suggestion_cell_separator;
      View suggestionCellSeparator = ViewBindings.findChildViewById(rootView, id);
      if (suggestionCellSeparator == null) {
        break missingId;
      }

      id = R.id.suggestion_cell_subtitle_textview;
      TextView suggestionCellSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (suggestionCellSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.suggestion_cell_title_textview;
      TextView suggestionCellTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (suggestionCellTitleTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root throws ClassCastException.
      return new CellTargetSuggestionBinding((LinearLayout) rootView, suggestionCellSeparator,
          suggestionCellSubtitleTextview, suggestionCellTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
