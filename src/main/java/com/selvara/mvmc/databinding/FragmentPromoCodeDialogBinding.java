/*
 * Holds typed references to the promo code dialog's views: the code field, the check button, the
 * discount label, a progress bar and the image shown for a valid code. bind is the only way in, so
 * the layout is inflated elsewhere and its root handed here. bind looks the five views up in order
 * among the root's descendants. It returns them together, or throws for the first one missing.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

/**
 * Binds fragment_promo_code_dialog: the promo code field, its check, the discount it gives and the button that takes it.
 */
public final class FragmentPromoCodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final EditText codeTextInput;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView validPromoCodeImageView;

  private FragmentPromoCodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button checkButton,
      @NonNull EditText codeTextInput,
      @NonNull TextView discountTextView,
      @NonNull ProgressBar progressBar,
      @NonNull ImageView validPromoCodeImageView) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.codeTextInput = codeTextInput;
    this.discountTextView = discountTextView;
    this.progressBar = progressBar;
    this.validPromoCodeImageView = validPromoCodeImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the dialog layout's LinearLayout root, because it is cast to that type once
   * every view is found; a root of any other type fails at the cast.
   */
  @NonNull
  public static FragmentPromoCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The ids here are camelCase, unlike the snake_case ids of the other screens, so each lookup
    // must use these exact names. id keeps the id being looked up so that a break can report it.
    missingId: {
      id = R.id.checkButton;
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.codeTextInput;
      EditText codeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (codeTextInput == null) {
        break missingId;
      }

      id = R.id.discountTextView;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.validPromoCodeImageView;
      ImageView validPromoCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (validPromoCodeImageView == null) {
        break missingId;
      }

      return new FragmentPromoCodeDialogBinding((LinearLayout) rootView, checkButton, codeTextInput, discountTextView, progressBar, validPromoCodeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
