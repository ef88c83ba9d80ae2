/*
 * Holds typed references to the views of the activity_accept_kleen_cgu layout: a button, a
 * progress bar and a RecyclerView under a ConstraintLayout root. Both inflate overloads read the
 * layout and hand its root to bind. bind looks up each child by id and builds the binding only
 * once all three are found. If any child is absent, bind throws a NullPointerException naming the
 * missing id, so a holder never carries a null view.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * Binds activity_accept_kleen_cgu: the Kleen policies to accept, the accept button and a progress bar.
 */
public final class ActivityAcceptKleenCguBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptPoliciesButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAcceptKleenCguBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptPoliciesButton,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.acceptPoliciesButton = acceptPoliciesButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptKleenCguBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptKleenCguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout's own root rather than parent,
    // while parent, if given, still supplies layout params. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_accept_kleen_cgu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptKleenCguBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it names the first view not found; later
    // ids are never tried.
    missingId: {
      id = R.id.acceptPoliciesButton;
      Button acceptPoliciesButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptPoliciesButton == null) {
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAcceptKleenCguBinding((ConstraintLayout) rootView, acceptPoliciesButton, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
