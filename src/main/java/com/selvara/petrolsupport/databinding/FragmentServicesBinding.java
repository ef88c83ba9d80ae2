/*
 * Binds the services fragment layout to typed fields: inflate builds the view tree and delegates
 * to bind, which looks up the svc_container child and wraps it with the FrameLayout root, failing
 * fast when the child is absent.
 */
package com.selvara.petrolsupport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrolsupport.R;

public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout svcContainer;

  private FragmentServicesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout svcContainer) {
    this.rootView = rootView;
    this.svcContainer = svcContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added manually afterwards, so the returned root is
    // the inflated view itself; passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the shared error path below.
    missingId: {
      id = R.id.svc_container;
      LinearLayout svcContainer = ViewBindings.findChildViewById(rootView, id);
      if (svcContainer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, otherwise this cast throws ClassCastException.
      return new FragmentServicesBinding((FrameLayout) rootView, svcContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
