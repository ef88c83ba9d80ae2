/*
 * Binds an email registration form layout to typed fields: email, password and repeated-password
 * inputs, each paired with an error text view, plus a non-field error view, a progress bar, a form
 * container and a create-account button. inflate builds the layout, attaches it only when asked
 * and delegates to bind. bind resolves all ten children in a fixed order and throws on the first
 * one missing, so every field of a returned binding is non-null.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityRegisterWithEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are assigned once by the private constructor and, because bind checks each lookup, are
   * never null.
   */
  @NonNull
  public final AppCompatButton createAccountBtn;

  @NonNull
  public final TextView emailErrorTextView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout formLinearLayout;

  @NonNull
  public final TextView nonFieldErrorTextView;

  @NonNull
  public final TextView password2ErrorTextView;

  @NonNull
  public final EditText password2Input;

  @NonNull
  public final TextView passwordErrorTextView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so instances exist only after bind has found all ten views.
   */
  private ActivityRegisterWithEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton createAccountBtn, @NonNull TextView emailErrorTextView,
      @NonNull EditText emailInput, @NonNull LinearLayout formLinearLayout,
      @NonNull TextView nonFieldErrorTextView, @NonNull TextView password2ErrorTextView,
      @NonNull EditText password2Input, @NonNull TextView passwordErrorTextView,
      @NonNull EditText passwordInput, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.createAccountBtn = createAccountBtn;
    this.emailErrorTextView = emailErrorTextView;
    this.emailInput = emailInput;
    this.formLinearLayout = formLinearLayout;
    this.nonFieldErrorTextView = nonFieldErrorTextView;
    this.password2ErrorTextView = password2ErrorTextView;
    this.password2Input = password2Input;
    this.passwordErrorTextView = passwordErrorTextView;
    this.passwordInput = passwordInput;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither given parent layout params nor attached.
   */
  @NonNull
  public static ActivityRegisterWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout root, not the parent;
    // attachToParent is honoured by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_with_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterWithEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block with id still set to the failing
    // id; for example, a layout lacking password_2_input stops at the seventh lookup and the
    // message names that id.
    missingId: {
      id = R.id.create_account_btn;
      AppCompatButton createAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBtn == null) {
        break missingId;
      }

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

      // The id here is the camel-case formLinearLayout, the same name the other form bindings look
      // up.
      id = R.id.formLinearLayout;
      LinearLayout formLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLinearLayout == null) {
        break missingId;
      }

      id = R.id.non_field_error_text_view;
      TextView nonFieldErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonFieldErrorTextView == null) {
        break missingId;
      }

      id = R.id.password_2_error_text_view;
      TextView password2ErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (password2ErrorTextView == null) {
        break missingId;
      }

      id = R.id.password_2_input;
      EditText password2Input = ViewBindings.findChildViewById(rootView, id);
      if (password2Input == null) {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The unchecked cast makes bind fail with ClassCastException when the root is not a
      // ConstraintLayout.
      return new ActivityRegisterWithEmailBinding((ConstraintLayout) rootView, createAccountBtn,
          emailErrorTextView, emailInput, formLinearLayout, nonFieldErrorTextView,
          password2ErrorTextView, password2Input, passwordErrorTextView, passwordInput, progressBar);
    }
    // Converts the failing id to its resource name for the message; a NullPointerException is
    // thrown so that bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
