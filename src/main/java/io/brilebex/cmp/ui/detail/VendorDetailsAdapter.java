/*
 * Flattens two sections into one RecyclerView list: an optional purposes header, the purposes, an
 * optional features header, then the features. A header appears only when its section is non-empty
 * and its title is non-empty. View types are 0 for a header, 1 for a purpose and 2 for a feature.
 * getItemCount, getItemViewType and the position helpers all apply the same offsets, so any layout
 * change must be made in every one of them.
 */
package io.brilebex.cmp.ui.detail;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.brilebex.cmp.BrilebexCmpManager;
import io.brilebex.cmp.ui.common.view.BrilebexCmpHeaderView;
import io.brilebex.cmp.ui.common.view.BrilebexCmpHolderView;
import io.brilebex.cmp.vendor.Feature;
import io.brilebex.cmp.vendor.Purpose;
import io.brilebex.cmp.vendor.Vendor;

import java.util.ArrayList;
import java.util.List;

public class VendorDetailsAdapter extends RecyclerView.Adapter<BrilebexCmpHolderView<?>> {

    private final List<Purpose> purposes;
    private final List<Feature> features;
    private final String titlePurposes;
    private final String titleFeatures;
    private final Vendor vendor;

    public VendorDetailsAdapter(Vendor vendor, String titlePurposes, List<Purpose> purposes, String titleFeatures, List<Feature> features) {
        this.titlePurposes = titlePurposes;
        // Null lists become empty ones, so the size and emptiness checks below never see null.
        this.purposes = purposes == null ? new ArrayList<>() : purposes;
        this.titleFeatures = titleFeatures;
        this.features = features == null ? new ArrayList<>() : features;
        this.vendor = vendor;
    }

    @Override
    public BrilebexCmpHolderView<?> onCreateViewHolder(ViewGroup parent, int type) {
        // Type 1 (a purpose) falls through to the default case.
        switch (type) {
            case 0:
                return BrilebexCmpHeaderView.create(parent);
            case 2:
                return FeatureInVendorView.create(parent);
            default:
                return PurposeInVendorView.create(parent, BrilebexCmpManager.get());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 purposes, 2 features and both titles set: position 0 is a header,
        // positions 1 to 3 are purposes, and position 4 gives 4-3-1=0, the features header.
        // Positions 5 and 6 are features.
        if (hasPurposes()) {
            if (hasPurposesHeader()) {
                if (position == 0) {
                    return 0;
                } else if (position <= purposes.size()) {
                    return 1;
                }
            } else {
                if (position < purposes.size()) {
                    return 1;
                }
            }
        }
        if (hasFeatures()) {
            position = position - purposes.size();
            position = hasPurposes() && hasPurposesHeader() ? (position - 1) : position;

            if (hasFeaturesHeader()) {
                if (position == 0) {
                    return 0;
                } else if (position <= features.size()) {
                    return 2;
                }
            } else {
                if (position < features.size()) {
                    return 2;
                }
            }
        }
        // Reached only for positions outside getItemCount.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBindViewHolder(BrilebexCmpHolderView<?> holder, int position) {
        if (holder instanceof PurposeInVendorView) {
            final Purpose purpose = getPurpose(position);
            // A purpose listed under both consent and legitimate interest counts as legitimate
            // interest, so it always renders enabled.
            final PurposeWrapper wrapper = new PurposeWrapper(purpose, vendor != null && vendor.getLegIntPurposeIds().contains(purpose.getId()));
            ((PurposeInVendorView) holder).bind(wrapper);
        } else if (holder instanceof BrilebexCmpHeaderView) {
            ((BrilebexCmpHeaderView) holder).bind(getHeader(position));
        } else if (holder instanceof FeatureInVendorView) {
            ((FeatureInVendorView) holder).bind(getFeature(position));
        }
    }


    private Purpose getPurpose(int position) {
        // Called only for purpose rows, so the header, if titled, is present, and subtracting one
        // for it is correct.
        position = hasPurposesHeader() ? (position - 1) : position;
        return purposes.get(position);
    }

    private Feature getFeature(int position) {
        // Example with 3 purposes and both headers: position 5 gives 5-3=2, minus the purposes
        // header is 1, minus the features header is 0, so it returns the first feature.
        position = position - purposes.size();
        position = hasPurposes() && hasPurposesHeader() ? (position - 1) : position;
        position = hasFeaturesHeader() ? position - 1 : position;
        return features.get(position);
    }

    private String getHeader(int position) {
        // Position 0 shows the purposes title only when that section exists. Every other header
        // row is the features header, including position 0 when there are no purposes.
        if (hasPurposes() && hasPurposesHeader() && position == 0) {
            return titlePurposes;
        }
        return titleFeatures;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        count = count + purposes.size();
        // A header is counted only when its section has items, which matches getItemViewType. For
        // example, 3 purposes and 2 features with both titles set give 7.
        count = hasPurposes() && hasPurposesHeader() ? count + 1 : count;
        count = count + features.size();
        count = hasFeatures() && hasFeaturesHeader() ? count + 1 : count;
        return count;
    }

    private boolean hasPurposes() {
        return !purposes.isEmpty();
    }

    private boolean hasFeatures() {
        return !features.isEmpty();
    }

    private boolean hasPurposesHeader() {
        return !TextUtils.isEmpty(titlePurposes);
    }

    private boolean hasFeaturesHeader() {
        return !TextUtils.isEmpty(titleFeatures);
    }

    public static class PurposeWrapper {
        public Purpose purpose;
        public boolean isLegInt;
        public PurposeWrapper(Purpose purpose, boolean isLegInt) {
            this.purpose = purpose;
            this.isLegInt = isLegInt;
        }
    }


}
