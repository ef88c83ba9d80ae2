/*
 * Gives typed access to the activity_auto_wash_cgv layout: a TextView named noDataView, a progress
 * bar and a RecyclerView under a ConstraintLayout root. Inflation always goes through bind, which
 * checks noDataView, progressBar and recyclerView in that order. It constructs the holder only
 * after all three are non-null. A missing child ends binding with a NullPointerException carrying
 * that child's resource name.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * Binds activity_auto_wash_cgv: an offer's terms of sale, the view shown when there are none, and a progress bar.
 */
public final class ActivityAutoWashCgvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAutoWashCgvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noDataView,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoWashCgvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoWashCgvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false so the returned view is the layout root itself; attaching is
    // then done by hand only when asked.
    View root = inflater.inflate(R.layout.activity_auto_wash_cgv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoWashCgvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noDataView;
      // findChildViewById is generic, so if the view under this id is not a TextView the
      // assignment throws ClassCastException rather than returning null.
      TextView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout; a different root type fails here.
      return new ActivityAutoWashCgvBinding((ConstraintLayout) rootView, noDataView, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
