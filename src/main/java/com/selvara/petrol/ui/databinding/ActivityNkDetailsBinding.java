/*
 * Binds the activity_nk_details layout: a CoordinatorLayout root holding a toolbar plus date,
 * icon, title and web views. Both inflate overloads defer to bind, which resolves the five
 * children in a fixed order and fails on the first one that is absent.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

/**
 * Each public field is non-null once an instance exists, because the constructor is private and is
 * reached only from bind after every lookup has succeeded.
 */
public final class ActivityNkDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView newsDetailsDateView;

  @NonNull
  public final ImageView newsDetailsIconView;

  @NonNull
  public final TextView newsDetailsTitleView;

  @NonNull
  public final WebView newsDetailsWebView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNkDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView newsDetailsDateView, @NonNull ImageView newsDetailsIconView,
      @NonNull TextView newsDetailsTitleView, @NonNull WebView newsDetailsWebView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.newsDetailsDateView = newsDetailsDateView;
    this.newsDetailsIconView = newsDetailsIconView;
    this.newsDetailsTitleView = newsDetailsTitleView;
    this.newsDetailsWebView = newsDetailsWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNkDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_nk_details, parent, false);
    if (attachToParent) {
      parent.addView(root);;
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNkDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before the search, so a break leaves the ID of the first
    // missing view for the error message; if two are missing, only the earlier one in this order
    // is reported.
    missingId: {
      id = R.id.news_details_date_view;
      TextView newsDetailsDateView = rootView.findViewById(id);
      if (newsDetailsDateView == null) {
        break missingId;
      }

      id = R.id.news_details_icon_view;
      ImageView newsDetailsIconView = rootView.findViewById(id);
      if (newsDetailsIconView == null) {
        break missingId;
      }

      id = R.id.news_details_title_view;
      TextView newsDetailsTitleView = rootView.findViewById(id);
      if (newsDetailsTitleView == null) {
        break missingId;
      }

      id = R.id.news_details_web_view;
      WebView newsDetailsWebView = rootView.findViewById(id);
      if (newsDetailsWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a CoordinatorLayout,
      // rather than the missing-view exception.
      return new ActivityNkDetailsBinding((CoordinatorLayout) rootView, newsDetailsDateView,
          newsDetailsIconView, newsDetailsTitleView, newsDetailsWebView, toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
