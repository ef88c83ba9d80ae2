/*
 * Binds the fragment_news_kit layout, a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads inflate without attaching, optionally add the root to
 * the parent, and then hand it to bind, which checks both children before creating the instance.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class FragmentNewsKitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView nkRecyclerView;

  @NonNull
  public final SwipeRefreshLayout nkSwipeLayout;

  private FragmentNewsKitBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView nkRecyclerView, @NonNull SwipeRefreshLayout nkSwipeLayout) {
    this.rootView = rootView;
    this.nkRecyclerView = nkRecyclerView;
    this.nkSwipeLayout = nkSwipeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_news_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);;
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsKitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The recycler view is resolved first, so if both children are absent the error names
    // nk_recycler_view.
    missingId: {
      id = R.id.nk_recycler_view;
      RecyclerView nkRecyclerView = rootView.findViewById(id);
      if (nkRecyclerView == null) {
        break missingId;
      }

      id = R.id.nk_swipe_layout;
      SwipeRefreshLayout nkSwipeLayout = rootView.findViewById(id);
      if (nkSwipeLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentNewsKitBinding((FrameLayout) rootView, nkRecyclerView, nkSwipeLayout);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
