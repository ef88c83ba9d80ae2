/*
 * Backs the place-suggestion list with names filtered in setData: only names with a location are
 * kept, and when a current country code is known, only names in that country. Binding shows each
 * name with a subtitle built from its region and country, and hides the separator under the last
 * row. setData does not notify the view, so callers follow it with reload or notifyDataSetChanged.
 * getData gives a read-only view that click handlers use to map a position to a name.
 */
package com.selvara.petrol.dacia.ui.path;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.petrol.dacia.R;
import com.selvara.petrol.geonames.GeoNamesClient;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.utils.CollectionUtils;
import com.selvara.petrol.utils.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {

  /**
   * Refilled in place by setData; the list getData returns shows later changes.
   */
  private final List<GeoNamesClient.GeoName> data = new ArrayList<>();
  private final Context context;

  public SuggestionAdapter(Context context) {
    this.context = context;
  }

  @Override
  public SuggestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.ml_suggestion_cell, parent, false);

    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(SuggestionAdapter.ViewHolder holder, int position) {
    final GeoNamesClient.GeoName name = data.get(position);

    // The separator is hidden only under the last row.
    boolean isLast = position == data.size() - 1;

    holder.separatorView.setVisibility(isLast ? View.GONE : View.VISIBLE);

    holder.titleView.setText(name.getName());

    // Skips missing parts: a region and a country give "Region - Country", only a country gives
    // "Country", and neither gives an empty subtitle.
    ArrayList<String> subTitle = new ArrayList<String>() {{

      if (name.getAdminName1() != null) {
        add(name.getAdminName1());
      }

      if (name.getCountryName() != null) {
        add(name.getCountryName());
      }
    }};

    String subTitleStr = TextUtils.join(" - ", subTitle);

    holder.subtitleView.setText(subTitleStr);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public SuggestionAdapter setData(List<GeoNamesClient.GeoName> names) {
    // A null list counts as empty, so setData(null) clears the suggestions.
    names = names != null ? names : new ArrayList<GeoNamesClient.GeoName>();
    Collection<GeoNamesClient.GeoName> geonames = CollectionUtils.filter(names, new Predicate<GeoNamesClient.GeoName>() {
      @Override
      public boolean apply(GeoNamesClient.GeoName item) {
        return item.getLocation() != null;
      }
    });

    // A null country code turns the country filter off.
    final String countryCode = GasTypeFamily.Repository.getInstance().getCurrentCountryCode();

    // Cleared before adding, so each call replaces the list rather than appending.
    data.clear();
    Collection<GeoNamesClient.GeoName> filtered =  CollectionUtils.filter(geonames, new Predicate<GeoNamesClient.GeoName>() {
      @Override
      public boolean apply(GeoNamesClient.GeoName item) {

        // The country codes are compared without case, so "fr" matches "FR".
        return countryCode == null || item.getCountryCode().compareToIgnoreCase(countryCode) == 0;
      }
    });

    data.addAll(filtered);
    return this;
  }

  public List<GeoNamesClient.GeoName> getData() {

      // Read-only, so callers cannot change the rows behind the adapter.
      return Collections.unmodifiableList(data);
  }

  public SuggestionAdapter reload() {
    // Notifies a full data change; returning this allows setData(...).reload() chaining.
    this.notifyDataSetChanged();

    return this;
  }

  /**
   * Holds the three cell views, looked up once per created cell instead of on every bind.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView subtitleView;
    private View separatorView;

    private ViewHolder(View v) {
      super(v);

      titleView = (TextView) v.findViewById(R.id.suggestion_cell_title_textview);
      subtitleView = (TextView) v.findViewById(R.id.suggestion_cell_subtitle_textview);
      separatorView = v.findViewById(R.id.suggestion_cell_separator);
    }
  }
}
