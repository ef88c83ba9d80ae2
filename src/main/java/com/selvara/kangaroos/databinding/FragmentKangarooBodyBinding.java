/*
 * Holds typed references to the views of the kangaroo body layout: a close button, an error text
 * and a WebView. inflate builds the layout without attaching it, optionally adds it to the parent,
 * and passes the root to bind. bind checks the three required children in a fixed order and stops
 * at the first one that is absent. A missing view raises a NullPointerException that carries that
 * view's resource name.
 */
package com.selvara.kangaroos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.kangaroos.R;

public final class FragmentKangarooBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton kangarooBodyCloseButton;

  @NonNull
  public final TextView kangarooBodyErrorMsg;

  @NonNull
  public final WebView kangarooBodyWebView;

  private FragmentKangarooBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton kangarooBodyCloseButton, @NonNull TextView kangarooBodyErrorMsg,
      @NonNull WebView kangarooBodyWebView) {
    this.rootView = rootView;
    this.kangarooBodyCloseButton = kangarooBodyCloseButton;
    this.kangarooBodyErrorMsg = kangarooBodyErrorMsg;
    this.kangarooBodyWebView = kangarooBodyWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKangarooBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root element's layout params are dropped, because no parent is given to resolve them
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKangarooBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back; attaching is done just
    // below, only on request.
    View root = inflater.inflate(R.layout.fragment_kangaroo_body, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKangarooBodyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves id set to the missing view's id and jumps past the return statement
    // to the error path.
    missingId: {
      id = R.id.kangaroo_body_close_button;
      ImageButton kangarooBodyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (kangarooBodyCloseButton == null) {
        break missingId;
      }

      id = R.id.kangaroo_body_error_msg;
      TextView kangarooBodyErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (kangarooBodyErrorMsg == null) {
        break missingId;
      }

      id = R.id.kangaroo_body_web_view;
      WebView kangarooBodyWebView = ViewBindings.findChildViewById(rootView, id);
      if (kangarooBodyWebView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentKangarooBodyBinding((ConstraintLayout) rootView, kangarooBodyCloseButton,
          kangarooBodyErrorMsg, kangarooBodyWebView);
    }
    // Resolves the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
