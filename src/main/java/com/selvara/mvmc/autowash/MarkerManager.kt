/*
 * Puts markers for annotations on a GoogleMap, each with an icon built from a brand image (loaded
 * asynchronously, or a default drawable) plus an optional discount label. add puts annotations in
 * a pending set and groups them by brand icon. Each group either waits on a Picasso load promise
 * or builds its icons at once, then calls addMarker, which keeps an annotation-to-marker map and a
 * marker-to-annotation map in step. Loads are tagged with this manager, so cancel, pause and
 * resume act on all of them. remove and clear drop pending annotations, so a load that finishes
 * later skips them.
 */
package com.selvara.mvmc.autowash

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.selvara.mvmc.R
import com.selvara.mvmc.models.autowash.Annotation
import com.selvara.mvmc.utils.getPromise
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import org.slf4j.LoggerFactory
import java.lang.ref.WeakReference
import java.text.NumberFormat

class MarkerManager<T : Annotation>(activity : Activity, private val map : GoogleMap) {

    companion object {

        private val logger = LoggerFactory.getLogger(MarkerManager::class.java)

    }

    /**
     * Held weakly so this manager does not keep the activity alive.
     */
    private val contextRef  = WeakReference(activity)

    /**
     * Annotations accepted by add whose markers are not built yet; they leave when their group's
     * work settles, or through remove or clear.
     */
    private val pending     = mutableSetOf<T>()
    /**
     * This map and markerIndex are always updated together by addMarker and remove, so either can
     * be looked up from the other.
     */
    private val alreadyInMap        = mutableMapOf<T, Marker>()
    private val markerIndex         = mutableMapOf<Marker, T>()
    private val iconGenerator       = IconGenerator(activity, R.layout.mvmc_offer_marker)
    private val percentFormatter    = NumberFormat.getPercentInstance()
    private val cropCircle          = CropCircleTransformation()

    fun add(annotation: T) = add(listOf(annotation))

    fun add(annotations: Iterable<T>) {

        // Skips annotations already pending and those without a location, since addMarker
        // dereferences location with !!. Annotations already on the map are not skipped, so adding
        // one again replaces its marker.
        val annotationsToAdd = annotations.filterNot { pending.contains(it) }.filter { it.location != null }
        pending.addAll(annotationsToAdd)

        // Converts 40dp to pixels for the square brand image; at density 2.0 this gives 80px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, contextRef.get()?.resources?.displayMetrics)

        // One image load per distinct brand icon, shared by every annotation in the group.
        val groups = annotationsToAdd.groupBy { it.brandIcon }
        groups.forEach { (brandIcon, connectors) ->
            if (!TextUtils.isEmpty(brandIcon?.toString())) {

                Picasso.get()
                    .load(brandIcon)
                    .placeholder(R.drawable.icn_autowash_default_40x40)
                    .tag(this)
                    .resize(size.toInt(), size.toInt())
                    .transform(cropCircle)
                    .getPromise()
                    .tag(this)
                    .then_ {
                        // Re-checks pending so annotations removed or cleared while the image
                        // loaded get no marker.
                        val validConnectors = connectors.filter { pending.contains(it) }
                        groupByPromo(validConnectors)
                            .forEach { (isPromo,groupedConnectors) ->
                                if (isPromo) {
                                    groupedConnectors.forEach { annotation ->
                                        addMarker(
                                            annotation,
                                            fromBitmap(makeMarkerImage(annotation, bitmap = it))
                                        )
                                    }
                                } else if (!isPromo) {
                                    // Without a discount the image depends only on the brand
                                    // bitmap, so the first annotation's icon serves the whole
                                    // group.
                                    val icon = fromBitmap(makeMarkerImage(groupedConnectors.first(), bitmap = it))
                                    groupedConnectors.forEach { annotation ->
                                        addMarker(annotation, icon)
                                    }
                                }
                            }
                    }
                    .error {
                        logger.info( "failed to load icon ${brandIcon} : ", it)
                    }
                    .always { pending -= connectors }

            }
            else {

                groupByPromo(connectors)
                    .forEach { (isPromo,groupedConnectors) ->
                        if(isPromo) {
                            groupedConnectors.forEach { annotation ->
                                addMarker(
                                    annotation,
                                    fromBitmap(makeMarkerImage(annotation, drawable = R.drawable.icn_autowash_default_40x40))
                                )
                            }
                        } else if(!isPromo) {
                            val icon = fromBitmap(makeMarkerImage(groupedConnectors.first(), drawable = R.drawable.icn_autowash_default_40x40))
                            groupedConnectors.forEach { annotation ->
                                addMarker(annotation, icon)
                            }
                        }
                    }
                // No load to wait for, so the group leaves pending right away.
                pending -= connectors

            }
        }

    }

