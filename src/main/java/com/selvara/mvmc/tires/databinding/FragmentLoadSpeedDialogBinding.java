/*
 * Binds the load and speed dialog layout. After inflate() creates the view tree, bind() looks up
 * its close button and two number pickers. All three must exist. The first missing one stops the
 * lookup, and its resource name goes into a NullPointerException.
 */
package com.selvara.mvmc.tires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.tires.R;

public final class FragmentLoadSpeedDialogBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final Button closeButton;

	@NonNull
	public final NumberPicker tireLoadNumberPicker;

	@NonNull
	public final NumberPicker tireSpeedNumberPicker;

	@NonNull
	public View getRoot() {
		return getRootView();
	}

	private FragmentLoadSpeedDialogBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton,
			@NonNull NumberPicker tireLoadNumberPicker, @NonNull NumberPicker tireSpeedNumberPicker) {
		this.rootView = rootView;
		this.closeButton = closeButton;
		this.tireLoadNumberPicker = tireLoadNumberPicker;
		this.tireSpeedNumberPicker = tireSpeedNumberPicker;
	}

	@NonNull
	public FrameLayout getRootView() {
		return rootView;
	}

	@NonNull
	public static FragmentLoadSpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent is used only for layout params and is attached by hand afterwards, so it must be
	 * non-null when attachToParent is true.
	 */
	@NonNull
	public static FragmentLoadSpeedDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_load_speed_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentLoadSpeedDialogBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		missingId: {
			// This is the same R.id.close_button constant the dimension dialog binding uses. The
			// lookups stay separate because each one searches only its own root.
			id = R.id.close_button;
			Button closeButton = ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break missingId;
			}

			id = R.id.tire_load_number_picker;
			NumberPicker tireLoadNumberPicker = ViewBindings.findChildViewById(rootView, id);
			if (tireLoadNumberPicker == null) {
				break missingId;
			}

			id = R.id.tire_speed_number_picker;
			NumberPicker tireSpeedNumberPicker = ViewBindings.findChildViewById(rootView, id);
			if (tireSpeedNumberPicker == null) {
				break missingId;
			}

			// The root must be a FrameLayout, or this cast throws ClassCastException.
			return new FragmentLoadSpeedDialogBinding((FrameLayout) rootView, closeButton, tireLoadNumberPicker,
					tireSpeedNumberPicker);
		}
		// For example, with only the speed picker absent, id is R.id.tire_speed_number_picker when
		// the block is left, and the message names that resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
