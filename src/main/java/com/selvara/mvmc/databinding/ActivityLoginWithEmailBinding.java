/*
 * Gives typed access to the activity_login_with_email layout: two EditText inputs, three error
 * TextViews, two AppCompatButtons and a progress bar under a ConstraintLayout root. inflate reads
 * the layout and passes its root to bind. bind resolves the eight children in field order and
 * calls the private constructor only once all are found, so no field is ever null. The first
 * absent child stops binding with a NullPointerException naming its id.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * Binds activity_login_with_email: the e-mail and password inputs, their error labels and the buttons.
 */
public final class ActivityLoginWithEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * emailErrorTextView, passwordErrorTextView and nonFieldErrorTextView are three separate
   * TextViews bound from three distinct ids.
   */
  @NonNull
  public final TextView emailErrorTextView;

  /**
   * Typed EditText; the view under email_input must be an EditText or subclass, or the lookup's
   * cast throws ClassCastException.
   */
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final TextView nonFieldErrorTextView;

  @NonNull
  public final TextView passwordErrorTextView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final AppCompatButton passwordResetButton;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityLoginWithEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailErrorTextView,
      @NonNull EditText emailInput,
      @NonNull AppCompatButton loginButton,
      @NonNull TextView nonFieldErrorTextView,
      @NonNull TextView passwordErrorTextView,
      @NonNull EditText passwordInput,
      @NonNull AppCompatButton passwordResetButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emailErrorTextView = emailErrorTextView;
    this.emailInput = emailInput;
    this.loginButton = loginButton;
    this.nonFieldErrorTextView = nonFieldErrorTextView;
    this.passwordErrorTextView = passwordErrorTextView;
    this.passwordInput = passwordInput;
    this.passwordResetButton = passwordResetButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back rather than parent; with
    // attachToParent true, parent must be non-null for the addView.
    View root = inflater.inflate(R.layout.activity_login_with_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWithEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first so that a break leaves the failing id behind for the message; the
    // order follows the field list.
    missingId: {
      // Ids are snake_case mapped to camelCase fields, e.g. non_field_error_text_view to
      // nonFieldErrorTextView.
      id = R.id.email_error_text_view;
      TextView emailErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorTextView == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.login_button;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.non_field_error_text_view;
      TextView nonFieldErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonFieldErrorTextView == null) {
        break missingId;
      }

      id = R.id.password_error_text_view;
      TextView passwordErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrorTextView == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_reset_button;
      AppCompatButton passwordResetButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordResetButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type fails here with
      // ClassCastException.
      return new ActivityLoginWithEmailBinding((ConstraintLayout) rootView,
          emailErrorTextView,
          emailInput,
          loginButton,
          nonFieldErrorTextView,
          passwordErrorTextView,
          passwordInput,
          passwordResetButton,
          progressBar);
    }
    // For example, if password_input is missing, the first five lookups succeed and
    // password_reset_button and progress_bar are never tried. The message then ends with
    // id/password_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