    fun cancel() {

        Picasso.get().cancelTag(this)
        Promise.cancelTag(this)

    }

    fun pause() {

        Picasso.get().pauseTag(this)
        Promise.pauseTag(this)

    }

    fun resume() {

        Picasso.get().resumeTag(this)
        Promise.resumeTag(this)

    }


    // Discounted annotations each get their own icon; the others share a single one
    private fun groupByPromo(connectors: List<T>) = connectors.groupBy { it.discount > 0.0 }

    /**
     * Reuses the one iconGenerator container, so each call overwrites the previous image and label
     * before rendering. If both bitmap and drawable are given, the drawable wins because it is set
     * last.
     */
    private fun makeMarkerImage(annotation: T, bitmap: Bitmap? = null, drawable: Int? = null): Bitmap {

        val brandImageView  = iconGenerator.container.findViewById<View>(R.id.brandImageView) as ImageView
        val discount        = iconGenerator.container.findViewById<View>(R.id.discountTextView) as TextView

        if (annotation.discount > 0.0) {
            discount.visibility = View.VISIBLE
            // Formatted negative, so a discount of 0.15 shows as -15% in most locales.
            discount.text = percentFormatter.format(-annotation.discount)
        }
        else {
            discount.visibility = View.GONE
        }

        bitmap?.let {
            brandImageView.setImageBitmap(it)
        }


        drawable?.let {
            brandImageView.setImageResource(it)
        }

        iconGenerator.container.invalidate()
        return iconGenerator.makeIcon()
    }

    internal fun addMarker(annotation: T, icon: BitmapDescriptor) {

        // Removes an existing marker for the same annotation first, so each annotation has at most
        // one marker.
        alreadyInMap[annotation]?.let {
            it.remove()
            markerIndex.remove(it)
        }

        val marker = map.addMarker(
            MarkerOptions()
                .icon(icon)
                .position(annotation.location!!))

        alreadyInMap[annotation] = marker
        markerIndex[marker] = annotation
        logger.debug("did add marker for annotation $annotation")
    }

    fun clear() {

        // GoogleMap.clear removes every marker on the map, not only this manager's.
        map.clear()
        alreadyInMap.clear()
        markerIndex.clear()

        pending.clear()
        // Cancels in-flight loads after pending is emptied; their callbacks would find nothing
        // pending anyway.
        cancel()
    }

    fun remove(annotation: T) {

        alreadyInMap[annotation]?.let {
            it.remove()
            markerIndex.remove(it)
        }
        alreadyInMap.remove(annotation)
        pending.remove(annotation)

        logger.debug("did remove marker for annotation $annotation")
    }

    fun remove(annotations: Iterable<T>) = annotations.forEach { remove(it) }

    /**
     * Returns a new set each time, holding both pending and placed annotations.
     */
    val annotations: Set<T>
        get() = mutableSetOf<T>().apply {
            addAll(pending)
            addAll(alreadyInMap.keys)
        }

    /**
     * Null for markers this manager did not create or has already removed.
     */
    fun getAnnotation(marker: Marker) : T? = markerIndex[marker]
}
