/*
 * Binds the fragment_covid layout, whose root is a CoordinatorLayout, to typed fields for two
 * floating action buttons, a FrameLayout container and the root itself. inflate passes the
 * inflated root to bind, which looks up three children by id. The first missing id ends the search
 * with a NullPointerException naming it; otherwise bind constructs the binding.
 */
package com.selvara.mvmc.covid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvara.mvmc.covid.R;

public final class FragmentCovidBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fragmentCovidCenterOnMeButton;

  @NonNull
  public final FloatingActionButton fragmentCovidInfoButton;

  /**
   * Holds the same object as rootView: bind casts the root instead of looking it up, so getRoot
   * and mainContent return one view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FrameLayout servicesHeaderContainer;

  private FragmentCovidBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fragmentCovidCenterOnMeButton,
      @NonNull FloatingActionButton fragmentCovidInfoButton,
      @NonNull CoordinatorLayout mainContent, @NonNull FrameLayout servicesHeaderContainer) {
    this.rootView = rootView;
    this.fragmentCovidCenterOnMeButton = fragmentCovidCenterOnMeButton;
    this.fragmentCovidInfoButton = fragmentCovidInfoButton;
    this.mainContent = mainContent;
    this.servicesHeaderContainer = servicesHeaderContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCovidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCovidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, and a true flag with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_covid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCovidBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_covid_center_on_me_button;
      FloatingActionButton fragmentCovidCenterOnMeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCovidCenterOnMeButton == null) {
        break missingId;
      }

      id = R.id.fragment_covid_info_button;
      FloatingActionButton fragmentCovidInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCovidInfoButton == null) {
        break missingId;
      }

      // There is no lookup and no null check here, so mainContent cannot be missing. A root that
      // is not a CoordinatorLayout throws ClassCastException at this point, before the container
      // lookup runs.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.services_header_container;
      FrameLayout servicesHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesHeaderContainer == null) {
        break missingId;
      }

      return new FragmentCovidBinding((CoordinatorLayout) rootView,
          fragmentCovidCenterOnMeButton, fragmentCovidInfoButton, mainContent,
          servicesHeaderContainer);
    }
    // Reports the id from the last assignment, which belongs to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
