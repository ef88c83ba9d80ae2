/*
 * One row of the vendor detail list for a feature. The row shows the feature's name, icon and an
 * expandable description, and a tap anywhere on the row expands or collapses that description.
 */
package io.brilebex.cmp.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.brilebex.cmp.R;
import io.brilebex.cmp.ui.common.view.ExpandableTextView;
import io.brilebex.cmp.ui.common.view.BrilebexCmpHolderView;
import io.brilebex.cmp.vendor.Feature;

public class FeatureInVendorView extends BrilebexCmpHolderView<Feature> {

    private final ImageView icon;
    private final TextView featureName;
    private final ExpandableTextView featureDescription;
    private final View container;

    /**
     * Inflates against the parent for layout params without attaching, since the RecyclerView
     * attaches rows itself.
     */
    public static FeatureInVendorView create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brilebex_cmp_view_feature_in_vendor, parent, false);
        return new FeatureInVendorView(view);
    }

    private FeatureInVendorView(View itemView) {
        super(itemView);
        this.container = itemView;
        featureName = itemView.findViewById(R.id.name);
        featureDescription = itemView.findViewById(R.id.description);
        icon = itemView.findViewById(R.id.icon);
    }

    public void bind(Feature feature) {
        featureName.setText(feature.getName());
        featureDescription.setText(feature.getDescription());
        // The listener is set again on each bind, so a recycled row toggles the description view
        // it now holds.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                featureDescription.toggle();
            }
        });
        icon.setImageResource(feature.getIconResource());
    }
}
