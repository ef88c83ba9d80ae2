/*
 * A list row that shows one vendor's name and opens its detail screen. The name is disabled when
 * the current consent does not allow the vendor's id. Tapping the action area starts the detail
 * activity, passing the id under a key that depends on whether the vendor is a CustomVendor.
 */
package io.brilebex.cmp.ui.vendors;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.brilebex.cmp.R;
import io.brilebex.cmp.BrilebexCmpManager;
import io.brilebex.cmp.ui.common.view.BrilebexCmpHolderView;
import io.brilebex.cmp.ui.detail.BrilebexCmpVendorActivity;
import io.brilebex.cmp.vendor.CustomVendor;
import io.brilebex.cmp.vendor.Vendor;

public class VendorView extends BrilebexCmpHolderView<Vendor> {

    /**
     * Inflating with attachToRoot false leaves attaching the row to RecyclerView, which adds
     * holder views itself.
     */
    public static VendorView create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brilebex_cmp_view_vendor, parent, false);
        return new VendorView(view);
    }

    private final TextView vendorName;
    private final LinearLayout actionZone;

    private VendorView(View view) {
        super(view);
        this.vendorName = view.findViewById(R.id.name);
        this.actionZone = view.findViewById(R.id.action);
    }

    public void bind(final Vendor vendor) {
        vendorName.setText(vendor.getName());
        // Consent is read at bind time, so the enabled state refreshes only when the row is bound
        // again.
        vendorName.setEnabled(BrilebexCmpManager.get().getConsent().isVendorAllowed(vendor.getId()));
        actionZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrilebexCmpVendorActivity.class);
                // The extra's key is the only thing that marks a custom vendor; the same getId
                // value is passed either way.
                if (vendor instanceof CustomVendor)
                    intent.putExtra("customVendorId", vendor.getId());
                else
                    intent.putExtra("vendorId", vendor.getId());
                getContext().startActivity(intent);
            }
        });

    }
}
