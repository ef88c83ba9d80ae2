/*
 * Gives typed access to the activity_login_alternatives layout: four AppCompatButtons and a
 * progress bar under a FrameLayout root. inflate reads the layout and hands its root to bind,
 * which resolves create_account_btn, email_btn, facebook_btn, google_plus_btn and progress_bar in
 * that order. The holder is built only once all five are found. Otherwise binding ends with a
 * NullPointerException naming the first absent id.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * Binds activity_login_alternatives: the sign-in choices and a progress bar.
 */
public final class ActivityLoginAlternativesBinding implements ViewBinding {
  /**
   * Typed FrameLayout, so getRoot also returns a FrameLayout; the layout's root must be one, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton createAccountBtn;

  @NonNull
  public final AppCompatButton emailBtn;

  @NonNull
  public final AppCompatButton facebookBtn;

  @NonNull
  public final AppCompatButton googlePlusBtn;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityLoginAlternativesBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton createAccountBtn,
      @NonNull AppCompatButton emailBtn,
      @NonNull AppCompatButton facebookBtn,
      @NonNull AppCompatButton googlePlusBtn,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.createAccountBtn = createAccountBtn;
    this.emailBtn = emailBtn;
    this.facebookBtn = facebookBtn;
    this.googlePlusBtn = googlePlusBtn;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAlternativesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAlternativesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is this layout's root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_login_alternatives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAlternativesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Snake_case ids map to camelCase fields, e.g. google_plus_btn to googlePlusBtn.
      id = R.id.create_account_btn;
      AppCompatButton createAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = R.id.email_btn;
      AppCompatButton emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.facebook_btn;
      AppCompatButton facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.google_plus_btn;
      AppCompatButton googlePlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (googlePlusBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityLoginAlternativesBinding((FrameLayout) rootView,
          createAccountBtn,
          emailBtn,
          facebookBtn,
          googlePlusBtn,
          progressBar);
    }
    // For example, with facebook_btn absent, the first two lookups succeed and the break leaves id
    // at facebook_btn, so the message ends with id/facebook_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
