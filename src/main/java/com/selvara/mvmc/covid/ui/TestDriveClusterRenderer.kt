/*
 * Draws test drive markers and cluster markers from two IconGenerators that are built once in
 * init. Each generator renders a reused view tree into a bitmap. So each render first changes the
 * shared views (the logo image or the count text) and then calls makeIcon. Single items show the
 * item's logo or a default drawable. Clusters show their size over a pin background.
 */
package com.selvara.mvmc.covid.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.selvara.mvmc.covid.R
import com.selvara.mvmc.utils.PetrolFontUtils

/**
 * Renders test drives on the map with their logo.
 * Four or more nearby test drives are merged into a single cluster marker showing their count.
 */
class TestDriveClusterRenderer(context: Activity, map: GoogleMap, clusterManager: ClusterManager<TestDriveMapItem>) :
        DefaultClusterRenderer<TestDriveMapItem>(context, map, clusterManager) {
    private var clusterSizeTextView: TextView? = null
    private var clusterIconGenerator: IconGenerator? = null
    /**
     * This one image view is shared by every single marker, so each render must set its image
     * again.
     */
    private val brandImageView: ImageView
    private var iconGenerator: IconGenerator? = null

    override fun onBeforeClusterItemRendered(mapItem: TestDriveMapItem, markerOptions: MarkerOptions) {
        // Items with no logo bitmap yet fall back to the default lab icon.
        if(mapItem.logoBitmap == null) {
            // We set the default resource
            brandImageView.setImageResource(R.drawable.ic_lab_40x40)
        } else {
            brandImageView.setImageBitmap(mapItem.logoBitmap)
        }

        markerOptions
                .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator?.makeIcon()))
                .title(mapItem.title)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<TestDriveMapItem>, markerOptions: MarkerOptions) {
        val size = cluster.size
        // Sizes above 200 show "+". For example, 201 shows "+" and 200 shows "200".
        clusterSizeTextView?.text = if (size > 200) "+" else size.toString()
        val bitmap = clusterIconGenerator?.makeIcon()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    override fun shouldRenderAsCluster(cluster: Cluster<TestDriveMapItem>): Boolean {
        // A cluster of 3 or fewer items is drawn as separate markers.
        return cluster.size >= START_CLUSTER_RENDERING
    }

    companion object {
        private const val START_CLUSTER_RENDERING = 4
    }

    init {

        val clusterLogoLayout = LinearLayout(context)
        val clusterLogoBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_img_pin_multiple_70_x_70)
        // The layout and the count text are sized to the pin drawable's own size. This throws if
        // the drawable can't be loaded.
        val height = clusterLogoBackgroundDrawable!!.intrinsicHeight
        val width = clusterLogoBackgroundDrawable.intrinsicWidth
        clusterLogoLayout.layoutParams = ViewGroup.LayoutParams(width, height)
        clusterSizeTextView = TextView(context)

        val textPadding = context.resources.getDimension(R.dimen.padding_covid_cluster).toInt()
        // The bottom padding is twice the others, so the centered count sits above the middle of
        // the pin.
        clusterSizeTextView!!.setPadding(textPadding, textPadding, textPadding, textPadding * 2)
        clusterSizeTextView!!.layoutParams = ViewGroup.LayoutParams(width, height)
        clusterSizeTextView!!.gravity = Gravity.CENTER
        clusterSizeTextView!!.typeface = PetrolFontUtils.getRobotoMediumTypeface(context)
        clusterSizeTextView!!.textSize = 18f
        clusterSizeTextView!!.setTextColor(ContextCompat.getColor(context, R.color.mvmc_covid_white))
        clusterLogoLayout.addView(clusterSizeTextView)
        clusterIconGenerator = IconGenerator(context)
        clusterIconGenerator!!.setContentView(clusterLogoLayout)
        clusterIconGenerator!!.setBackground(clusterLogoBackgroundDrawable)
        val marker = View.inflate(context, R.layout.marker_covid_test_drive, null)
        brandImageView = marker.findViewById(R.id.marker_covid_image)


        // This IconGenerator is used to display a single test drive marker
        iconGenerator = IconGenerator(context)
        // With no background, the icon is only the inflated marker layout.
        iconGenerator!!.setBackground(null)
        iconGenerator!!.setContentView(marker)
    }
}
