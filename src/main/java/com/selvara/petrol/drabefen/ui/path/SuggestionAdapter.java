/*
 * Holds place-name search results for a RecyclerView list, one cell per entry with the name as
 * title and region and country as subtitle. setData filters and replaces the backing list without
 * notifying the view, so reload must be called afterwards for the list to redraw. Both methods
 * return the adapter so calls can be chained.
 */
package com.selvara.petrol.drabefen.ui.path;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.petrol.geonames.GeoNamesClient;
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.petrol.utils.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private View separatorView;

        private ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.suggestion_cell_title_textview);
            subtitleView = (TextView) view.findViewById(R.id.suggestion_cell_subtitle_textview);
            separatorView = view.findViewById(R.id.suggestion_cell_separator);
        }
    }

    /**
     * Replaced in place by setData and exposed read-only through getData.
     */
    private final List<GeoNamesClient.GeoName> data = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ml_suggestion_cell, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GeoNamesClient.GeoName name = data.get(position);
        // The separator is hidden under the last cell only, so the list ends without a trailing
        // line.
        final boolean isLastItem = position == data.size() - 1;
        holder.separatorView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

        holder.titleView.setText(name.getName());
        // Joins the non-null parts with " - ", giving "Region - Country", just the one part that
        // is present, or an empty subtitle when both are null.
        holder.subtitleView.setText(TextUtils.join(" - ", new ArrayList<String>() {{
            if (name.getAdminName1() != null) add(name.getAdminName1());
            if (name.getCountryName() != null) add(name.getCountryName());
        }}));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private final Context context;

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    public SuggestionAdapter setData(List<GeoNamesClient.GeoName> source) {

        // A null source is treated as an empty list, and entries without a location are dropped
        // before the country filter.
        final Collection<GeoNamesClient.GeoName> filteredByLocationSource =
                CollectionUtils.filter(source == null ? new ArrayList<GeoNamesClient.GeoName>() : source,
                        new Predicate<GeoNamesClient.GeoName>() {
                            @Override
                            public boolean apply(GeoNamesClient.GeoName value) {
                                return value.getLocation() != null;
                            }
                        }
                );
        final String currentCountryCode = GasTypeFamily.Repository.getInstance().getCurrentCountryCode();
        this.data.clear();

        this.data.addAll(CollectionUtils.filter(
                filteredByLocationSource,
                new Predicate<GeoNamesClient.GeoName>() {
                    @Override
                    public boolean apply(GeoNamesClient.GeoName geoName) {
                        // When no current country code is known, every located entry is kept;
                        // otherwise only entries whose country code matches it ignoring case are
                        // kept, so "fr" matches "FR".
                        return currentCountryCode == null || geoName.getCountryCode().compareToIgnoreCase(currentCountryCode) == 0;
                    }
                }
        ));
        return this;
    }

    public List<GeoNamesClient.GeoName> getData() {
        // A read-only view of the live list, so it reflects later setData calls.
        return Collections.unmodifiableList(this.data);
    }

    public SuggestionAdapter reload() {
        this.notifyDataSetChanged();
        return this;
    }
}
