/*
 * Builds the window shown when a station marker on the map is tapped, filling one reused layout
 * with the station's brand, its distance or route from the user, and a row for each recent fuel
 * price. The marker title carries the station identifier, set by the cluster renderer, and render
 * uses it to look up the station and its prices in the document's realm. Prices are filtered by
 * the query's gas type family. When the station's currency differs from the device's, each price
 * is also shown converted.
 */
package com.selvara.petrol.ui.station.map;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Route;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.petrol.ui.formatters.DistanceFormat;
import com.selvara.petrol.utils.RealmUtils;
import com.selvara.precondition.AssertUtils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

class StationInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{

    private final PetrolDocument document;
    private final Query query;
    private final Activity context;
    /**
     * Inflated once and returned for every marker, so each render must overwrite or clear every
     * field that a previous station filled.
     */
    private final View stationInfoView;
    private final DistanceFormat distanceFormat;
    private final Route.Format routeFormat;

    //UI
    private ImageView brandImageView = null;
    private TextView routeInfoTextView = null;
    private TextView titleTextView = null;
    private LinearLayout extraGasInfoLayout = null;

    /**
     * Set on each render; it is null when the query's source is not the user's own position.
     */
    private Location userLocation;


    StationInfoWindowAdapter(Activity context, PetrolDocument document, Query query){
        this.context = context;
        this.document = document;
        this.query = query;

        stationInfoView = context.getLayoutInflater().inflate(R.layout.station_info_window, null);
        routeFormat = new Route.Format(context);
        distanceFormat = new DistanceFormat();

        this.brandImageView = (ImageView) stationInfoView.findViewById(R.id.station_info_window_brand_image_view);
        this.extraGasInfoLayout = (LinearLayout) stationInfoView.findViewById(R.id.station_info_window_price_layout);

        this.titleTextView = (TextView) stationInfoView.findViewById(R.id.station_info_window_station_description);
        this.titleTextView.setTypeface(PetrolFontUtils.getBoldFont(context));
        this.titleTextView.setTextSize(13);

        this.routeInfoTextView = (TextView) stationInfoView.findViewById(R.id.station_info_window_itinerary_description);
        this.routeInfoTextView.setTypeface(PetrolFontUtils.getBoldFont(context));
        this.routeInfoTextView.setTextSize(13);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a non-null view here makes the map use it as the whole window, so
        // getInfoContents is not consulted.
        render(marker, stationInfoView);
        return stationInfoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private void render(Marker marker, View view) {
    	
    	// For a marker with no title, such as one rendered without a station, the view is left as
    	// the last render filled it.
    	if(marker.getTitle() == null){
    		return;
    	}
    	
        // The title must parse as a long; a non-numeric title throws here.
        Long stationIdentifier = Long.valueOf(marker.getTitle());
        AssertUtils.precondition(stationIdentifier != null, String.format("can't convert %s to long", marker.getTitle()));
        // A missing station is treated as an error rather than drawing an empty window.
        Station station = document.realm().where(Station.class).equalTo("identifier", stationIdentifier).findFirst();
        if(station == null){
            throw new RuntimeException(String.format("can't find station with id %s", marker.getTitle()));
        }
        
        // The image is cleared first so the previous station's logo does not stay up while the new
        // one loads. The OFFLINE policy keeps Picasso from going to the network, so only a logo
        // that was already fetched, such as by StationMapItem.Operation.load, appears.
        brandImageView.setImageBitmap(null);
        Picasso.get().load(station.getBrandIconUri()).networkPolicy(NetworkPolicy.OFFLINE).into(brandImageView);
        this.titleTextView.setText(station.getBrand());

        // Prefer a cached route, formatted by routeFormat, over straight-line distance. The user
        // location is the query's source when that source is the user's own position; without it
        // the line is emptied so an old value is not shown.
        userLocation = query.isSourceLocationIsCurrentUserLocation() ? query.getSourceLocation() : null;
        if (userLocation != null) {
            Route route = document.getCachedRoute(userLocation, station.getLocation());
            if (route != null) {
                this.routeInfoTextView.setText(routeFormat.format(route));
            }
            else {
                this.routeInfoTextView.setText(distanceFormat.format(userLocation.distanceTo(station.getLocation())));
            }
        }
        else {
        	this.routeInfoTextView.setText(null);
        }

        // Recent prices for this station, narrowed to the slugs of the query's gas type family.
        List<GasPrice> gasPrices = GasPrice.recent(RealmUtils.in(document.realm().where(GasPrice.class).equalTo("stationIdentifier", station.getIdentifier())).strings("gasType", query.getGasTypeFamily().getGasTypesSlugs()).query()).findAll();
        extraGasInfoLayout.removeAllViews();
        // An empty list hides the whole price block.
        extraGasInfoLayout.setVisibility(gasPrices.isEmpty() ? View.GONE : View.VISIBLE);

        for (GasPrice gasPrice : gasPrices) {
            // The row is inflated against the price layout without attaching, so it gets that
            // parent's layout params; it is added at the end of the loop.
            View gasPriceView = context.getLayoutInflater().inflate(R.layout.station_info_window_gasprice_layout, extraGasInfoLayout, false);

            TextView gasTypeTextView = (TextView) gasPriceView.findViewById(R.id.station_info_window_gas_type);
            gasTypeTextView.setTypeface(PetrolFontUtils.getRegularFont(context));
            gasTypeTextView.setTextSize(13);
            gasTypeTextView.setText(gasPrice.getGasType().shortName());


            TextView updateDateTextView = (TextView) gasPriceView.findViewById(R.id.station_info_window_update_date);
            updateDateTextView.setTypeface(PetrolFontUtils.getBoldFont(context));
            updateDateTextView.setTextSize(11);
            updateDateTextView.setText(gasPrice.getDateFormattedShort(context));
            // Recent prices get a yellow badge with gray text, older ones a gray badge with white
            // text.
            updateDateTextView.setBackgroundColor(context.getResources().getColor(gasPrice.isRecent() ? R.color.petrol_date_yellow : R.color.petrol_date_gray));
            updateDateTextView.setTextColor(context.getResources().getColor(gasPrice.isRecent() ? R.color.petrol_date_text_color_gray : android.R.color.white));


            TextView priceTextView = (TextView) gasPriceView.findViewById(R.id.station_info_window_price);
            priceTextView.setTypeface(PetrolFontUtils.getBoldFont(context));
            priceTextView.setTextSize(11);
            priceTextView.setText(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));

            TextView convertedPriceTextView = (TextView) gasPriceView.findViewById(R.id.converted_price_text_view);
            convertedPriceTextView.setTextSize(11);

            // does it need to be converted?

            final Locale stationLocale = station.getLocale();
            // Example: a station locale for France gives EUR. On a device whose default locale is
            // the United States the default is USD, so the price is converted and the extra line
            // shown; on a device set to Germany the default is also EUR and the line is hidden.
            final Currency defaultCurrency = Currency.getInstance(Locale.getDefault());
            final Currency stationCurrency = stationLocale != null ? Currency.getInstance(stationLocale) : null;

            // A station without a locale is never converted.
            if (stationCurrency != null && !defaultCurrency.equals(stationCurrency)) {
                BigDecimal price = document.getConversionManager().convert(gasPrice.getPrice(), stationCurrency.getCurrencyCode(), defaultCurrency.getCurrencyCode());
                final NumberFormat longFormatter = PriceFormatter.with(Locale.getDefault()).getFormat(PriceFormatter.Style.LONG);
                // The converted amount uses the device locale's long price format, placed inside
                // the converted_price string.
                convertedPriceTextView.setText(context.getString(R.string.converted_price, longFormatter.format(price.doubleValue())));
                convertedPriceTextView.setVisibility(View.VISIBLE);
            }
            else {
                convertedPriceTextView.setText(null);
                convertedPriceTextView.setVisibility(View.GONE);
            }

            extraGasInfoLayout.addView(gasPriceView);
        }
    }

}
