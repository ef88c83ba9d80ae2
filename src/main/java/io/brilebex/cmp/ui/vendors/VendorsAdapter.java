/*
 * Feeds a fixed list of vendors to a RecyclerView, creating a VendorView for each row and binding
 * it to the vendor at that position.
 */
package io.brilebex.cmp.ui.vendors;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.brilebex.cmp.vendor.Vendor;

import java.util.ArrayList;
import java.util.List;

public class VendorsAdapter extends RecyclerView.Adapter<VendorView>{

    private final List<Vendor> vendors;

    public VendorsAdapter(List<Vendor> vendors) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing. A
        // non-null list is kept as given.
        if (vendors != null) this.vendors = vendors; else this.vendors = new ArrayList<>();

    }

    @NonNull
    @Override
    public VendorView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return VendorView.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull VendorView view, int position) {
        view.bind(getVendor(position));
    }


    private Vendor getVendor(int position) {
        // The position must lie between 0 and getItemCount() minus 1; RecyclerView only asks for
        // such positions.
        return vendors.get(position);
    }

    @Override
    public int getItemCount() {
        return vendors.size();
    }

}
