/*
 * Wraps the view tree from the fragment_path_list layout: two RecyclerViews, a header, a map view,
 * a search view, a swipe-refresh layout and a button. inflate builds the tree, and bind resolves
 * the seven children by id in a fixed order before constructing the binding. Any missing child
 * stops the lookup and raises a NullPointerException naming it, so a binding either holds all
 * seven views or is never created.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.selvara.mvmc.utils.MapsWrapperView;
import com.selvara.petrol.ui.R;

public final class FragmentPathListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * fragmentPathRecyclerView and pathSuggestionsRecyclerView share a type, so only their ids keep
   * them apart in bind.
   */
  @NonNull
  public final RecyclerView fragmentPathRecyclerView;

  @NonNull
  public final Button pathListChangeTargetLocationBtn;

  @NonNull
  public final RecyclerViewHeader pathListHeader;

  @NonNull
  public final MapsWrapperView pathListHeaderMap;

  @NonNull
  public final SearchView pathListSearchView;

  @NonNull
  public final SwipeRefreshLayout pathListSwipeRefreshLayout;

  @NonNull
  public final RecyclerView pathSuggestionsRecyclerView;

  private FragmentPathListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentPathRecyclerView,
      @NonNull Button pathListChangeTargetLocationBtn, @NonNull RecyclerViewHeader pathListHeader,
      @NonNull MapsWrapperView pathListHeaderMap, @NonNull SearchView pathListSearchView,
      @NonNull SwipeRefreshLayout pathListSwipeRefreshLayout,
      @NonNull RecyclerView pathSuggestionsRecyclerView) {
    this.rootView = rootView;
    this.fragmentPathRecyclerView = fragmentPathRecyclerView;
    this.pathListChangeTargetLocationBtn = pathListChangeTargetLocationBtn;
    this.pathListHeader = pathListHeader;
    this.pathListHeaderMap = pathListHeaderMap;
    this.pathListSearchView = pathListSearchView;
    this.pathListSwipeRefreshLayout = pathListSwipeRefreshLayout;
    this.pathSuggestionsRecyclerView = pathSuggestionsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPathListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPathListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_path_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPathListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The id variable is reassigned before each lookup so that it still holds the failed id when a
    // break fires. For example, with the search view absent, the first four lookups succeed, id
    // becomes R.id.path_list_search_view, and the swipe-refresh and suggestions lookups never run.
    missingId: {
      id = R.id.fragment_path_recycler_view;
      RecyclerView fragmentPathRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPathRecyclerView == null) {
        break missingId;
      }

      id = R.id.path_list_change_target_location_btn;
      Button pathListChangeTargetLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (pathListChangeTargetLocationBtn == null) {
        break missingId;
      }

      id = R.id.path_list_header;
      RecyclerViewHeader pathListHeader = ViewBindings.findChildViewById(rootView, id);
      if (pathListHeader == null) {
        break missingId;
      }

      id = R.id.path_list_header_map;
      // findChildViewById is generic and takes its type from this variable. A view with this id
      // that is not a MapsWrapperView therefore fails with ClassCastException here rather than
      // returning null.
      MapsWrapperView pathListHeaderMap = ViewBindings.findChildViewById(rootView, id);
      if (pathListHeaderMap == null) {
        break missingId;
      }

      id = R.id.path_list_search_view;
      SearchView pathListSearchView = ViewBindings.findChildViewById(rootView, id);
      if (pathListSearchView == null) {
        break missingId;
      }

      id = R.id.path_list_swipe_refresh_layout;
      SwipeRefreshLayout pathListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pathListSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.path_suggestions_recycler_view;
      RecyclerView pathSuggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pathSuggestionsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, and the root is cast to FrameLayout
      // only at this point.
      return new FragmentPathListBinding((FrameLayout) rootView, fragmentPathRecyclerView,
          pathListChangeTargetLocationBtn, pathListHeader, pathListHeaderMap, pathListSearchView,
          pathListSwipeRefreshLayout, pathSuggestionsRecyclerView);
    }
    // Turns the failed integer id back into its resource name so the message shows which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
