/*
 * Binds a smaller profile form that holds only an email input and its error view, a non-field
 * error view, a progress bar, a save button and the form container. Instances come from inflate,
 * which inflates and optionally attaches the layout before calling bind, or from bind on an
 * existing root. bind resolves the six children in order and throws on the first one missing, so a
 * returned binding holds no null view.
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

public final class ActivitySimpleProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailErrorTextView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout formLinearLayout;

  @NonNull
  public final TextView nonFieldErrorTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Private; only bind constructs an instance, and only after every view has been found.
   */
  private ActivitySimpleProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailErrorTextView, @NonNull EditText emailInput,
      @NonNull LinearLayout formLinearLayout, @NonNull TextView nonFieldErrorTextView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.emailErrorTextView = emailErrorTextView;
    this.emailInput = emailInput;
    this.formLinearLayout = formLinearLayout;
    this.nonFieldErrorTextView = nonFieldErrorTextView;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attachToRoot is false, so the returned view is the
    // layout root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_simple_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A miss breaks here with id naming the failed lookup; if both progress_bar and saveButton
    // were absent, only progress_bar is reported because it is checked first.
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Looked up as the camel-case saveButton, not the save_button id used by the full profile
      // binding, so the two layouts do not share this id.
      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySimpleProfileBinding((ConstraintLayout) rootView, emailErrorTextView,
          emailInput, formLinearLayout, nonFieldErrorTextView, progressBar, saveButton);
    }
    // getResourceName recovers the name of the failing id, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
