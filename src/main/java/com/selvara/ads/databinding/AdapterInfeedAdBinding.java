/*
 * Binds the adapter_infeed_ad layout, a FrameLayout root holding one required image view, to typed
 * fields. Both inflate methods inflate detached and end in bind, which looks the image up by ID
 * and throws a NullPointerException naming that ID when it is absent.
 */
package com.selvara.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.ads.R;

/**
 * A view binding for the <code>adapter_infeed_ad.xml</code> layout file.
 */
public final class AdapterInfeedAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView infeedAdImage;

  private AdapterInfeedAdBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView infeedAdImage) {
    this.rootView = rootView;
    this.infeedAdImage = infeedAdImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInfeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInfeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so the returned root is the layout's own
    // FrameLayout; a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.adapter_infeed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInfeedAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infeed_ad_image;
      ImageView infeedAdImage = ViewBindings.findChildViewById(rootView, id);
      if (infeedAdImage == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise a ClassCastException is thrown
      // here.
      return new AdapterInfeedAdBinding((FrameLayout) rootView, infeedAdImage);
    }
    // Resolves the numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
