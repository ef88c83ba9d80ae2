/*
 * Shows place suggestions in a RecyclerView, each as a title row with a region and country
 * subtitle. setData takes a list of places, drops those without a location and, when a current
 * country code is set, those from other countries, then replaces the list the cells bind from.
 * setData does not notify the view, so callers follow it with reload(), as in
 * setData(list).reload(), before the new rows appear.
 */
package com.selvara.petrol.ui.station.path;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.petrol.geonames.GeoNamesClient;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.petrol.utils.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {
    private final Context context;
    /**
     * Places the cells bind from; only setData replaces its contents, and getData hands out a
     * read-only view of it.
     */
    private final List<GeoNamesClient.GeoName> data = new ArrayList<>();

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SuggestionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_target_suggestion, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuggestionAdapter.ViewHolder viewHolder, int i) {
        final GeoNamesClient.GeoName geoName = data.get(i);
        // The last cell has no separator below it
        viewHolder.separatorView.setVisibility(i == (data.size() - 1) ? View.GONE : View.VISIBLE);
        viewHolder.titleView.setText(geoName.getName());

        // Subtitle parts in the order region then country, skipping null ones: both present gives
        // "Region - Country", only the country gives "Country", and neither gives an empty
        // subtitle.
        ArrayList<String> array = new ArrayList<String>() {{
            if (geoName.getAdminName1() != null) {
                add(geoName.getAdminName1());
            }

            if (geoName.getCountryName() != null) {
                add(geoName.getCountryName());
            }
        }};
        viewHolder.subtitleView.setText(TextUtils.join(" - ", array));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null list is treated as empty, which leaves the adapter with no rows.
     */
    public SuggestionAdapter setData(List<GeoNamesClient.GeoName> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        Collection<GeoNamesClient.GeoName> locatedData = CollectionUtils.filter(data, new Predicate<GeoNamesClient.GeoName>() {
            @Override
            public boolean apply(GeoNamesClient.GeoName object) {
                return object.getLocation() != null;
            }
        });

        // Read once before filtering so every place is compared with the same code; with no
        // current code (null) every located place is kept.
        final String code = GasTypeFamily.Repository.getInstance().getCurrentCountryCode();
        this.data.clear();
        Collection<GeoNamesClient.GeoName> filteredData = CollectionUtils.filter(locatedData, new Predicate<GeoNamesClient.GeoName>() {
            @Override
            public boolean apply(GeoNamesClient.GeoName object) {
                // Country codes match ignoring case, so "fr" matches "FR".
                return code == null || object.getCountryCode().compareToIgnoreCase(code) == 0;
            }
        });
        this.data.addAll(filteredData);
        return this;
    }

    public List<GeoNamesClient.GeoName> getData() {
        return Collections.unmodifiableList(data);
    }

    /**
     * Refreshes every cell from the current list; it returns this so it can chain after setData.
     */
    public SuggestionAdapter reload() {
        notifyDataSetChanged();
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private View separatorView;

        private ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.suggestion_cell_title_textview);
            subtitleView = (TextView) itemView.findViewById(R.id.suggestion_cell_subtitle_textview);
            separatorView = itemView.findViewById(R.id.suggestion_cell_separator);
        }
    }
}
