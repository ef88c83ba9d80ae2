/*
 * Draws the map markers for petrol stations. A single station gets a bitmap built from an inflated
 * layout that shows its brand image and the prices, read from Realm, of the gas types in the
 * query's family. A group of four or more stations is drawn as one shared background with the
 * station count on it. A station item with no brand image gets a marker first, and the image is
 * then fetched with Picasso and the marker icon is rebuilt. Every load is tagged with this
 * renderer, so the host's onPause, onResume and onStop calls pause, resume or cancel the pending
 * fetches.
 */
package com.selvara.petrol.dacia.ui.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.selvara.petrol.dacia.R;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.PriceFormatter;
import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.ui.common.PetrolFontUtils;
import com.selvara.petrol.utils.RealmUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StationClusterRenderer extends DefaultClusterRenderer<StationItem> {
    private final Query query;

    private static String LOG_TAG = StationClusterRenderer.class.getCanonicalName();

    private final Activity context;

    /**
     * The one text view inside the shared cluster icon; its text is rewritten for each cluster
     * before the icon is snapshotted.
     */
    private TextView clusterSizeTextView = null;
    private IconGenerator clusterIconGenerator = null;

    // Picasso holds targets weakly; pending ones are kept here until their callback fires.
    private final Set<Target> pendingTargets = new HashSet<>();

    /**
     * Builds the cluster icon once: a layout sized to the background bitmap, holding a count label
     * with the same size and a bold font.
     */
    public StationClusterRenderer(Activity context, GoogleMap map, ClusterManager<StationItem> clusterManager, Query query) {
        super(context, map, clusterManager);
        this.context = context;
        this.query = query;
        LinearLayout clusterIconLayout = new LinearLayout(context);

        clusterIconGenerator = new IconGenerator(context);
        // The cast requires the drawable to be a BitmapDrawable, because the bitmap's width and
        // height size both the layout and the label.
        BitmapDrawable backgroundBmp = (BitmapDrawable) context.getResources().getDrawable(R.drawable.btn_cluster_normal_44x44);
        if(backgroundBmp != null) {
            int bitmapHeight = backgroundBmp.getBitmap().getHeight();
            int bitmapWidth = backgroundBmp.getBitmap().getWidth();
            clusterIconLayout.setLayoutParams(new ViewGroup.LayoutParams(bitmapWidth, bitmapHeight));
            clusterSizeTextView = new TextView(context);
            int padding = (int) (context.getResources().getDimension(R.dimen.padding_station_cluster));
            // With bottom gravity, the doubled bottom padding lifts the count twice the padding
            // above the bitmap's lower edge.
            clusterSizeTextView.setPadding(padding, 0, padding, padding * 2);
            clusterSizeTextView.setLayoutParams(new ViewGroup.LayoutParams(bitmapWidth, bitmapHeight));
            clusterSizeTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            clusterSizeTextView.setTypeface(PetrolFontUtils.getBoldFont(context));
            clusterSizeTextView.setTextSize(13f);
            clusterIconLayout.addView(clusterSizeTextView);
        }

        clusterIconGenerator.setContentView(clusterIconLayout);
        clusterIconGenerator.setBackground(backgroundBmp);
    }

    /**
     * Uses a fresh IconGenerator and view on each call. It lists GasPrice rows whose
     * stationIdentifier matches the station and whose gasType is one of the family's slugs, sorted
     * by gasType, and adds one row view per price. If the item has no bitmap yet, the image view
     * is given null.
     */
    private BitmapDescriptor render(@NonNull StationItem stationItem) {
        List<String> slugs = query.getGasTypeFamily().getGasTypesSlugs();
        Log.d(LOG_TAG, String.format("render bitmap for station %s, gas type %s", stationItem.getStation().getIdentifier(), TextUtils.join(",", slugs)));
        Station station = stationItem.getStation();
        IconGenerator mapStationMarkerIconGenerator = new IconGenerator(context);
        View mapStationMarkerView = this.context.getLayoutInflater().inflate(R.layout.ml_map_station_marker, null, false);
        ((ImageView)mapStationMarkerView.findViewById(R.id.ml_map_station_marker_image_view)).setImageBitmap(stationItem.getBitmap());
        LinearLayout mapStationMarkerGasPriceContainer = mapStationMarkerView.findViewById(R.id.ml_map_station_marker_prices);
        // Clears any children the layout inflates with, so the container holds only rows for the
        // query's prices.
        mapStationMarkerGasPriceContainer.removeAllViews();
        List<GasPrice> gasPrices = RealmUtils.in(stationItem.getRealm().where(GasPrice.class).equalTo("stationIdentifier", station.getIdentifier())).strings("gasType", slugs).query().findAll().sort("gasType");
        for(GasPrice price : gasPrices) {
            View gasPriceView;
            gasPriceView = this.context.getLayoutInflater().inflate(R.layout.ml_map_station_marker_content, mapStationMarkerGasPriceContainer, false);
            TextView gasPriceAmountTextView = gasPriceView.findViewById(R.id.ml_map_station_marker_gas_price);
            TextView gasTypeTextView = gasPriceView.findViewById(R.id.ml_map_station_marker_gas_type);
            gasTypeTextView.setText(price.getGasType().shortName());
            // The gas-type label shows only when the family has more than one slug, for example
            // two slugs show a label on each row and one slug hides it.
            gasTypeTextView.setVisibility(slugs.size() > 1 ? View.VISIBLE : View.GONE);
            gasPriceAmountTextView.setText(price.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));
            mapStationMarkerGasPriceContainer.addView(gasPriceView);
        }
        // Asks for a new layout pass so that IconGenerator measures the view with its new rows
        // before makeIcon.
        mapStationMarkerView.forceLayout();
        mapStationMarkerIconGenerator.setContentView(mapStationMarkerView);
        return BitmapDescriptorFactory.fromBitmap(mapStationMarkerIconGenerator.makeIcon());
    }

    @Override
    protected void onBeforeClusterItemRendered(@NonNull StationItem stationItem, @NonNull MarkerOptions markerOptions) {
        markerOptions.icon(this.render(stationItem));
    }

    @Override
    protected void onBeforeClusterRendered(@NonNull Cluster<StationItem> cluster, @NonNull MarkerOptions markerOptions) {
        // The text must be set before makeIcon, because the icon is a snapshot of the shared view
        // at that moment.
        clusterSizeTextView.setText(String.valueOf(cluster.getSize()));
        Bitmap icon = clusterIconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster)
    {
        // Three nearby stations show as three separate price markers, while four collapse into one
        // count icon.
        return cluster.getSize() >= 4;
    }

    @Override
    protected void onClusterItemRendered(StationItem clusterItem, final Marker marker) {
        // Runs once the marker exists, so the icon update in the callback has a marker to act on.
        super.onClusterItemRendered(clusterItem, marker);
        final StationItem stationItem = clusterItem;
        if(stationItem.getBitmap() == null) {
            Log.i(LOG_TAG, String.format("no image for %s", stationItem.getStation().getBrandIconUri()));
            // load picture asynchronously
            Picasso.get().load(clusterItem.getStation().getBrandIconUri()).tag(this).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                {
                    pendingTargets.remove(this);
                    // Storing the bitmap on the item lets later renders of this station reuse it
                    // instead of fetching again.
                    stationItem.setBitmap(bitmap);
                    marker.setIcon(render(stationItem));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Picasso calls this before the request starts, so the target is held for the
                    // whole load and released by either outcome.
                    pendingTargets.add(this);
                }
            });
        }
    }


    /**
     * These hooks do nothing on their own; the host must forward its lifecycle calls to them.
     */
    public void onStart() {
    }

    public void onPause() {
        Picasso.get().pauseTag(this);
    }

    public void onStop() {
        Picasso.get().cancelTag(this);
    }

    public void onResume() {
        Picasso.get().resumeTag(this);
    }

}
