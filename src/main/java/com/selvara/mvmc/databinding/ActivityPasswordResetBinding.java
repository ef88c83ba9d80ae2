/*
 * Holds typed references to the password reset screen's e-mail field, its field and non-field
 * error labels, progress bar and send button. inflate builds the layout and passes its root to
 * bind. bind looks the five views up in a fixed order and either returns them all or throws for
 * the first one it cannot find. Callers set getRoot as the content view and work on the public
 * fields.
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
 * Binds activity_password_reset: the e-mail input, its error labels and the send button.
 */
public final class ActivityPasswordResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailErrorTextView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView nonFieldErrorTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton sendEmailButton;

  private ActivityPasswordResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailErrorTextView,
      @NonNull EditText emailInput,
      @NonNull TextView nonFieldErrorTextView,
      @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton sendEmailButton) {
    this.rootView = rootView;
    this.emailErrorTextView = emailErrorTextView;
    this.emailInput = emailInput;
    this.nonFieldErrorTextView = nonFieldErrorTextView;
    this.progressBar = progressBar;
    this.sendEmailButton = sendEmailButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params while still
    // returning the root itself. The root is then added by hand when asked. parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordResetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // view. For example, a layout without the send button fails only after the four other views
    // were found.
    missingId: {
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

      id = R.id.non_field_error_text_view;
      TextView nonFieldErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonFieldErrorTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send_email_button;
      AppCompatButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      return new ActivityPasswordResetBinding((ConstraintLayout) rootView,
          emailErrorTextView,
          emailInput,
          nonFieldErrorTextView,
          progressBar,
          sendEmailButton);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view as the
    // layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
