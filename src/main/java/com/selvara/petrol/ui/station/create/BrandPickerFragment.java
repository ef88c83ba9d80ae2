/*
 * Lists the brand icons for one country in a three-column grid and reports a tapped brand to a
 * registered listener. The country code comes from the creation arguments and is written to the
 * saved state so it survives recreation. Once the host activity exists, a BrandStore is built for
 * that code and wrapped in the Adapter, which reads brands from the store on demand and loads each
 * icon with Picasso. Taps go through onBrandSelected, which does nothing while no listener is set,
 * so the host has to call setOnBrandSelectedListener after every creation or restore.
 */
package com.selvara.petrol.ui.station.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.petrol.ui.R;
import com.selvara.precondition.AssertUtils;
import com.squareup.picasso.Picasso;

public class BrandPickerFragment extends Fragment {

    public static BrandPickerFragment newInstance(String countryCode) {
        BrandPickerFragment fragment = new BrandPickerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUNTRY_CODE, countryCode);
        fragment.setArguments(args);
        return fragment;
    }

    public BrandPickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on first creation, and on recreation the value saved in
        // onSaveInstanceState is used instead. Either path must yield a non-null code or the
        // precondition fails.
        if (savedInstanceState == null) {
            countryCode = getArguments().getString(ARG_COUNTRY_CODE);
        }
        else {
            countryCode = savedInstanceState.getString(ARG_COUNTRY_CODE);
        }

        AssertUtils.precondition(countryCode != null, "missing country code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_picker, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.brand_picker_recyclerview);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The store is lazy: nothing is read from the assets until the adapter first asks for the
        // item count or a brand, and that read then runs synchronously on the calling thread.
        store = new BrandStore(getActivity(), countryCode);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyclerView.setAdapter(new Adapter(store));
    }

    public OnBrandSelectedListener getOnBrandSelectedListener() {
        return onBrandSelectedListener;
    }

    public void setOnBrandSelectedListener(OnBrandSelectedListener onBrandSelectedListener) {
        this.onBrandSelectedListener = onBrandSelectedListener;
    }

    private void onBrandSelected(BrandStore.Brand brand) {
        // Without a listener a tap is simply dropped, which can happen between a restore and the
        // host re-attaching itself.
        if (onBrandSelectedListener != null) {
            onBrandSelectedListener.onBrandSelected(brand);
        }
    }

    public static interface OnBrandSelectedListener {
        void onBrandSelected(BrandStore.Brand brand);
    }

    private static final String ARG_COUNTRY_CODE = "country_code";
    private String countryCode;
    private BrandStore store;
    private OnBrandSelectedListener onBrandSelectedListener;
    private RecyclerView recyclerView;

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        public Adapter(BrandStore store) {
            this.store = store;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_picker_card, parent, false);
            ViewHolder result = new ViewHolder(v);
            return result;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position indexes the same list whose size getItemCount returns, and the store loads
            // that list only once, so positions stay in range. The click handler captures the
            // brand from this binding, so a recycled card reports whichever brand it was last
            // bound to.
            final BrandStore.Brand brand = store.getBrands().get(position);
            Picasso.get().load(brand.getIconUri()).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBrandSelected(brand);
                }
            });
        }

        @Override
        public int getItemCount() {
            return store.getBrands().size();
        }

        /**
         * This field shadows the fragment's own store field, and the adapter reads only from the
         * instance passed to its constructor.
         */
        private final BrandStore store;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.brand_picker_card_image_view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebinds every visible card each time the fragment starts again, which reloads the icons
        // through Picasso.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        Picasso.get().resumeTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        Picasso.get().pauseTag(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        Picasso.get().cancelTag(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key as the argument, so onCreate reads it back with
        // ARG_COUNTRY_CODE on either path.
        outState.putString(ARG_COUNTRY_CODE, countryCode);
    }
}
