/*
 * Binds the tire search screen. It holds buttons for width, height, diameter, load, speed, summer,
 * winter, reinforced and run-flat, a search button, a banner list, a progress bar and a header
 * container. inflate() creates the layout, and bind() resolves the children in alphabetical order
 * of field name. It throws with the resource name of the first child that is absent. The root
 * CoordinatorLayout is exposed twice, through getRootView() and as mainContent.
 */
package com.selvara.mvmc.tires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.tires.R;

public final class FragmentTireSearchBinding {
	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final RecyclerView bannerRecyclerView;

	/**
	 * This field is not found by a child lookup; it holds the very same object as rootView.
	 */
	@NonNull
	public final CoordinatorLayout mainContent;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final FrameLayout servicesHeaderContainer;

	/**
	 * Each button below is required by bind() and set once in the constructor, so it is never null
	 * on a built binding.
	 */
	@NonNull
	public final Button tireDiameterButton;

	@NonNull
	public final Button tireHeightButton;

	@NonNull
	public final Button tireLoadButton;

	@NonNull
	public final Button tireReinforcedButton;

	@NonNull
	public final Button tireRunflatButton;

	@NonNull
	public final Button tireSpeedButton;

	@NonNull
	public final Button tireSummerButton;

	@NonNull
	public final Button tireWidthButton;

	@NonNull
	public final Button tireWinterButton;

	@NonNull
	public final Button tiresSearchBtn;

	/**
	 * Returns the same CoordinatorLayout as getRootView() and mainContent, typed as a plain View.
	 */
	@NonNull
	public View getRoot() {
		return getRootView();
	}

	private FragmentTireSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView bannerRecyclerView,
			@NonNull CoordinatorLayout mainContent, @NonNull ProgressBar progressBar,
			@NonNull FrameLayout servicesHeaderContainer, @NonNull Button tireDiameterButton,
			@NonNull Button tireHeightButton, @NonNull Button tireLoadButton, @NonNull Button tireReinforcedButton,
			@NonNull Button tireRunflatButton, @NonNull Button tireSpeedButton, @NonNull Button tireSummerButton,
			@NonNull Button tireWidthButton, @NonNull Button tireWinterButton, @NonNull Button tiresSearchBtn) {
		this.rootView = rootView;
		this.bannerRecyclerView = bannerRecyclerView;
		this.mainContent = mainContent;
		this.progressBar = progressBar;
		this.servicesHeaderContainer = servicesHeaderContainer;
		this.tireDiameterButton = tireDiameterButton;
		this.tireHeightButton = tireHeightButton;
		this.tireLoadButton = tireLoadButton;
		this.tireReinforcedButton = tireReinforcedButton;
		this.tireRunflatButton = tireRunflatButton;
		this.tireSpeedButton = tireSpeedButton;
		this.tireSummerButton = tireSummerButton;
		this.tireWidthButton = tireWidthButton;
		this.tireWinterButton = tireWinterButton;
		this.tiresSearchBtn = tiresSearchBtn;
	}

	@NonNull
	public CoordinatorLayout getRootView() {
		return rootView;
	}

	@NonNull
	public static FragmentTireSearchBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The inflater gets parent only for layout params, and the view is added after inflation.
	 * parent must be non-null when attachToParent is true.
	 */
	@NonNull
	public static FragmentTireSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_tire_search, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentTireSearchBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		missingId: {
			// The constant keeps the capital V of banner_recycler_View and must match the layout
			// id exactly, or this first lookup fails.
			id = R.id.banner_recycler_View;
			RecyclerView bannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (bannerRecyclerView == null) {
				break missingId;
			}

			// mainContent is cast, not looked up, so it can never be reported missing. A root that
			// is not a CoordinatorLayout throws ClassCastException here, before the remaining
			// lookups.
			CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

			id = R.id.progress_bar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.services_header_container;
			FrameLayout servicesHeaderContainer = ViewBindings.findChildViewById(rootView, id);
			if (servicesHeaderContainer == null) {
				break missingId;
			}

			id = R.id.tire_diameter_button;
			Button tireDiameterButton = ViewBindings.findChildViewById(rootView, id);
			if (tireDiameterButton == null) {
				break missingId;
			}

			id = R.id.tire_height_button;
			Button tireHeightButton = ViewBindings.findChildViewById(rootView, id);
			if (tireHeightButton == null) {
				break missingId;
			}

			id = R.id.tire_load_button;
			Button tireLoadButton = ViewBindings.findChildViewById(rootView, id);
			if (tireLoadButton == null) {
				break missingId;
			}

			id = R.id.tire_reinforced_button;
			Button tireReinforcedButton = ViewBindings.findChildViewById(rootView, id);
			if (tireReinforcedButton == null) {
				break missingId;
			}

			id = R.id.tire_runflat_button;
			Button tireRunflatButton = ViewBindings.findChildViewById(rootView, id);
			if (tireRunflatButton == null) {
				break missingId;
			}

			id = R.id.tire_speed_button;
			Button tireSpeedButton = ViewBindings.findChildViewById(rootView, id);
			if (tireSpeedButton == null) {
				break missingId;
			}

			id = R.id.tire_summer_button;
			Button tireSummerButton = ViewBindings.findChildViewById(rootView, id);
			if (tireSummerButton == null) {
				break missingId;
			}

			id = R.id.tire_width_button;
			Button tireWidthButton = ViewBindings.findChildViewById(rootView, id);
			if (tireWidthButton == null) {
				break missingId;
			}

			id = R.id.tire_winter_button;
			Button tireWinterButton = ViewBindings.findChildViewById(rootView, id);
			if (tireWinterButton == null) {
				break missingId;
			}

			// The search button is the last lookup, so it is reported only when every earlier view
			// was found.
			id = R.id.tires_search_btn;
			Button tiresSearchBtn = ViewBindings.findChildViewById(rootView, id);
			if (tiresSearchBtn == null) {
				break missingId;
			}

			// The same root is passed twice, once as rootView and once as mainContent.
			return new FragmentTireSearchBinding((CoordinatorLayout) rootView, bannerRecyclerView, mainContent,
					progressBar, servicesHeaderContainer, tireDiameterButton, tireHeightButton, tireLoadButton,
					tireReinforcedButton, tireRunflatButton, tireSpeedButton, tireSummerButton, tireWidthButton,
					tireWinterButton, tiresSearchBtn);
		}
		// For example, if both tire_load_button and tire_winter_button are missing, the block is
		// left at the load button, so only tire_load_button is named. The winter button shows up
		// only on a later run.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
