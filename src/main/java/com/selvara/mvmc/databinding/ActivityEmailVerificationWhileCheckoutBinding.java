/*
 * Binds the email verification while checkout layout: a ConstraintLayout root with two
 * AppCompatButton views, an email TextView, a LinearLayout form and a ProgressBar. inflate builds
 * the layout and hands its root to bind. bind looks up the five ids in the same order as the
 * fields are declared and returns a binding with every field set, or throws naming the first id it
 * did not find. Callers read the views through the public final fields and the root through
 * getRoot.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class ActivityEmailVerificationWhileCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so the view under this id must be that class or one of its
   * subclasses.
   */
  @NonNull
  public final AppCompatButton changeEmailButton;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final LinearLayout formLinearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton sendActivationEmailButton;

  /**
   * Stores the views that bind found without checking them, because bind already rejected every
   * null.
   */
  private ActivityEmailVerificationWhileCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton changeEmailButton, @NonNull TextView emailTextView,
      @NonNull LinearLayout formLinearLayout, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton sendActivationEmailButton) {
    this.rootView = rootView;
    this.changeEmailButton = changeEmailButton;
    this.emailTextView = emailTextView;
    this.formLinearLayout = formLinearLayout;
    this.progressBar = progressBar;
    this.sendActivationEmailButton = sendActivationEmailButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes from XML have no parent to resolve
   * against.
   */
  @NonNull
  public static ActivityEmailVerificationWhileCheckoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailVerificationWhileCheckoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so that the inflated root, and not the parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.activity_email_verification_while_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailVerificationWhileCheckoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.changeEmailButton;
      // The generic lookup is cast to the declared type at this assignment, so a view of another
      // class under this id throws ClassCastException instead of taking the missing-view path.
      AppCompatButton changeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailButton == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.formLinearLayout;
      LinearLayout formLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLinearLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendActivationEmailButton;
      AppCompatButton sendActivationEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendActivationEmailButton == null) {
        break missingId;
      }

      return new ActivityEmailVerificationWhileCheckoutBinding((ConstraintLayout) rootView,
          changeEmailButton, emailTextView, formLinearLayout, progressBar,
          sendActivationEmailButton);
    }
    // Example: a layout that lacks formLinearLayout passes the two earlier checks, breaks out with
    // id equal to R.id.formLinearLayout, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
