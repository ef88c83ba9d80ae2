/*
 * Turns recent gas prices for a set of stations into RecyclerView rows, each showing the station,
 * its price, an optional savings badge and a distance. Callers pass the stations to setStations
 * and then call reloadData, which loads the matching prices from Realm, sorts them, computes the
 * median price and refreshes the list. onBindViewHolder fills each row. A plain query shows a
 * street route or straight-line distance; a PathQuery shows the distance to the station plus the
 * detour. When routes are not cached, it requests them through the document and rebinds the row
 * once they arrive.
 */
package com.selvara.petrol.dacia.ui.nearby;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.petrol.dacia.R;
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

import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StationsListAdapter extends RecyclerView.Adapter<StationsListAdapter.ViewHolder> {

  private static final String LOG_TAG = StationsListAdapter.class.getName();

  /**
   * Supplies the gas type family, the source location and the sort order used by both binding and
   * reloadData.
   */
  private final Query query;
  private final DistanceFormat distanceFormat = new DistanceFormat();
  /**
   * Non-null only when the query is a PathQuery; this selects the detour display in
   * onBindViewHolder.
   */
  private final PathQuery pathQuery;
  private final PetrolDocument document;
  /**
   * Input list, read only by reloadData; setting it alone does not change the rows.
   */
  private List<Station> stations;
  /**
   * Backs every row; it is null until reloadData runs with stations, and getItemCount then reports
   * 0.
   */
  private List<GasPrice> gasPrices;
  /**
   * Null when fewer than two prices are loaded, which hides every savings badge.
   */
  private BigDecimal medianPrice;


  public StationsListAdapter(Query query, PetrolDocument document) {
    this.query = query;
    this.document = document;
    if (query instanceof PathQuery) {
      this.pathQuery = (PathQuery) query;
    }
    else {
      this.pathQuery = null;
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);

    View contactView = inflater.inflate(R.layout.ml_gasprice_list_view, parent, false);
    return new ViewHolder(contactView);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    // The position indexes gasPrices, so reloadData must have filled the list before any bind.
    final GasPrice gasPrice = gasPrices.get(position);
    final Station station = gasPrice.getStation(document.realm());

    holder.stationNameTextView.setText(station.getName());

    holder.priceTextView.setText(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));

    // The specific gas type is labelled only when the family has more than one type, so rows of
    // different types can be told apart.
    if (query.getGasTypeFamily() != null && query.getGasTypeFamily().getGasTypes().size() > 1) {
      holder.gasTypeTextView.setVisibility(View.VISIBLE);
      holder.gasTypeTextView.setText(gasPrice.getGasType().specificName());
    }
    else {
      holder.gasTypeTextView.setVisibility(View.GONE);
      holder.gasTypeTextView.setText(null);
    }

    // The badge shows only for prices strictly below the median; rows at or above it hide the
    // group and clear the text, because views are recycled.
    if (medianPrice != null && medianPrice.compareTo(gasPrice.getPrice()) > 0) {

      holder.savingsViewGroup.setVisibility(View.VISIBLE);

      final Format priceFormat= PriceFormatter.with(Locale.getDefault()).getFormat(PriceFormatter.Style.SAVINGS);
      // The per-unit gap is scaled by 50. For example, a median of 1.80 and a price of 1.70 give
      // 0.10 × 50 = 5.00.
      final BigDecimal savings = medianPrice.subtract(gasPrice.getPrice()).multiply(new BigDecimal(50));
      holder.savingsTextView.setText(priceFormat.format(savings));
    }
    else {
      holder.savingsViewGroup.setVisibility(View.GONE);
      holder.savingsTextView.setText(null);
    }

    holder.priceAgeTextView.setText(gasPrice.getDateFormattedShort(holder.priceAgeTextView.getContext()));

    // A plain query with both locations known shows the distance from the source to the station.
    if (query.getSourceLocation() != null && station.getLocation() != null && this.pathQuery == null) {
      // get computed distance, street based calculation
      final Route route = document.getCachedRoute(query.getSourceLocation(), station.getLocation());
      holder.distanceTextView.setVisibility(View.VISIBLE);

      // With no cached route, the straight-line distance from Location.distanceTo is shown first,
      // and routes are requested. When any routes arrive, the row is found again by its current
      // index, because the list may have been reloaded meanwhile.
      if (route == null) {
        final float distance = query.getSourceLocation().distanceTo(station.getLocation());

        holder.distanceTextView.setText(distanceFormat.format(distance));

        document.getRoutes(query.getSourceLocation(), station.getLocation()).then(new Promise.OnResult<List<Route>>() {
          @Override
          public void onResult(List<Route> results) throws Exception {
            if (results.size() > 0) {
              int index = gasPrices == null ? -1 : gasPrices.indexOf(gasPrice);
              if (index > -1) {
                notifyItemChanged(index);
              }
            }
          }
        });
      }
      else {
        final String distanceText = distanceFormat.format(route.getDistance());
        // Travel time is divided by 60 and rounded to whole minutes. For example, 750 gives 12.5,
        // which prints as "13 min".
        final String timeText = String.format(Locale.getDefault(), "%.0f min", route.getExpectedTravelTime() / 60.0);
        holder.distanceTextView.setText(String.format("%s - %s", distanceText, timeText));
      }
    }
    else if (query.getSourceLocation() != null && station.getLocation() != null && this.pathQuery != null && this.pathQuery.getTargetLocation() != null) {
      holder.distanceTextView.setVisibility(View.VISIBLE);

      // Each missing route enters the group once; leave is called only when its request returns at
      // least one route.
      final DispatchGroup routesGroup = new DispatchGroup();

      // get computed distance of current itinerary
      final Route leg1 = document.getCachedRoute(query.getSourceLocation(), station.getLocation());
      final Route leg2 = document.getCachedRoute(station.getLocation(), this.pathQuery.getTargetLocation());
      final Route originalRoute = document.getCachedRoute(query.getSourceLocation(), this.pathQuery.getTargetLocation());

      if (leg1 == null) {
        Log.i(LOG_TAG, "missing leg 1 (src -> station) route");
        routesGroup.enter();
        document.getRoutes(query.getSourceLocation(), station.getLocation()).then(new Promise.OnResult<List<Route>>() {
          @Override
          public void onResult(List<Route> routes) throws Exception {
            if (!routes.isEmpty()) {
              routesGroup.leave();
            }
          }
        });
      }

      if (leg2 == null) {
        Log.i(LOG_TAG, "missing leg 2 (station -> trg) route");
        routesGroup.enter();
        document.getRoutes(station.getLocation(), this.pathQuery.getTargetLocation()).then(new Promise.OnResult<List<Route>>() {
          @Override
          public void onResult(List<Route> routes) throws Exception {
            if (!routes.isEmpty()) {
              routesGroup.leave();
            }
          }
        });
      }

      if (originalRoute == null) {
        Log.i(LOG_TAG, "missing query route (src -> trg)");
        routesGroup.enter();
        document.getRoutes(query.getSourceLocation(), this.pathQuery.getTargetLocation()).then(new Promise.OnResult<List<Route>>() {
          @Override
          public void onResult(List<Route> routes) throws Exception {
            if (!routes.isEmpty()) {
              routesGroup.leave();
            }
          }
        });
      }

      // if all routes are ready
      if (leg1 != null && leg2 != null && originalRoute != null) {

        // distance from start to station, plus the detour compared to the original route
        final String distanceText = distanceFormat.format(leg1.getDistance());

        // For example, legs of 4000 and 6000 against an original route of 9000 give an overhead of
        // 1000. A negative result, where the stop is on a shorter path, is shown as zero.
        final double overhead = leg1.getDistance() + leg2.getDistance() - originalRoute.getDistance(); // can be negative !
        final String overheadText = distanceFormat.format(Math.max(overhead, 0)); // clamp to zero

        holder.distanceTextView.setText(String.format("%s (+%s)", distanceText, overheadText));
      }
      else {
        // hide the distance until all routes are loaded
        holder.distanceTextView.setVisibility(View.INVISIBLE);

        // refresh the item when all routes are loaded
        routesGroup.addNotifier(new Runnable() {
          @Override
          public void run() {
            // The row is looked up again by its price object, because positions may have changed
            // since this bind.
            int index = gasPrices == null ? -1 : gasPrices.indexOf(gasPrice);
            if (index > -1) {
              notifyItemChanged(index);
            }
          }
        });
      }
    }
    else {
      // no itinerary (start/stop), no distance
      holder.distanceTextView.setVisibility(View.INVISIBLE);
    }
    // Both flags are set on every bind so that recycled rows do not keep another station's badges.
    holder.h24View.setVisibility(station.is24By24() ? View.VISIBLE : View.GONE);
    holder.highwayView.setVisibility(station.isOnHighway() ? View.VISIBLE : View.GONE);

    // Picasso loads the brand icon into the recycled ImageView.
    Picasso.get().load(station.getBrandIconUri()).into(holder.brandImageView);
  }

  @Override
  public int getItemCount() {
    return gasPrices == null ? 0 : gasPrices.size();
  }

  public StationsListAdapter reloadData() {

    // Without stations, the list is cleared and the median becomes null further down.
    if (stations == null) {
      gasPrices = null;
    }
    else {
      List<Long> ids = new ArrayList<>(stations.size());

      for (Station station : stations) {
        ids.add(station.getIdentifier());
      }

      final Comparator<GasPrice> comp;
      // Prices are restricted to the station ids and the family's gas type slugs, then narrowed by
      // GasPrice.recent. The local variable shadows the field, hence this.query.
      final RealmQuery<GasPrice> query = GasPrice.recent(RealmUtils.in(document.realm().where(GasPrice.class)).longs("stationIdentifier", ids).strings("gasType", this.query.getGasTypeFamily().getGasTypesSlugs()).query());

      // ComparatorChain uses the second comparator only to break ties from the first.
      if (this.query.getSortBy() == Query.SortBy.Distance) {
        // sort by distance, then by price
        comp = new ComparatorChain<>(new DistanceComparator(this.query.getSourceLocation()), new PriceComparator());
      }
      else {
        // sort by price, then by distance
        comp = new ComparatorChain<>(new PriceComparator(), new DistanceComparator(this.query.getSourceLocation()));
      }

      gasPrices = new ArrayList<>(query.findAll());
      Collections.sort(gasPrices, comp);
    }

    // The median is computed on a sorted copy so that gasPrices keeps its display order. With an
    // even count it takes the upper middle: sorted prices [1.60, 1.70, 1.80, 1.90] give index 2,
    // which is 1.80.
    medianPrice = null;
    if (gasPrices != null && gasPrices.size() > 1) {
      List<GasPrice> sorted = new ArrayList<>(gasPrices);
      Collections.sort(sorted, new PriceComparator()); // unit price sorter
      medianPrice = sorted.get(sorted.size()/2).getPrice();
    }

    // The whole list is refreshed, because both the contents and the order may have changed.
    notifyDataSetChanged();
    return this;
  }

  /**
   * Returns this so that a call to reloadData can follow directly.
   */
  public StationsListAdapter setStations(List<Station> stations) {
    this.stations = stations;
    return this;
  }

  /**
   * Throws if reloadData has not yet filled the list or if the index is out of range.
   */
  public GasPrice getGasPrice(int index) {
    return this.gasPrices.get(index);
  }

  /**
   * Looks up each child view once per inflated row so that binding does not search the layout
   * again.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    TextView stationNameTextView;
    TextView gasTypeTextView;
    TextView priceTextView;
    ImageView brandImageView;
    TextView distanceTextView;
    View savingsViewGroup;
    TextView savingsTextView;
    TextView priceAgeTextView;
    View h24View;
    View highwayView;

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

  /**
   * Orders prices from lowest to highest with BigDecimal.compareTo, so 1.7 and 1.70 compare as
   * equal.
   */
  private static class PriceComparator implements Comparator<GasPrice> {
    @Override
    public int compare(GasPrice l, GasPrice r) {
      return l.getPrice().compareTo(r.getPrice());
    }
  }

  /**
   * Non-static because it needs the document's realm to resolve each price's station.
   */
  private class DistanceComparator implements Comparator<GasPrice> {

    private final Location queryLocation;

    public DistanceComparator(Location queryLocation) {
      this.queryLocation = queryLocation;
    }

    @Override
    public int compare(GasPrice l, GasPrice r) {

      // Each comparison resolves both stations and recomputes their straight-line distances to the
      // query location.
      double dl = l.getStation(document.realm()).getLocation().distanceTo(queryLocation);
      double dr = r.getStation(document.realm()).getLocation().distanceTo(queryLocation);

      // Returns 0 for equal distances, so ComparatorChain then falls through to the next
      // comparator.
      return dl == dr ? 0 : (dl < dr ? -1 : +1);
    }
  }

}
