/*
 * Holds typed references to the savings screen's views: a root RelativeLayout, a horizontal scroll
 * view, a BarGraph, a progress bar and seven text views. Both inflate methods load
 * R.layout.fragment_savings and pass the result to bind. Callers that already have the view tree
 * can call bind directly. bind finds each view by ID and hands them all to the private
 * constructor. Every field is final and set once, so one binding object mirrors exactly one
 * inflated tree and keeps no other state.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.echo.holographlibrary.BarGraph;
import com.selvara.petrol.ui.R;

public final class FragmentSavingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView barGraphScrollView;

  @NonNull
  public final TextView savingsCostTextView;

  @NonNull
  public final TextView savingsCostValueTextView;

  @NonNull
  public final BarGraph savingsGraph;

  @NonNull
  public final ProgressBar savingsProgressBar;

  @NonNull
  public final TextView savingsSavingsTextView;

  @NonNull
  public final TextView savingsSelectedDateTextView;

  @NonNull
  public final TextView savingsSelectedValueTextView;

  @NonNull
  public final TextView savingsSinceValueTextView;

  @NonNull
  public final TextView savingsTotalValueTextView;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentSavingsBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView barGraphScrollView, @NonNull TextView savingsCostTextView,
      @NonNull TextView savingsCostValueTextView, @NonNull BarGraph savingsGraph,
      @NonNull ProgressBar savingsProgressBar, @NonNull TextView savingsSavingsTextView,
      @NonNull TextView savingsSelectedDateTextView, @NonNull TextView savingsSelectedValueTextView,
      @NonNull TextView savingsSinceValueTextView, @NonNull TextView savingsTotalValueTextView) {
    this.rootView = rootView;
    this.barGraphScrollView = barGraphScrollView;
    this.savingsCostTextView = savingsCostTextView;
    this.savingsCostValueTextView = savingsCostValueTextView;
    this.savingsGraph = savingsGraph;
    this.savingsProgressBar = savingsProgressBar;
    this.savingsSavingsTextView = savingsSavingsTextView;
    this.savingsSelectedDateTextView = savingsSelectedDateTextView;
    this.savingsSelectedValueTextView = savingsSelectedValueTextView;
    this.savingsSinceValueTextView = savingsSinceValueTextView;
    this.savingsTotalValueTextView = savingsTotalValueTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and has no container to resolve
    // its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params. The root
    // returned here is then the layout's own root, which bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_savings, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast when the binding is built throws
   * ClassCastException. Each ViewBindings lookup searches rootView's children for the ID.
   */
  @NonNull
  public static FragmentSavingsBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, for the error message.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the ID just
    // tried, and only full success returns from inside it. Lookups run in field order, so if both
    // savings_graph and savings_total_value_text_view are absent, the reported ID is
    // savings_graph.
    missingId: {
      id = R.id.bar_graph_scroll_view;
      HorizontalScrollView barGraphScrollView = ViewBindings.findChildViewById(rootView, id);
      if (barGraphScrollView == null) {
        break missingId;
      }

      id = R.id.savings_cost_text_view;
      TextView savingsCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsCostTextView == null) {
        break missingId;
      }

      id = R.id.savings_cost_value_text_view;
      TextView savingsCostValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsCostValueTextView == null) {
        break missingId;
      }

      id = R.id.savings_graph;
      BarGraph savingsGraph = ViewBindings.findChildViewById(rootView, id);
      if (savingsGraph == null) {
        break missingId;
      }

      id = R.id.savings_progress_bar;
      ProgressBar savingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (savingsProgressBar == null) {
        break missingId;
      }

      id = R.id.savings_savings_text_view;
      TextView savingsSavingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsSavingsTextView == null) {
        break missingId;
      }

      id = R.id.savings_selected_date_text_view;
      TextView savingsSelectedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsSelectedDateTextView == null) {
        break missingId;
      }

      id = R.id.savings_selected_value_text_view;
      TextView savingsSelectedValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsSelectedValueTextView == null) {
        break missingId;
      }

      id = R.id.savings_since_value_text_view;
      TextView savingsSinceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsSinceValueTextView == null) {
        break missingId;
      }

      id = R.id.savings_total_value_text_view;
      TextView savingsTotalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsTotalValueTextView == null) {
        break missingId;
      }

      return new FragmentSavingsBinding((RelativeLayout) rootView, barGraphScrollView,
          savingsCostTextView, savingsCostValueTextView, savingsGraph, savingsProgressBar,
          savingsSavingsTextView, savingsSelectedDateTextView, savingsSelectedValueTextView,
          savingsSinceValueTextView, savingsTotalValueTextView);
    }
    // getResourceName turns the numeric ID into its full resource name so the message names the
    // absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
