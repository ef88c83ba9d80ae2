/*
 * Lists the most recent gas prices for a station set given through setStations. reloadData fetches
 * those prices from the document's Realm, filtered by station id and by the query's gas types; it
 * sorts them by the query's sort order and records a median price. onBindViewHolder then fills
 * each row with price, savings against the median, flags, brand icon and a distance text. For a
 * plain query the distance text is a route distance with ETA, falling back to straight-line
 * distance. For a PathQuery it is the first leg's distance plus the detour cost. Routes not yet
 * cached are requested from the document, and when they arrive the row is rebound through
 * notifyItemChanged. Callers must call setStations and then reloadData before rows appear.
 */
package com.selvara.petrol.drabefen.ui.nearby;

import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.service.utils.DispatchGroup;
import com.selvara.petrol.ui.formatters.DistanceFormat;
import com.selvara.petrol.ui.utils.ComparatorChain;
import com.selvara.petrol.utils.RealmUtils;
import com.selvara.promises.Promise;
import com.squareup.picasso.Picasso;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StationsListAdapter extends RecyclerView.Adapter<StationsListAdapter.ViewHolder> {

    private final DistanceFormat distanceFormat = new DistanceFormat();
    private final PetrolDocument document;
    private final Query query;
    @Nullable
    private final PathQuery pathQuery;
    /**
     * Null until reloadData runs with a non-null station list; getItemCount then reports 0.
     */
    private List<GasPrice> gasPrices;
    /**
     * Median of the current prices, used for the savings badge. It is null when fewer than two
     * prices exist.
     */
    private BigDecimal medianPrice;
    private List<Station> stations;

    public StationsListAdapter(Query query, PetrolDocument document) {
        this.query = query;
        this.document = document;

        // pathQuery is non-null exactly when the query also has a target location type, and it
        // selects the detour-cost branch in onBindViewHolder.
        if (query instanceof PathQuery) {
            this.pathQuery = (PathQuery)query;
        }
        else {
            this.pathQuery = null;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ml_gasprice_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GasPrice gp = gasPrices.get(position);
        final Station station = gp.getStation(document.realm());

        holder.stationNameTextView.setText(station.getName());
        holder.priceTextView.setText(gp.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));

        // The gas type label only matters when the family mixes several types. Clearing the text
        // keeps a recycled row from showing a stale label.
        if (query.getGasTypeFamily() != null && query.getGasTypeFamily().getGasTypes().size() > 1) {
            holder.gasTypeTextView.setVisibility(View.VISIBLE);
            holder.gasTypeTextView.setText(gp.getGasType().specificName());
        }
        else {
            holder.gasTypeTextView.setVisibility(View.GONE);
            holder.gasTypeTextView.setText(null);
        }

        // Savings appear only for prices strictly below the median, computed as the difference
        // times 50. For example, a median of 1.80 and a price of 1.70 give 0.10 × 50 = 5.00.
        if (medianPrice != null && medianPrice.compareTo(gp.getPrice()) > 0) {
            holder.savingsViewGroup.setVisibility(View.VISIBLE);
            final Format priceFormat = PriceFormatter.with(Locale.getDefault()).getFormat(PriceFormatter.Style.SAVINGS);
            final BigDecimal savings = medianPrice.subtract(gp.getPrice()).multiply(new BigDecimal(50));
            holder.savingsTextView.setText(priceFormat.format(savings));
        }
        else {
            holder.savingsViewGroup.setVisibility(View.GONE);
            holder.savingsTextView.setText(null);
        }

        holder.priceAgeTextView.setText(gp.getDateFormattedShort(holder.priceAgeTextView.getContext()));

        // Plain (non-path) query with both locations known: prefer a cached route, otherwise show
        // straight-line metres while a route is fetched.
        if (query.getSourceLocation() != null && station.getLocation() != null && pathQuery == null) {
            final Route cachedRoute =  document.getCachedRoute(query.getSourceLocation(), station.getLocation());
            holder.distanceTextView.setVisibility(View.VISIBLE);

            if (cachedRoute == null) {
                final float distanceMeter = query.getSourceLocation().distanceTo(station.getLocation());
                holder.distanceTextView.setText(distanceFormat.format(distanceMeter));

                // The list may have been replaced by reloadData before the callback fires, so the
                // row is located again by indexOf and skipped if it is gone. Rebinding re-reads
                // getCachedRoute for that row.
                document.getRoutes(query.getSourceLocation(), station.getLocation()).then(new Promise.OnResult<List<Route>>() {
                    @Override
                    public void onResult(List<Route> route) throws Exception {
                        if (route.size() > 0) {
                            final int position = (gasPrices == null) ? -1 : gasPrices.indexOf(gp);
                            if (position > -1)
                                notifyItemChanged(position);
                        }
                    }
                });
            }
            else {
                final String distanceText = distanceFormat.format(cachedRoute.getDistance());
                // The travel time is divided by 60 and labelled in minutes, so 754 gives 12.57,
                // which prints as "13 min".
                final String etaText = String.format(Locale.getDefault(), "%.0f min", cachedRoute.getExpectedTravelTime() / 60d);
                holder.distanceTextView.setText(String.format("%s %s", distanceText, etaText));
            }
        }
        else if (query.getSourceLocation() != null && station.getLocation() != null && pathQuery != null && pathQuery.getTargetLocation() != null) {
            holder.distanceTextView.setVisibility(View.VISIBLE);

            // Each missing route enters this group once and leaves only when a non-empty route
            // list comes back.
            final DispatchGroup dispatchGroup = new DispatchGroup();

            final Route cachedRoute1 = document.getCachedRoute(query.getSourceLocation(), station.getLocation());
            final Route cachedRoute2 = document.getCachedRoute(station.getLocation(), pathQuery.getTargetLocation());
            final Route cachedQueryRoute = document.getCachedRoute(query.getSourceLocation(), pathQuery.getTargetLocation());

            if (cachedRoute1 == null) {
                Log.i(LOG_TAG, "missing leg 1 (src -> station) route");
                dispatchGroup.enter();
                document.getRoutes(query.getSourceLocation(), station.getLocation()).then(new Promise.OnResult<List<Route>>() {
                    @Override
                    public void onResult(List<Route> route) throws Exception {
                        if (!route.isEmpty())
                            dispatchGroup.leave();
                    }
                });
            }

            if (cachedRoute2 == null) {
                Log.i(LOG_TAG, "missing leg 2 (station -> trg) route");
                dispatchGroup.enter();
                document.getRoutes(station.getLocation(), pathQuery.getTargetLocation()).then(new Promise.OnResult<List<Route>>() {
                    @Override
                    public void onResult(List<Route> route) throws Exception {
                        if (!route.isEmpty())
                            dispatchGroup.leave();
                    }
                });
            }

            if (cachedQueryRoute == null) {
                Log.i(LOG_TAG, "missing query route (src -> trg)");
                dispatchGroup.enter();
                document.getRoutes(query.getSourceLocation(), pathQuery.getTargetLocation()).then(new Promise.OnResult<List<Route>>() {
                    @Override
                    public void onResult(List<Route> route) throws Exception {
                        if (!route.isEmpty())
                            dispatchGroup.leave();
                    }
                });
            }

            // If we have all our cached routes, display them
            if (cachedRoute1 != null && cachedRoute2 != null && cachedQueryRoute != null) {
                // Only the first leg's distance is shown outright. The second part of the text is
                // the extra distance the stop adds.
                final String route1Text = distanceFormat.format(cachedRoute1.getDistance());
                // if cost of route via the station is <= 0, cap it at 0
                final double distanceCost = Math.max((cachedRoute1.getDistance() + cachedRoute2.getDistance()) - cachedQueryRoute.getDistance(), 0D);
                final String route2Cost = distanceFormat.format(distanceCost);
                holder.distanceTextView.setText(String.format("%s (+%s)", route1Text, route2Cost));
            }
            else {
                // otherwise hide the text field and display on notify
                holder.distanceTextView.setVisibility(View.INVISIBLE);
                // The notifier rebinds the row by the same indexOf lookup, so a row dropped by a
                // reload is not refreshed.
                dispatchGroup.addNotifier(new Runnable() {
                    @Override
                    public void run() {
                        final int position = (gasPrices == null) ? -1 : gasPrices.indexOf(gp);
                        if (position > -1)
                            notifyItemChanged(position);
                    }
                });
            }
        }
        else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a distance
            // is shown.
            holder.distanceTextView.setVisibility(View.INVISIBLE);
        }

        holder.h24View.setVisibility(station.is24By24() ? View.VISIBLE : View.GONE);
        holder.highwayView.setVisibility(station.isOnHighway() ? View.VISIBLE : View.GONE);

        final ImageView brandImageView = holder.brandImageView;
        // Picasso replaces any earlier pending load aimed at the same recycled ImageView.
        Picasso.get().load(station.getBrandIconUri()).into(brandImageView);
    }

    @Override
    public int getItemCount() {
        return (gasPrices == null) ? 0 : gasPrices.size();
    }

    /**
     * Rebuilds the list from the station set and the current query, then recomputes the median and
     * refreshes every row. A null station list clears the list.
     */
    public StationsListAdapter reloadData() {
        if (stations == null) {
            gasPrices = null;
        }
        else {
            final List<Long> stationIdentifiers = new ArrayList<>(stations.size());
            for (Station station : stations) {
                stationIdentifiers.add(station.getIdentifier());
            }
            // Unlike onBindViewHolder, this assumes getGasTypeFamily() is non-null.
            final RealmQuery<GasPrice> gasPricesForRealmQuery = RealmUtils
                .in(document.realm()
                        .where(GasPrice.class))
                        .longs("stationIdentifier", stationIdentifiers)
                        .strings("gasType", query.getGasTypeFamily().getGasTypesSlugs())
                .query();
            final RealmQuery<GasPrice> recentGasPricesQuery = GasPrice.recent(gasPricesForRealmQuery);
            final RealmResults<GasPrice> realmGasPrices = recentGasPricesQuery.findAll();
            // The Realm results are copied into an ArrayList so that Collections.sort can reorder
            // them.
            final List<GasPrice> allGasPrices = new ArrayList<>(realmGasPrices);
            final ComparatorChain<GasPrice> comparator;
            // Distance sorting puts the distance comparator first and price second. Any other sort
            // order puts price first.
            if (query.getSortBy() == Query.SortBy.Distance) {
                comparator = new ComparatorChain<>(
                        new DistanceComparator(query.getSourceLocation()),
                        new PriceComparator()
                );
            }
            else {
                comparator = new ComparatorChain<>(
                        new PriceComparator(),
                        new DistanceComparator(query.getSourceLocation())
                );
            }

            Collections.sort(allGasPrices, comparator);

            gasPrices = allGasPrices;
        }

        // The median is taken from a separate price-sorted copy so that the displayed order is
        // kept. With an even count it picks the upper middle: 1.50, 1.60, 1.70 and 1.80 give index
        // 2, which is 1.70.
        medianPrice = null;
        if (gasPrices != null && gasPrices.size() > 1) {
            final List<GasPrice> allGasPrices = new ArrayList<>(gasPrices);
            Collections.sort(allGasPrices, new PriceComparator());
            final GasPrice medianGasPrice = allGasPrices.get(allGasPrices.size() / 2);
            medianPrice = medianGasPrice.getPrice();
        }

        notifyDataSetChanged();
        return this;
    }

    /**
     * Only stores the list; nothing is displayed until reloadData runs.
     */
    public StationsListAdapter setStations(List<Station> stations) {
        this.stations = stations;
        return this;
    }

    /**
     * Valid only after reloadData has produced a list, for positions below getItemCount().
     */
    public GasPrice getGasPrice(int position) {
        return gasPrices.get(position);
    }

    // MARK: - ViewHolder

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView stationNameTextView;
        TextView gasTypeTextView;
        TextView priceTextView;
        ImageView brandImageView;
        TextView distanceTextView;
        TextView savingsTextView;
        View savingsViewGroup;
        TextView priceAgeTextView;
        View h24View;
        View highwayView;

        /**
         * Looks up every row view once per holder, so binding does not search the view tree again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            stationNameTextView = itemView.findViewById(R.id.ml_gasprice_list_view_station_name);
            gasTypeTextView = itemView.findViewById(R.id.ml_gasprice_list_view_gas_type);
            priceTextView = itemView.findViewById(R.id.ml_gasprice_list_view_gas_price);
            brandImageView = itemView.findViewById(R.id.ml_gasprice_list_view_station_brand);
            distanceTextView = itemView.findViewById(R.id.ml_gasprice_list_view_station_distance);
            savingsTextView = itemView.findViewById(R.id.ml_gasprice_list_view_savings_text);
            savingsViewGroup = itemView.findViewById(R.id.ml_gasprice_list_view_savings);
            priceAgeTextView = itemView.findViewById(R.id.ml_gasprice_list_view_station_price_age);
            h24View = itemView.findViewById(R.id.ml_gasprice_list_view_h24);
            highwayView = itemView.findViewById(R.id.ml_gasprice_list_view_highway);
        }
    }

    private static final String LOG_TAG = StationsListAdapter.class.getCanonicalName();

    /**
     * BigDecimal.compareTo ignores scale, so 1.7 and 1.70 sort as equal.
     */
    private static class PriceComparator implements Comparator<GasPrice> {

        @Override
        public int compare(GasPrice priceA, GasPrice priceB) {
            return priceA.getPrice().compareTo(priceB.getPrice());
        }
    }

    /**
     * Non-static so that it can reach document.realm() to load each station. This requires the
     * query location and every station location to be non-null.
     */
    private class DistanceComparator implements Comparator<GasPrice> {
        private final Location queryLocation;

        public DistanceComparator(Location queryLocation) {
            this.queryLocation = queryLocation;
        }

        @Override
        public int compare(GasPrice priceA, GasPrice priceB) {
            // Station lookups and distance calculations repeat on every comparison rather than
            // being cached per price.
            final double distanceMeterA = priceA.getStation(document.realm()).getLocation().distanceTo(queryLocation);
            final double distanceMeterB = priceB.getStation(document.realm()).getLocation().distanceTo(queryLocation);

            if (distanceMeterA == distanceMeterB)
                return 0;

            // An explicit three-way result avoids casting a double difference to int, which would
            // turn 0.4 m into 0.
            return distanceMeterA < distanceMeterB ? -1 : 1;
        }
    }
}
