/*
 * Lists every vendor, standard and custom, in one list sorted by name without regard to case.
 * onCreate gives the list a vertical linear layout. The vendorListLoaded override builds the
 * adapter. onResume rebinds the rows so each vendor's enabled state follows consent changed
 * elsewhere, such as in the detail screen.
 */
package io.brilebex.cmp.ui.vendors;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.brilebex.cmp.R;
import io.brilebex.cmp.ui.BrilebexCmpBaseActivity;
import io.brilebex.cmp.vendor.ConsentConfiguration;
import io.brilebex.cmp.vendor.Vendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrilebexCmpVendorsActivity extends BrilebexCmpBaseActivity {

    private VendorsAdapter vendorsAdapter;

    private RecyclerView purposesRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        purposesRecyclerView = findViewById(R.id.list);
        purposesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter stays null until vendorListLoaded has run, so an early resume skips the
        // refresh.
        if (this.vendorsAdapter != null) {
            this.vendorsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.brilebex_cmp_activity_vendors;
    }

    @Override
    protected CharSequence getActionBarTitle() {
        return getString(R.string.brilebex_cmp_vendors_title);
    }


    @Override
    protected void vendorListLoaded(ConsentConfiguration configuration) {
        // A null configuration leaves the list without an adapter, so it shows nothing.
        if(configuration == null) return;
        List<Vendor> vendors = new ArrayList<>();
        vendors.addAll(configuration.getVendors());
        vendors.addAll(configuration.getCustomVendors());
        // Comparing names ignoring case puts "alpha" before "Beta", where a plain compareTo would
        // put "Beta" first.
        Collections.sort(vendors, new Comparator<Vendor>() {
            @Override
            public int compare(Vendor o1, Vendor o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        vendorsAdapter = new VendorsAdapter(vendors);
        purposesRecyclerView.setAdapter(vendorsAdapter);
    }
}
