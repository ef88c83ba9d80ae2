/*
 * A nearest-neighbours query that adds a search radius to Query, in metres as BBoxQuery uses it.
 * The radius starts at 20000, changes are recorded under RADIUS_KEY, and the value is saved to and
 * restored from a Bundle.
 */
package com.selvara.petrol.query;

import android.os.Bundle;

public final class KNNQuery extends Query {

    private static int DEFAULT_RADIUS = 20000;
    public static final String RADIUS_KEY = "radius";

    private int radius = DEFAULT_RADIUS;

    KNNQuery(QueryManager queryManager, String queryName) {
        super(queryManager, queryName, Type.KNN);
    }

    public int getRadius() {
        return this.radius;
    }

    public void setRadius(int radius) {
        // An equal value records nothing.
        if (radius == this.radius) return;
        this.radius = radius;
        recordChange(RADIUS_KEY, radius);
    }

    @Override
    void archive(Bundle bundle) {
        super.archive(bundle);
        bundle.putInt(RADIUS_KEY, this.radius);
    }

    @Override
    void unarchive(Bundle bundle) {
        super.unarchive(bundle);
        if (bundle.containsKey(RADIUS_KEY)) {
            this.setRadius(bundle.getInt(RADIUS_KEY, DEFAULT_RADIUS));
        }
    }
}
