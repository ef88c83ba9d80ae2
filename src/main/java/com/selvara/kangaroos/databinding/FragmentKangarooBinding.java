/*
 * Holds typed references to the views of the kangaroo fragment layout: a close button, a
 * rounded-corner image, a name label and a card. inflate builds the layout without attaching it,
 * adds it to the parent only on request, and hands the new root to bind. bind finds each required
 * child by id in a fixed order and fails with a NullPointerException that names the first id it
 * cannot find. getRoot returns the root view cast to ConstraintLayout, so the layout's top element
 * must be of that type.
 */
package com.selvara.kangaroos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.kangaroos.R;
import com.selvara.kangaroos.views.RoundRectCornerImageView;

public final class FragmentKangarooBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton kangarooCloseButton;

  @NonNull
  public final RoundRectCornerImageView kangarooImage;

  @NonNull
  public final TextView kangarooName;

  @NonNull
  public final androidx.cardview.widget.CardView kangarooText;

  private FragmentKangarooBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton kangarooCloseButton, @NonNull RoundRectCornerImageView kangarooImage,
      @NonNull TextView kangarooName,
      @NonNull androidx.cardview.widget.CardView kangarooText) {
    this.rootView = rootView;
    this.kangarooCloseButton = kangarooCloseButton;
    this.kangarooImage = kangarooImage;
    this.kangarooName = kangarooName;
    this.kangarooText = kangarooText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKangarooBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params set on the root element have nothing to resolve against
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKangarooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attachToRoot stays false; with true,
    // inflate would return the parent instead of the layout's own root, and bind needs the
    // layout's root.
    View root = inflater.inflate(R.layout.fragment_kangaroo, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKangarooBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id of the
    // missing view, so the code after the block can name it; the block returns only when all four
    // views are found.
    missingId: {
      id = R.id.kangaroo_close_button;
      ImageButton kangarooCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (kangarooCloseButton == null) {
        break missingId;
      }

      id = R.id.kangaroo_image;
      RoundRectCornerImageView kangarooImage = ViewBindings.findChildViewById(rootView, id);
      if (kangarooImage == null) {
        break missingId;
      }

      id = R.id.kangaroo_name;
      TextView kangarooName = ViewBindings.findChildViewById(rootView, id);
      if (kangarooName == null) {
        break missingId;
      }

      id = R.id.kangaroo_text;
      androidx.cardview.widget.CardView kangarooText = ViewBindings.findChildViewById(rootView, id);
      if (kangarooText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentKangarooBinding((ConstraintLayout) rootView, kangarooCloseButton,
          kangarooImage, kangarooName, kangarooText);
    }
    // Turns the numeric id into its full resource name, in the form package:type/name, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
