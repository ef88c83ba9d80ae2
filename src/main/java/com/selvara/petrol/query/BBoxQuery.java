/*
 * A query over a rectangular map area; its bounds are the only state it adds to Query. Changing
 * the bounds records a change under BOUNDS_KEY, and archiving saves them in a Bundle. Merging from
 * a KNN query turns that query's centre and radius into a box around its circle.
 */
package com.selvara.petrol.query;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BBoxQuery extends Query {

    public static final String BOUNDS_KEY = "bounds";

    private static Logger logger = LoggerFactory.getLogger(BBoxQuery.class);

    private LatLngBounds bounds;

    BBoxQuery(QueryManager queryManager, String queryName) {
        super(queryManager, queryName, Type.BoundaryBox);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(LatLngBounds bounds) {
        // The same reference, including both being null, is not a change; otherwise a change is
        // recorded when either side is null or equals reports a difference.
        if (bounds == this.bounds) return;
        if (this.bounds == null || bounds == null || !bounds.equals(this.bounds)) {
            this.bounds = bounds;
            this.recordChange(BOUNDS_KEY, bounds);
        }
    }

    @Override
    void archive(Bundle bundle) {
        super.archive(bundle);
        bundle.putParcelable(BOUNDS_KEY, this.bounds);
    }

    @Override
    void unarchive(Bundle bundle) {
        super.unarchive(bundle);
        try {
            if (bundle.containsKey(BOUNDS_KEY)) {
                setBounds((LatLngBounds) bundle.getParcelable(BOUNDS_KEY));
            }
        } catch (OutOfMemoryError e) {
            try {
                bundle.remove(BOUNDS_KEY);
            } catch (OutOfMemoryError ife) {
                logger.error("can't delete key {} form bundle {}", BOUNDS_KEY, bundle, ife);
            }
        }
    }

    @Override
    void merge(Bundle bundle, Query originQuery) {
        super.merge(bundle, originQuery);
        if (KNNQuery.class.isInstance(originQuery)) {
            // Only acts when the merged data touched the source location or the radius.
            if (bundle.containsKey("sourceLocation") || bundle.containsKey(KNNQuery.RADIUS_KEY)) {
                KNNQuery originKNNQuery = KNNQuery.class.cast(originQuery);
                if (originKNNQuery.getSourceLocation() == null) {
                    return;
                }
                LatLng center = new LatLng(originKNNQuery.getSourceLocation().getLatitude(), originKNNQuery.getSourceLocation().getLongitude());
                double radius = originKNNQuery.getRadius();
                if (originKNNQuery.getSourceLocation() == null || originKNNQuery.getRadius() <= 0) {
                    return;
                } else {
                    // Offsets the centre by radius metres north, east, south and west (headings 0,
                    // 90, 180, 270), so the box just encloses the circle; with the default 20000
                    // it is about 40 km on a side.
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(SphericalUtil.computeOffset(center, radius, 0))
                            .include(SphericalUtil.computeOffset(center, radius, 90))
                            .include(SphericalUtil.computeOffset(center, radius, 180))
                            .include(SphericalUtil.computeOffset(center, radius, 270)).build();
                    this.setBounds(bounds);
                }
            }
        }
    }
}
