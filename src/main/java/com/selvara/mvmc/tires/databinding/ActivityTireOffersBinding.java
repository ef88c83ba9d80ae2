/*
 * Gives typed access to the views of the tire offers activity layout. inflate() builds the view
 * tree and passes it to bind(). bind() finds the app bar, the offers list and the toolbar, and
 * fails at once with the resource name of any missing view. All fields are set once in the private
 * constructor, so a binding can only come from inflate or bind.
 */
package com.selvara.mvmc.tires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.selvara.mvmc.tires.R;

public final class ActivityTireOffersBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final AppBarLayout appbar;

	@NonNull
	public final RecyclerView offersRecyclerView;

	@NonNull
	public final Toolbar toolbar;

	/**
	 * Returns the same object as getRootView(), typed as a plain View.
	 */
	@NonNull
	public View getRoot() {
		return getRootView();
	}

	private ActivityTireOffersBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
			@NonNull RecyclerView offersRecyclerView, @NonNull Toolbar toolbar) {
		this.rootView = rootView;
		this.appbar = appbar;
		this.offersRecyclerView = offersRecyclerView;
		this.toolbar = toolbar;
	}

	@NonNull
	public LinearLayout getRootView() {
		return rootView;
	}

	@NonNull
	public static ActivityTireOffersBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater gets parent only for layout params, with attachToRoot false, and the view is
	 * added afterwards. parent must therefore be non-null whenever attachToParent is true.
	 */
	@NonNull
	public static ActivityTireOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_tire_offers, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityTireOffersBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		missingId: {
			id = R.id.appbar;
			AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
			if (appbar == null) {
				break missingId;
			}

			id = R.id.offers_recycler_view;
			RecyclerView offersRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (offersRecyclerView == null) {
				break missingId;
			}

			id = R.id.toolbar;
			Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			// The root must be a LinearLayout, or this cast throws ClassCastException.
			return new ActivityTireOffersBinding((LinearLayout) rootView, appbar, offersRecyclerView, toolbar);
		}
		// For example, if only the toolbar is absent, id still holds R.id.toolbar, and the message
		// ends with that id's full resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
