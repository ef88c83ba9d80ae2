/*
 * Copies a named query into analytics user properties. A PathQuery named home or work, ignoring
 * case, sets the matching location property to its target location, or removes that property when
 * the target is null.
 */
package com.selvara.petrol.ui.utils;

import android.location.Location;

import com.selvara.crm.CRMAgent;
import com.selvara.crm.analytics.Analytics_UserPropertiesKt;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.query.Query;
import com.selvara.petrol.ui.Property;

public class QueryUtils {
    public static void recordInAnalytics(Query query) {
        Property property = null;
        if (query.getName().equalsIgnoreCase("home")) {
            property = Property.homeLocation;
        }

        if (query.getName().equalsIgnoreCase("work")) {
            property = Property.workLocation;
        }

        // Queries with any other name, and queries that are not PathQuery instances, leave the
        // analytics properties unchanged.
        if (property != null && query instanceof PathQuery) {
            Location location = ((PathQuery)query).getTargetLocation();
            if (location != null) {
                Analytics_UserPropertiesKt.setUserProperty(CRMAgent.getInstance().getAnalytics(), property, location);
            } else {
                CRMAgent.getInstance().getAnalytics().removeUserProperty(property);
            }
        }
    }
}
