/*
 * Binds the eula layout: a CoordinatorLayout root with a RelativeLayout loader, an AppCompat
 * Toolbar and a WebView. inflate creates the layout from R.layout.activity_eula and passes its
 * root to bind. bind looks up eula_loader, eula_toolbar and eula_webview in that order and builds
 * the object only when all three are present; otherwise it throws naming the first id it did not
 * find.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class ActivityEulaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout eulaLoader;

  /**
   * This is the androidx AppCompat Toolbar, not android.widget.Toolbar; the view under
   * eula_toolbar has to be an instance of it, or the lookup's cast fails.
   */
  @NonNull
  public final Toolbar eulaToolbar;

  @NonNull
  public final WebView eulaWebview;

  private ActivityEulaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout eulaLoader, @NonNull Toolbar eulaToolbar,
      @NonNull WebView eulaWebview) {
    this.rootView = rootView;
    this.eulaLoader = eulaLoader;
    this.eulaToolbar = eulaToolbar;
    this.eulaWebview = eulaWebview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout's own root as the value passed to bind; attachToParent
    // true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.eula_loader;
      RelativeLayout eulaLoader = ViewBindings.findChildViewById(rootView, id);
      if (eulaLoader == null) {
        break missingId;
      }

      id = R.id.eula_toolbar;
      Toolbar eulaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eulaToolbar == null) {
        break missingId;
      }

      id = R.id.eula_webview;
      WebView eulaWebview = ViewBindings.findChildViewById(rootView, id);
      if (eulaWebview == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all three lookups have passed; a
      // root of another class throws ClassCastException.
      return new ActivityEulaBinding((CoordinatorLayout) rootView, eulaLoader, eulaToolbar,
          eulaWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
