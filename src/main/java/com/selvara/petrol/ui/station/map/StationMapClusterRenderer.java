/*
 * Draws the station map's markers and clusters from a few reusable views that IconGenerator
 * renders to bitmaps. A single station shows its brand logo with the short price of each fuel in
 * the query's family, or only a small logo when it has no prices. A cluster shows how many of its
 * stations have prices. Stations are grouped only when more than 50 overlap or at least four of
 * them have prices. Each marker's title is the station identifier, which StationInfoWindowAdapter
 * reads back.
 */
package com.selvara.petrol.ui.station.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.common.PetrolFontUtils;

import java.util.List;
import java.util.Locale;

public class StationMapClusterRenderer extends DefaultClusterRenderer<StationMapItem> {
	
    //UI
	private IconGenerator iconGenerator = null;
	private ImageView markerBrandImageView = null;
	private TextView markerGasPriceTextView = null;
	private TextView markerGasTypeTextView = null;

	/**
	 * Renders the cluster background drawable with clusterSizeTextView laid over it.
	 */
	private IconGenerator clusterIconGenerator = null;	
	private TextView clusterSizeTextView = null;
    private final ImageView noPriceBrandImageView;
    /**
     * Fallbacks for items whose brand bitmap has not loaded: the 16x16 one for stations without
     * prices, the 40x40 one inside the full price marker.
     */
    private final Bitmap defaultSmallBitmap;
    private final Bitmap defaultBitmap;
    private final IconGenerator noPriceIcongenerator;

    private Context context;
    private final Query query;
	
	public StationMapClusterRenderer(Activity context, GoogleMap map, ClusterManager<StationMapItem> clusterManager, Query query) {
		super(context, map, clusterManager);
		this.context = context;
        this.query = query;
		
		//For cluster icon
		
		//Create cluster background
		LinearLayout linearLayout1 = new LinearLayout(context);
		// The count view is given the badge bitmap's own width and height so the number lines up
		// with the background.
		BitmapDrawable clusterDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.btn_cluster_normal_44x44);
		
		if(clusterDrawable != null){
			int clusterHeight = clusterDrawable.getBitmap().getHeight();
			int clusterWidth = clusterDrawable.getBitmap().getWidth();
			
			linearLayout1.setLayoutParams(new ViewGroup.LayoutParams(clusterWidth, clusterHeight));
			
			//Add textview containing cluster size on cluster background
			clusterSizeTextView = new TextView(context);
			int paddingAllAside = (int) context.getResources().getDimension(R.dimen.padding_station_cluster);
			// Bottom padding is twice the side padding, which lifts the bottom-aligned count above
			// the badge's lower edge.
			clusterSizeTextView.setPadding(paddingAllAside, 0, paddingAllAside, paddingAllAside * 2);		
			clusterSizeTextView.setLayoutParams(new ViewGroup.LayoutParams(clusterWidth, clusterHeight));
			clusterSizeTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			clusterSizeTextView.setTypeface(PetrolFontUtils.getBoldFont(context));
			clusterSizeTextView.setTextSize(13);
			linearLayout1.addView(clusterSizeTextView);
			
		}

		clusterIconGenerator = new IconGenerator(context);
		clusterIconGenerator.setContentView(linearLayout1);
		clusterIconGenerator.setBackground(clusterDrawable);
		
		//For station marker

		View markerView = context.getLayoutInflater().inflate(R.layout.station_marker, null);		
		// These three views are changed for each station and then snapshotted by
		// iconGenerator.makeIcon, so the text and images set just before that call decide the
		// icon.
		markerBrandImageView = (ImageView) markerView.findViewById(R.id.station_marker_brand_image_view);
		markerGasPriceTextView = (TextView) markerView.findViewById(R.id.station_marker_gas_price_text);
		markerGasPriceTextView.setTypeface(PetrolFontUtils.getBoldFont(context));	
		markerGasPriceTextView.setTextSize(13);
		markerGasTypeTextView = (TextView) markerView.findViewById(R.id.station_marker_gas_type_text);
		markerGasTypeTextView.setTypeface(PetrolFontUtils.getLightFont(context));	
		markerGasTypeTextView.setTextSize(9);

		iconGenerator = new IconGenerator(context);
		iconGenerator.setContentView(markerView);

        // For no-prices station
        
