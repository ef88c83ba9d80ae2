/*
 * Binds a banner cell layout that has no child views to look up, so the binding only wraps the
 * root FrameLayout.
 */
package com.selvara.mvmc.tires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvara.mvmc.tires.R;

public final class AvatacarBannerCellBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public View getRoot() {
		return getRootView();
	}

	private AvatacarBannerCellBinding(@NonNull FrameLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
	public FrameLayout getRootView() {
		return rootView;
	}

	@NonNull
	public static AvatacarBannerCellBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AvatacarBannerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The view is inflated with attachToRoot false and added by hand afterwards, so parent
		// must be non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.avatacar_banner_cell, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static AvatacarBannerCellBinding bind(@NonNull View rootView) {
		// There are no child lookups that could fail, so this is the only check before the cast.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// Throws ClassCastException if the root is not a FrameLayout.
		return new AvatacarBannerCellBinding((FrameLayout) rootView);
	}
}
