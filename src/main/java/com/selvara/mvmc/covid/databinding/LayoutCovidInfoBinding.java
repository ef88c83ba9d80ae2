/*
 * Binds the layout_covid_info layout, a ConstraintLayout root holding a divider and two text
 * views, to typed fields. bind looks up the divider, message and question in that order. The first
 * one not found ends the search with a NullPointerException naming its id, and the binding is
 * constructed only when all three exist.
 */
package com.selvara.mvmc.covid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.covid.R;

public final class LayoutCovidInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View covidInfoDivider;

  @NonNull
  public final TextView covidInfoMessage;

  @NonNull
  public final TextView covidInfoQuestion;

  /**
   * Reached only from bind, so every argument has already passed a null check.
   */
  private LayoutCovidInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View covidInfoDivider, @NonNull TextView covidInfoMessage,
      @NonNull TextView covidInfoQuestion) {
    this.rootView = rootView;
    this.covidInfoDivider = covidInfoDivider;
    this.covidInfoMessage = covidInfoMessage;
    this.covidInfoQuestion = covidInfoQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCovidInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCovidInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is left to the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_covid_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCovidInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, if the divider and message exist but the question does not, id ends as
    // covid_info_question, and that is the name reported.
    missingId: {
      id = R.id.covid_info_divider;
      View covidInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (covidInfoDivider == null) {
        break missingId;
      }

      id = R.id.covid_info_message;
      TextView covidInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (covidInfoMessage == null) {
        break missingId;
      }

      id = R.id.covid_info_question;
      TextView covidInfoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (covidInfoQuestion == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed in is not a ConstraintLayout.
      return new LayoutCovidInfoBinding((ConstraintLayout) rootView, covidInfoDivider,
          covidInfoMessage, covidInfoQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
