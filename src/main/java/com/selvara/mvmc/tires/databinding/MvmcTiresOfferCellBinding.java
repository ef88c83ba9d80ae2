/*
 * Binds one tire offer cell. The cell holds a brand text and brand image, a brand tier image, a
 * tire image, a name, current and original price texts, reinforced and run-flat texts, season and
 * vehicle type images, a guideline and an inner LinearLayout. inflate() builds the cell, and
 * bind() resolves all thirteen children in alphabetical order of field name. It returns a binding
 * only when every child is found. The first absent child ends the search with a
 * NullPointerException that names its resource.
 */
package com.selvara.mvmc.tires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.tires.R;

public final class MvmcTiresOfferCellBinding {
	@NonNull
	private final FrameLayout rootView;

	/**
	 * guideline3 is a ConstraintLayout helper, yet bind() requires it like any other view, so
	 * removing it from the layout makes binding fail.
	 */
	@NonNull
	public final Guideline guideline3;

	@NonNull
	public final TextView tireBrand;

	@NonNull
	public final ImageView tireBrandImageView;

	@NonNull
	public final ImageView tireBrandTierImageView;

	@NonNull
	public final ImageView tireImageView;

	@NonNull
	public final TextView tireName;

	/**
	 * This is an inner LinearLayout, not the root. The root stays a FrameLayout, reached through
	 * getRootView().
	 */
	@NonNull
	public final LinearLayout tireOfferCell;

	@NonNull
	public final TextView tireOriginalPriceView;

	@NonNull
	public final TextView tirePriceTextView;

	@NonNull
	public final TextView tireReinforcedTextView;

	@NonNull
	public final TextView tireRunFlatTextView;

	@NonNull
	public final ImageView tireSeason;

	/**
	 * The field name follows the spelling of the id tire_vehicule_type, and the two must stay in
	 * step.
	 */
	@NonNull
	public final ImageView tireVehiculeType;

	@NonNull
	public View getRoot() {
		return getRootView();
	}

	private MvmcTiresOfferCellBinding(@NonNull FrameLayout rootView, @NonNull Guideline guideline3,
			@NonNull TextView tireBrand, @NonNull ImageView tireBrandImageView,
			@NonNull ImageView tireBrandTierImageView, @NonNull ImageView tireImageView, @NonNull TextView tireName,
			@NonNull LinearLayout tireOfferCell, @NonNull TextView tireOriginalPriceView,
			@NonNull TextView tirePriceTextView, @NonNull TextView tireReinforcedTextView,
			@NonNull TextView tireRunFlatTextView, @NonNull ImageView tireSeason, @NonNull ImageView tireVehiculeType) {
		this.rootView = rootView;
		this.guideline3 = guideline3;
		this.tireBrand = tireBrand;
		this.tireBrandImageView = tireBrandImageView;
		this.tireBrandTierImageView = tireBrandTierImageView;
		this.tireImageView = tireImageView;
		this.tireName = tireName;
		this.tireOfferCell = tireOfferCell;
		this.tireOriginalPriceView = tireOriginalPriceView;
		this.tirePriceTextView = tirePriceTextView;
		this.tireReinforcedTextView = tireReinforcedTextView;
		this.tireRunFlatTextView = tireRunFlatTextView;
		this.tireSeason = tireSeason;
		this.tireVehiculeType = tireVehiculeType;
	}

	@NonNull
	public FrameLayout getRootView() {
		return rootView;
	}

	@NonNull
	public static MvmcTiresOfferCellBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent is used only for layout params and is attached by hand afterwards. attachToParent
	 * true with a null parent fails at addView.
	 */
	@NonNull
	public static MvmcTiresOfferCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.mvmc_tires_offer_cell, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MvmcTiresOfferCellBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first missing view.
		int id;
		missingId: {
			// guideline3 is looked up first. If it is missing, the error names it even when the
			// other views are present.
			id = R.id.guideline3;
			Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
			if (guideline3 == null) {
				break missingId;
			}

			id = R.id.tire_brand;
			TextView tireBrand = ViewBindings.findChildViewById(rootView, id);
			if (tireBrand == null) {
				break missingId;
			}

			id = R.id.tire_brand_image_view;
			ImageView tireBrandImageView = ViewBindings.findChildViewById(rootView, id);
			if (tireBrandImageView == null) {
				break missingId;
			}

			id = R.id.tire_brand_tier_image_view;
			ImageView tireBrandTierImageView = ViewBindings.findChildViewById(rootView, id);
			if (tireBrandTierImageView == null) {
				break missingId;
			}

			id = R.id.tire_image_view;
			ImageView tireImageView = ViewBindings.findChildViewById(rootView, id);
			if (tireImageView == null) {
				break missingId;
			}

			id = R.id.tire_name;
			TextView tireName = ViewBindings.findChildViewById(rootView, id);
			if (tireName == null) {
				break missingId;
			}

			// tireOfferCell is looked up as a child by id, separate from the root cast done at the
			// end.
			id = R.id.tire_offer_cell;
			LinearLayout tireOfferCell = ViewBindings.findChildViewById(rootView, id);
			if (tireOfferCell == null) {
				break missingId;
			}

			id = R.id.tire_original_price_view;
			TextView tireOriginalPriceView = ViewBindings.findChildViewById(rootView, id);
			if (tireOriginalPriceView == null) {
				break missingId;
			}

			id = R.id.tire_price_text_view;
			TextView tirePriceTextView = ViewBindings.findChildViewById(rootView, id);
			if (tirePriceTextView == null) {
				break missingId;
			}

			id = R.id.tire_reinforced_text_view;
			TextView tireReinforcedTextView = ViewBindings.findChildViewById(rootView, id);
			if (tireReinforcedTextView == null) {
				break missingId;
			}

			id = R.id.tire_run_flat_text_view;
			TextView tireRunFlatTextView = ViewBindings.findChildViewById(rootView, id);
			if (tireRunFlatTextView == null) {
				break missingId;
			}

			id = R.id.tire_season;
			ImageView tireSeason = ViewBindings.findChildViewById(rootView, id);
			if (tireSeason == null) {
				break missingId;
			}

			id = R.id.tire_vehicule_type;
			ImageView tireVehiculeType = ViewBindings.findChildViewById(rootView, id);
			if (tireVehiculeType == null) {
				break missingId;
			}

			// The root must be a FrameLayout, or this cast throws ClassCastException after all
			// thirteen lookups succeeded.
			return new MvmcTiresOfferCellBinding((FrameLayout) rootView, guideline3, tireBrand, tireBrandImageView,
					tireBrandTierImageView, tireImageView, tireName, tireOfferCell, tireOriginalPriceView,
					tirePriceTextView, tireReinforcedTextView, tireRunFlatTextView, tireSeason, tireVehiculeType);
		}
		// For example, if the price text and the season image are both missing, id holds
		// R.id.tire_price_text_view when the block is left, so only that resource appears in the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
