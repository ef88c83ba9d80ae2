/*
 * Binds the tire dimension dialog layout, which holds a close button and three number pickers for
 * diameter, height and width. inflate() creates the view tree and hands it to bind(). bind()
 * resolves each child in a fixed order and builds the binding only when all four exist. Any gap
 * throws a NullPointerException carrying the resource name of the first missing id.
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

public final class FragmentDimensionDialogBinding {
	@NonNull
	private final FrameLayout rootView;

	/**
	 * The view fields are public and final and are set once, so callers read the views directly
	 * without calling findViewById.
	 */
	@NonNull
	public final Button closeButton;

	@NonNull
	public final NumberPicker tireDiameterNumberPicker;

	@NonNull
	public final NumberPicker tireHeightNumberPicker;

	@NonNull
	public final NumberPicker tireWidthNumberPicker;

	@NonNull
	public View getRoot() {
		return getRootView();
	}

	private FragmentDimensionDialogBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton,
			@NonNull NumberPicker tireDiameterNumberPicker, @NonNull NumberPicker tireHeightNumberPicker,
			@NonNull NumberPicker tireWidthNumberPicker) {
		this.rootView = rootView;
		this.closeButton = closeButton;
		this.tireDiameterNumberPicker = tireDiameterNumberPicker;
		this.tireHeightNumberPicker = tireHeightNumberPicker;
		this.tireWidthNumberPicker = tireWidthNumberPicker;
	}

	@NonNull
	public FrameLayout getRootView() {
		return rootView;
	}

	@NonNull
	public static FragmentDimensionDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent only supplies layout params to the inflater, and attaching is done manually
	 * afterwards. A null parent with attachToParent true fails at addView.
	 */
	@NonNull
	public static FragmentDimensionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_dimension_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The lookups run close button, diameter, height, width. If both the height and width pickers
	 * are missing, only the height id is reported, because the block is left at the first null.
	 */
	@NonNull
	public static FragmentDimensionDialogBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		missingId: {
			id = R.id.close_button;
			Button closeButton = ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break missingId;
			}

			id = R.id.tire_diameter_number_picker;
			NumberPicker tireDiameterNumberPicker = ViewBindings.findChildViewById(rootView, id);
			if (tireDiameterNumberPicker == null) {
				break missingId;
			}

			id = R.id.tire_height_number_picker;
			NumberPicker tireHeightNumberPicker = ViewBindings.findChildViewById(rootView, id);
			if (tireHeightNumberPicker == null) {
				break missingId;
			}

			id = R.id.tire_width_number_picker;
			NumberPicker tireWidthNumberPicker = ViewBindings.findChildViewById(rootView, id);
			if (tireWidthNumberPicker == null) {
				break missingId;
			}

			// The root must be a FrameLayout, or this cast throws ClassCastException.
			return new FragmentDimensionDialogBinding((FrameLayout) rootView, closeButton, tireDiameterNumberPicker,
					tireHeightNumberPicker, tireWidthNumberPicker);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
