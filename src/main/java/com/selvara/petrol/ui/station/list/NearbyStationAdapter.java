/*
 * Supplies a ViewPager with one page per nearby station. Each page shows the station's brand,
 * flags, name, the latest community update, and a row for each possible gas type with its price
 * read from the document's Realm. Each page also hosts a StationActionsFragment in the owning
 * fragment's child fragment manager. That fragment is tracked by position in cachedHolders so
 * destroyItem, or a rebuild of the same position, can remove it. Image loads are tagged with the
 * adapter so the owning fragment can pause and resume them through onPause and onResume.
 */
package com.selvara.petrol.ui.station.list;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasType;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.petrol.ui.common.RoundedImageView;
import com.selvara.petrol.ui.station.details.StationActionsFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NearbyStationAdapter extends PagerAdapter {
    /**
     * Starts empty and is replaced by setStations. The list passed in is kept as given, not
     * copied.
     */
    private List<Station> stations = new ArrayList<>(0);
    private final Fragment fragment;
    private final PetrolDocument document;
    private final Query query;
    /**
     * Holders of the live pages, keyed by pager position, kept so each page's actions fragment can
     * be removed later.
     */
    private final SparseArray<NearbyStationCellViewHolder> cachedHolders = new SparseArray<>();

    NearbyStationAdapter(@NonNull Fragment fragment, @NonNull PetrolDocument document, @NonNull Query query) {
        this.fragment = fragment;
        this.document = document;
        this.query = query;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all live
        // pages, so new station data is always drawn.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

        // Removes the child fragment in addition to the view; otherwise it would stay attached to
        // the child fragment manager after its page is gone.
        NearbyStationCellViewHolder holder = cachedHolders.get(position);
        if (holder != null && holder.stationActionsFragment != null) {
            // the actions fragment was added to the child fragment manager
            FragmentManager manager = this.fragment.getChildFragmentManager();
            manager.beginTransaction().remove(holder.stationActionsFragment).commitAllowingStateLoss();
            cachedHolders.delete(position);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Station station = stations.get(position);
        FragmentActivity activity = fragment.getActivity();
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());

        View pageView = inflater.inflate(R.layout.adapter_nearby_station, container, false);

        NearbyStationCellViewHolder holder = new NearbyStationCellViewHolder();
        pageView.setTag(holder);

        // Holds references to all fields of interest
        holder.brandImageView        = pageView.findViewById(R.id.nearby_station_brand_image_view);
        holder.by24ImageView         = pageView.findViewById(R.id.nearby_station_by_24_image_view);
        holder.highwayImageView      = pageView.findViewById(R.id.nearby_station_highway_image_view);
        holder.stationNameTextView   = pageView.findViewById(R.id.nearby_station_name_text_view);
        holder.updatedDateTextView   = pageView.findViewById(R.id.nearby_station_update_date);
        holder.updatedByTextView     = pageView.findViewById(R.id.nearby_station_update_by);
        holder.updatedByImageView    = pageView.findViewById(R.id.nearby_station_updated_by_remote_image_view);

        // fetch distinct gas types
        holder.gasTypeTextViews = new ArrayList<>(GasType.values().length);
        holder.priceDatetimeTextViews = new ArrayList<>(GasType.values().length);
        holder.priceTextViews = new ArrayList<>(GasType.values().length);

        ViewGroup gasTypesLayout = pageView.findViewById(R.id.nearby_station_gas_types);
        gasTypesLayout.removeAllViews();
        // Adds one price row per possible gas type. A type with no stored price keeps its label
        // but has an empty price, and its date is hidden.
        for (GasType gasType : station.getAllPossibleGasTypes()) {
            View gasPriceView = inflater.inflate(R.layout.adapter_nearby_station_gas_price, gasTypesLayout, false);

            TextView gasType_tv = gasPriceView.findViewById(R.id.gas_type_text_view);
            gasType_tv.setText(gasType.shortName());

            TextView price_tv = gasPriceView.findViewById(R.id.price_text_view);
            TextView date_tv = gasPriceView.findViewById(R.id.price_datetime_text_view);

            // Takes the first stored price for this station and gas type, matched by the station
            // identifier and the type's slug.
            GasPrice gasPrice = document.realm().where(GasPrice.class)
                    .equalTo("stationIdentifier", station.getIdentifier())
                    .equalTo("gasType", gasType.slug())
                    .findFirst();
            if (gasPrice == null) {
                price_tv.setText(null);
                date_tv.setText(null);
                date_tv.setVisibility(View.GONE);
            }
            else {
                date_tv.setVisibility(View.VISIBLE);
                date_tv.setText(gasPrice.getDateFormattedShort(activity));
                // A recent price gets a yellow date badge with gray text; an older one gets a gray
                // badge with white text.
                date_tv.setBackgroundColor(ContextCompat.getColor(activity, gasPrice.isRecent() ? R.color.petrol_date_yellow : R.color.petrol_date_gray));
                date_tv.setTextColor(ContextCompat.getColor(activity, gasPrice.isRecent() ? R.color.petrol_date_text_color_gray : android.R.color.white));

                price_tv.setText(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));

            }
            gasTypesLayout.addView(gasPriceView);
        }

        holder.stationNameTextView.setTypeface(PetrolFontUtils.getBoldFont(fragment.getActivity()));
        holder.stationNameTextView.setTextSize(18.f);

        holder.updatedByTextView.setTypeface(PetrolFontUtils.getLightFont(fragment.getActivity()));
        holder.updatedByTextView.setTextSize(16.f);

        holder.updatedDateTextView.setTypeface(PetrolFontUtils.getRegularFont(fragment.getActivity()));
        holder.updatedDateTextView.setTextSize(12.f);

        // The page must be in the container before the transaction below, because the fragment
        // manager looks up the target container by id in the host fragment's view tree.
        container.addView(pageView);

        // Add station actions fragment
        View actionsContainer = pageView.findViewById(R.id.nearby_station_action_fragment);
        // Every page inflates the same layout and so the same container id. A generated id lets
        // the transaction place the fragment in this page's container and not in another page's.
        actionsContainer.setId(ViewCompat.generateViewId());
        holder.stationActionsFragment = StationActionsFragment.newInstance(query, station, document);
        FragmentManager manager = this.fragment.getChildFragmentManager();
        // commitNow attaches the fragment right away, while the page is being built.
        manager.beginTransaction().add(actionsContainer.getId(), holder.stationActionsFragment).commitNowAllowingStateLoss();

        fillPageAtPosition(position, holder);

        // If a holder for this position is still cached, its actions fragment is removed before
        // the new holder takes the slot, so each position keeps only one.
        NearbyStationCellViewHolder oldHolder = cachedHolders.get(position);
        if (oldHolder != null && oldHolder.stationActionsFragment != null) {
            FragmentManager oldFragmentManager = this.fragment.getChildFragmentManager();
            oldFragmentManager.beginTransaction().remove(oldHolder.stationActionsFragment).commitAllowingStateLoss();
            cachedHolders.delete(position);
        }

        cachedHolders.put(position, holder);

        return pageView;
    }

    /** Methods **/
    private void fillPageAtPosition(int position, NearbyStationCellViewHolder holder) {
        // Retrieve the station for that position
        Station station = stations.get(position);

        // Tagging the request with this adapter lets onPause and onResume pause and resume all of
        // this adapter's image loads together.
        Picasso.get().load(station.getBrandIconUri())
                .tag(this)
                .into(holder.brandImageView);

        holder.by24ImageView.setVisibility(station.is24By24() ? View.VISIBLE : View.GONE);
        holder.highwayImageView.setVisibility(station.isOnHighway() ? View.VISIBLE : View.GONE);

        holder.stationNameTextView.setText(station.getName());

        // most recent updated by
        holder.updatedByImageView.setImageDrawable(null);
        GasPrice mostRecentUpdate = station.getMostRecentCommunityUpdate();
        if (mostRecentUpdate == null) {
            holder.updatedByTextView.setText(null);
            holder.updatedDateTextView.setText(null);
            holder.updatedDateTextView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (mostRecentUpdate.getUpdatedBy() != null) {
                Picasso.get().load(mostRecentUpdate.getUpdatedBy().getIconUri())
                        .tag(this)
                        .into(holder.updatedByImageView);
                holder.updatedByTextView.setText(mostRecentUpdate.getUpdatedBy().getLocalizedName());
            } else {
                holder.updatedByImageView.setImageBitmap(null);
                holder.updatedByTextView.setText(null);
            }

            String dateString = mostRecentUpdate.getDateFormattedShort(this.fragment.getActivity());
            holder.updatedDateTextView.setText(dateString);
            // Uses the same recent/older badge colours as the price rows in instantiateItem.
            int color = this.fragment.getActivity().getResources().getColor(mostRecentUpdate.isRecent() ? R.color.petrol_date_yellow : R.color.petrol_date_gray);
            holder.updatedDateTextView.setBackgroundColor(color);
            int textColor = this.fragment.getActivity().getResources().getColor(mostRecentUpdate.isRecent() ? R.color.petrol_date_text_color_gray : android.R.color.white);
            holder.updatedDateTextView.setTextColor(textColor);
        }

    }
    /**
     * Resumes the image loads tagged by fillPageAtPosition. Called from the owning fragment's
     * onResume.
     */
    public void onResume() {
        Picasso.get().resumeTag(this);
    }
    public void onPause() {
        Picasso.get().pauseTag(this);
    }
    /**
     * Combined with POSITION_NONE, this rebuilds every live page from the new list.
     */
    public void setStations(List<Station> stations) {
        this.stations = stations;
        notifyDataSetChanged();
    }
}
