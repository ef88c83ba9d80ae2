/*
 * Gives typed access to the activity_kleen_account layout: a LinearLayout contentView, two card
 * text views, a progress bar, a readTOSCell LinearLayout and a remove button, all under a
 * ConstraintLayout root. inflate reads the layout and passes its root to bind. bind resolves the
 * six children in field order and constructs the holder only once all are found. The first missing
 * child stops binding with a NullPointerException naming its id.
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

/**
 * Binds activity_kleen_account: the saved card, its remove button and the policies row.
 */
public final class ActivityKleenAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * contentView and readTOSCell are both LinearLayouts; the views under their ids must be
   * LinearLayout or a subclass, or the lookup's cast fails.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView creditCardAliasTextView;

  @NonNull
  public final TextView creditCardTypeTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout readTOSCell;

  @NonNull
  public final AppCompatButton removeCreditCardButton;

  private ActivityKleenAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentView,
      @NonNull TextView creditCardAliasTextView,
      @NonNull TextView creditCardTypeTextView,
      @NonNull ProgressBar progressBar,
      @NonNull LinearLayout readTOSCell,
      @NonNull AppCompatButton removeCreditCardButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.creditCardAliasTextView = creditCardAliasTextView;
    this.creditCardTypeTextView = creditCardTypeTextView;
    this.progressBar = progressBar;
    this.readTOSCell = readTOSCell;
    this.removeCreditCardButton = removeCreditCardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKleenAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKleenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_kleen_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKleenAccountBinding bind(@NonNull View rootView) {
    int id;
    // Ids mix naming styles: contentView and readTOSCell match their fields.
    // credit_card_alias_text_view, credit_card_type_text_view, progress_bar and
    // remove_credit_card_button are snake_case mapped to camelCase fields.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.credit_card_alias_text_view;
      TextView creditCardAliasTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardAliasTextView == null) {
        break missingId;
      }

      id = R.id.credit_card_type_text_view;
      TextView creditCardTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardTypeTextView == null) {
        break missingId;
      }

      // For example, if progress_bar is missing, id holds its value at the break and readTOSCell
      // and remove_credit_card_button are never looked up. The exception text then ends with
      // id/progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.readTOSCell;
      LinearLayout readTOSCell = ViewBindings.findChildViewById(rootView, id);
      if (readTOSCell == null) {
        break missingId;
      }

      id = R.id.remove_credit_card_button;
      AppCompatButton removeCreditCardButton = ViewBindings.findChildViewById(rootView, id);
      if (removeCreditCardButton == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new ActivityKleenAccountBinding((ConstraintLayout) rootView,
          contentView,
          creditCardAliasTextView,
          creditCardTypeTextView,
          progressBar,
          readTOSCell,
          removeCreditCardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
