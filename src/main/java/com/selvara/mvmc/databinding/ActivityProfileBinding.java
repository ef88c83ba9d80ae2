/*
 * Holds typed references to the views of a profile form layout, so callers need no findViewById
 * calls of their own. A caller gets an instance from either inflate overload, which builds the
 * layout and hands its root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up each of the sixteen child views in a fixed order and either returns a binding
 * holding all of them or throws at the first one absent, so a returned binding never carries a
 * null view. The root itself is reached only through getRoot.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and assigned once in the constructor; bind checks each lookup
   * first, so callers can use them without null checks.
   */
  @NonNull
  public final TextView birthDateErrorTextView;

  @NonNull
  public final TextView birthDateTextView;

  @NonNull
  public final TextView emailErrorTextView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView firstNameErrorTextView;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final LinearLayout formLinearLayout;

  @NonNull
  public final TextView lastNameErrorTextView;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextView nationalityErrorTextView;

  @NonNull
  public final AppCompatSpinner nationalitySpinner;

  @NonNull
  public final TextView nonFieldErrorTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView residenceCcErrorTextView;

  @NonNull
  public final AppCompatSpinner residenceCcSpinner;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate, which is
   * what keeps the non-null guarantee.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView birthDateErrorTextView, @NonNull TextView birthDateTextView,
      @NonNull TextView emailErrorTextView, @NonNull EditText emailInput,
      @NonNull TextView firstNameErrorTextView, @NonNull EditText firstNameInput,
      @NonNull LinearLayout formLinearLayout, @NonNull TextView lastNameErrorTextView,
      @NonNull EditText lastNameInput, @NonNull TextView nationalityErrorTextView,
      @NonNull AppCompatSpinner nationalitySpinner, @NonNull TextView nonFieldErrorTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView residenceCcErrorTextView,
      @NonNull AppCompatSpinner residenceCcSpinner, @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.birthDateErrorTextView = birthDateErrorTextView;
    this.birthDateTextView = birthDateTextView;
    this.emailErrorTextView = emailErrorTextView;
    this.emailInput = emailInput;
    this.firstNameErrorTextView = firstNameErrorTextView;
    this.firstNameInput = firstNameInput;
    this.formLinearLayout = formLinearLayout;
    this.lastNameErrorTextView = lastNameErrorTextView;
    this.lastNameInput = lastNameInput;
    this.nationalityErrorTextView = nationalityErrorTextView;
    this.nationalitySpinner = nationalitySpinner;
    this.nonFieldErrorTextView = nonFieldErrorTextView;
    this.progressBar = progressBar;
    this.residenceCcErrorTextView = residenceCcErrorTextView;
    this.residenceCcSpinner = residenceCcSpinner;
    this.saveButton = saveButton;
  }

  /**
   * Returns the same root view that was passed to bind, not any of the child fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attachToRoot is
    // false, so the inflater returns the layout root itself rather than the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to the views now held by the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: any failed lookup breaks out to the error code below with id still holding
    // the id that failed, and reaching the return inside means every lookup succeeded.
    missingId: {
      // Lookups run in declaration order and stop at the first miss; for example, if the layout
      // lacks email_input, the three earlier lookups succeed, id becomes R.id.email_input, and the
      // error names that id rather than any later missing one.
      id = R.id.birth_date_error_text_view;
      TextView birthDateErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateErrorTextView == null) {
        break missingId;
      }

      id = R.id.birth_date_text_view;
      TextView birthDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateTextView == null) {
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

      id = R.id.first_name_error_text_view;
      TextView firstNameErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameErrorTextView == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      // This id is the camel-case formLinearLayout, unlike the snake-case ids around it, so the
      // layout must use exactly that name.
      id = R.id.formLinearLayout;
      LinearLayout formLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLinearLayout == null) {
        break missingId;
      }

      id = R.id.last_name_error_text_view;
      TextView lastNameErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameErrorTextView == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.nationality_error_text_view;
      TextView nationalityErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (nationalityErrorTextView == null) {
        break missingId;
      }

      // The result is assigned to AppCompatSpinner, so a view of another type under this id fails
      // with ClassCastException instead of a null miss.
      id = R.id.nationality_spinner;
      AppCompatSpinner nationalitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (nationalitySpinner == null) {
        break missingId;
      }

      id = R.id.non_field_error_text_view;
      TextView nonFieldErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonFieldErrorTextView == null) {
        break missingId;
      }

      // Looked up as progress_bar; the card-scan binding uses progressBar instead, so the two ids
      // are not interchangeable.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.residence_cc_error_text_view;
      TextView residenceCcErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (residenceCcErrorTextView == null) {
        break missingId;
      }

      id = R.id.residence_cc_spinner;
      AppCompatSpinner residenceCcSpinner = ViewBindings.findChildViewById(rootView, id);
      if (residenceCcSpinner == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException if rootView is not a
      // ConstraintLayout, even when every child was found.
      return new ActivityProfileBinding((ConstraintLayout) rootView, birthDateErrorTextView,
          birthDateTextView, emailErrorTextView, emailInput, firstNameErrorTextView,
          firstNameInput, formLinearLayout, lastNameErrorTextView, lastNameInput,
          nationalityErrorTextView, nationalitySpinner, nonFieldErrorTextView, progressBar,
          residenceCcErrorTextView, residenceCcSpinner, saveButton);
    }
    // Reached only by a break; getResourceName turns the int id back into its full resource name
    // and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