        noPriceBrandImageView = (ImageView) context.getLayoutInflater().inflate(R.layout.station_no_price_marker, null);
        noPriceIcongenerator = new IconGenerator(context);
        noPriceIcongenerator.setContentView(noPriceBrandImageView);
        noPriceIcongenerator.setContentPadding(4, 4, 4, 4);
        defaultSmallBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icn_brand_default_16x16);
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icn_brand_default_40x40);
    }

	@Override
	protected void onBeforeClusterItemRendered(StationMapItem stationMapItem, MarkerOptions markerOptions) {

		final Station station = stationMapItem.getStation();

        final Bitmap icon;

        // A full price marker needs both a gas type family and a station. Without either, or when
        // no recent price matches the family, the small logo alone becomes the icon.
        if (query.getGasTypeFamily() != null && station != null) {

            List<GasPrice> validPrices = stationMapItem.getPrices();

            if (validPrices.size() == 0) {
                icon = renderNoPriceSmallStation(stationMapItem);
            }
            else {

                Bitmap brandBitmap = stationMapItem.getBrandBitmap();

                if(brandBitmap == null){
                    brandBitmap = defaultBitmap;
                }

                markerBrandImageView.setImageBitmap(brandBitmap);
                // This placeholder stays, centered, when every price turns out obsolete and
                // nothing is appended.
                markerGasPriceTextView.setText("-");
                markerGasPriceTextView.setGravity(Gravity.CENTER);

                StringBuilder gasPricesStringBuilder = new StringBuilder();
                StringBuilder gasTypesStrginBuilder = new StringBuilder();

                for (GasPrice gasPrice : validPrices) {

                    // Both builders get a newline together so type and price lines stay paired.
                    // The newline is added before an obsolete price is skipped, so an obsolete
                    // price after a kept one leaves an empty line, while leading obsolete ones add
                    // nothing. Example: three types where only the second is obsolete give types
                    // "A\n\nC" and prices "p1\n\np3".
                    if (gasPricesStringBuilder.length() > 0 || gasTypesStrginBuilder.length() > 0) {
                        gasPricesStringBuilder.append('\n');
                        gasTypesStrginBuilder.append('\n');
                    }

                    if (gasPrice.isObsolete()) {
                        continue;
                    }

                    gasTypesStrginBuilder.append(gasPrice.getGasType().shortName());

                    final Locale locale = stationMapItem.getStation().getLocale();
                    gasPricesStringBuilder.append(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, locale));
                }

                // With a single gas type in the family the type label adds nothing, so it is
                // dropped and its view hidden.
                if (query.getGasTypeFamily().getGasTypes().size() == 1) {
                    gasTypesStrginBuilder.setLength(0);
                }

                if (gasTypesStrginBuilder.length() == 0) {
                    markerGasTypeTextView.setVisibility(View.GONE);
                }
                else {
                    markerGasTypeTextView.setVisibility(View.VISIBLE);
                    markerGasTypeTextView.setText(gasTypesStrginBuilder.toString());
                }

                if (gasPricesStringBuilder.length() > 0) {
                    markerGasPriceTextView.setText(gasPricesStringBuilder.toString());
                    // Real prices are end-aligned, replacing the centered layout used for the
                    // placeholder.
                    markerGasPriceTextView.setGravity(Gravity.END);
                }

                icon = iconGenerator.makeIcon();
            }
        }
        else {
            icon = renderNoPriceSmallStation(stationMapItem);
        }

		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
		if (station != null) {
			// The identifier is written as a decimal string; StationInfoWindowAdapter parses it
			// back with Long.valueOf.
			markerOptions.title(String.valueOf(station.getIdentifier()));
		}
    }

    private Bitmap renderNoPriceSmallStation(StationMapItem stationMapItem) {

        // The logo bitmap itself becomes the icon, without going through an IconGenerator.
        Bitmap smallBitmap = stationMapItem.getBrandSmallBitmap();

        if (smallBitmap == null) {
            smallBitmap = defaultSmallBitmap;
        }

        return smallBitmap;
    }

    @Override
	protected void onBeforeClusterRendered(Cluster<StationMapItem> cluster, MarkerOptions markerOptions) {

        // Only stations with prices are counted, not all items: a cluster of 10 where 3 have
        // prices shows 3.
        int stationHavingPricesCount = 0;

        for (StationMapItem stationMapItem : cluster.getItems()) {

            if (stationMapItem.hasPrices()) {
                stationHavingPricesCount++;
            }
        }

        clusterSizeTextView.setText(String.valueOf(stationHavingPricesCount));

        IconGenerator clusterIconGenerator = this.clusterIconGenerator;
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon()));
	}

	@Override
	protected boolean shouldRenderAsCluster(Cluster<StationMapItem> cluster) {

		// Start clustering if at least 4 items with prices overlap
        
		// check the easy path
		
		final int clusterSize = cluster.getSize();

		// Large groups cluster without running any price query.
		if(clusterSize > 50){
			return true;
		}

        // Example: 20 items of which 3 have prices return false, so they are drawn one by one. The
        // loop returns true as soon as the fourth priced item is seen, and hasPrices caches its
        // result per item, so repeated checks do not rerun the query.
        int havingPricesCount = 0;

        for(StationMapItem streamMapStation: cluster.getItems()){

            if (streamMapStation.hasPrices()) {
                havingPricesCount++;
            }

            if(havingPricesCount >= 4){
                return true;
            }
        }

        return havingPricesCount >= 4;
	}
}
