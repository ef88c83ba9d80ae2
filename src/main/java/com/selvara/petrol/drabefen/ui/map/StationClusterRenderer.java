/*
 * Draws the map markers for stations and for groups of stations. A lone station gets a bitmap
 * built from an inflated layout: the brand image, plus one price row per matching stored price. A
 * group gets a shared background holding its member count. Groups of four or more are drawn as one
 * group marker. When a station has no brand image yet, one is fetched through Picasso under this
 * renderer's tag, stored on the item, and the marker is redrawn. The host should call onPause,
 * onResume and onStop so that those fetches pause, resume or are cancelled along with it.
 */
package com.selvara.petrol.drabefen.ui.map;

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

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.selvara.petrol.drabefen.R;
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

public class StationClusterRenderer extends DefaultClusterRenderer<StationItem>{

    private static String LOG_TAG = StationClusterRenderer.class.getCanonicalName();

    /**
     * Used both as the Activity and for its layout inflater.
     */
    private final Activity context;
    /**
     * One shared view whose text is changed before each group icon is made, so group icons must be
     * produced one at a time.
     */
    private TextView clusterSizeTextView = null;
    private final Query query;
    private IconGenerator clusterIconGenerator = null;
    // Holds brand image targets while their loads are in flight.
    private final Set<Target> pendingTargets = new HashSet<>();

    public StationClusterRenderer(Activity context, GoogleMap map, ClusterManager<StationItem> clusterManager, Query query) {
        super(context, map, clusterManager);
        this.context = context;
        this.query = query;

        LinearLayout clusterLinearLayout = new LinearLayout(context);
        // The background bitmap's size also sets the size of the layout and the text view, so the
        // count sits inside the image.
        BitmapDrawable clusterBg = (BitmapDrawable) context.getResources().getDrawable(R.drawable.btn_cluster_normal_44x44);
        if (clusterBg != null ){
            int height = clusterBg.getBitmap().getHeight();
            int width = clusterBg.getBitmap().getWidth();
            clusterLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));


            clusterSizeTextView = new TextView(context);
            int count = (int) context.getResources().getDimension(R.dimen.padding_station_cluster);
            // The bottom padding is twice the side padding, which lifts the bottom-aligned count
            // off the lower edge of the background.
            clusterSizeTextView.setPadding(count, 0, count, count*2);
            clusterSizeTextView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            clusterSizeTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            clusterSizeTextView.setTypeface(PetrolFontUtils.getBoldFont(context));
            clusterSizeTextView.setTextSize(13);
            clusterLinearLayout.addView(clusterSizeTextView);

        }
        clusterIconGenerator = new IconGenerator(context);
        clusterIconGenerator.setContentView(clusterLinearLayout);
        clusterIconGenerator.setBackground(clusterBg);
    }

    /**
     * Builds a fresh view and IconGenerator on every call, so a redraw after the brand image
     * arrives never reuses a stale layout.
     */
    private BitmapDescriptor render(StationItem cluster){
        List<String> gasTypeSlugs = query.getGasTypeFamily().getGasTypesSlugs();
        Log.d(LOG_TAG, String.format("render bitmap for station %s, gas type %s", cluster.getStation().getIdentifier(), TextUtils.join(",", gasTypeSlugs)));
        Station station = cluster.getStation();

        IconGenerator iconGenerator = new IconGenerator(context);
        View realContent = context.getLayoutInflater().inflate(R.layout.ml_map_station_marker, null, false);
        ImageView button = (ImageView) realContent.findViewById(R.id.ml_map_station_marker_image_view);
        button.setImageBitmap(cluster.getBitmap());

        LinearLayout pricesLayout = (LinearLayout) realContent.findViewById(R.id.ml_map_station_marker_prices);
        pricesLayout.removeAllViews();
        // Reads the stored prices for this station, limited to the gas type slugs of the current
        // query's family and sorted by gas type, so rows appear in a stable order.
        List<GasPrice> prices = RealmUtils.in(cluster.getRealm().where(GasPrice.class)
                .equalTo("stationIdentifier", station.getIdentifier()))
                .strings("gasType", gasTypeSlugs)
                .query().findAll().sort("gasType");

        for(GasPrice gasPrice : prices){
            View priceContainer = context.getLayoutInflater().inflate(R.layout.ml_map_station_marker_content, pricesLayout, false);
            TextView priceTextView = (TextView) priceContainer.findViewById(R.id.ml_map_station_marker_gas_price);
            TextView gasTypeTextView = (TextView) priceContainer.findViewById(R.id.ml_map_station_marker_gas_type);
            gasTypeTextView.setText(gasPrice.getGasType().shortName());
            // The gas type label is shown only when the family has more than one slug; with a
            // single type the price alone is unambiguous.
            gasTypeTextView.setVisibility((gasTypeSlugs.size() > 1) ? View.VISIBLE : View.GONE);
            priceTextView.setText(gasPrice.getFormattedPrice(PriceFormatter.Style.SHORT, station.getLocale()));
            pricesLayout.addView(priceContainer);
        }

        realContent.forceLayout();
        iconGenerator.setContentView(realContent);
        // If nothing matched, the marker holds only the brand image, and that image may still be
        // null at this point.
        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon());
    }

    @Override
    protected void onBeforeClusterItemRendered(StationItem cluster, MarkerOptions markerOptions) {
        BitmapDescriptor icon = render(cluster);
        markerOptions.icon(icon);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<StationItem> cluster, MarkerOptions markerOptions) {
        // Sets the shared text view before makeIcon, because makeIcon draws whatever text that
        // view holds at that moment.
        clusterSizeTextView.setText(String.valueOf(cluster.getSize()));
        Bitmap icon = clusterIconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<StationItem> cluster) {
        // For example, a group of three stations is drawn as three price markers, while a group of
        // four becomes one marker showing 4.
        return (cluster.getSize() >= 4);
    }

    @Override
    protected void onClusterItemRendered(final StationItem clusterItem, final Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        // Items that already hold a bitmap skip the fetch, so each brand image is loaded at most
        // once per item.
        if (clusterItem.getBitmap() == null){
            Log.i(LOG_TAG, String.format("no image for %s", clusterItem.getStation().getBrandIconUri()));
            Picasso.get()
                    .load(clusterItem.getStation().getBrandIconUri())
                    .tag(this)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Picasso keeps only a weak reference to a Target, so pendingTargets
                            // holds a strong one until the load ends in either callback.
                            pendingTargets.remove(this);
                            clusterItem.setBitmap(bitmap);
                            // Rebuilds the whole marker icon, prices included, now that the brand
                            // bitmap is set on the item.
                            marker.setIcon(render(clusterItem));
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            pendingTargets.remove(this);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            pendingTargets.add(this);
                        }
                    });
        }
    }

    public void onStart(){

    }

    public void onPause(){
        Picasso.get().pauseTag(this);
    }

    public void onStop(){
        // Cancels every fetch tagged with this renderer and drops the strong references, so no
        // callback redraws a marker after the stop.
        Picasso.get().cancelTag(this);
        pendingTargets.clear();
    }

    public void onResume(){
        Picasso.get().resumeTag(this);
    }
}
