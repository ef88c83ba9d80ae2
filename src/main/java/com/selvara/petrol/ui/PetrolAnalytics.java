/*
 * Builds analytics events for station screens: one for a station's details carrying its id and
 * name, and one for a featured list carrying every station id joined into a single string. Both
 * events are returned unsent for the caller to log.
 */
package com.selvara.petrol.ui;

import android.text.TextUtils;

import com.selvara.crm.analytics.Analytics;
import com.selvara.petrol.service.models.Station;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

public class PetrolAnalytics {

    public static Analytics.Event viewGasStationDetails(Station station) {
        Map<String, Analytics.ParamValue> params = new HashMap();
        params.put("station", new Analytics.ParamValue.Long(station.getIdentifier()));

        String name = station.getName();
        // A null name is sent as an empty string rather than left out.
        if (null == name) name = "";
        params.put("name", new Analytics.ParamValue.String(name));

        return new Analytics.Event("view_gas_station_details", params, null, 0);
    }
    public static Analytics.Event viewGasStationFeaturedList(List<Station> stations) {
        Map<String, Analytics.ParamValue> params = new HashMap();

        // Ids are joined with colons in list order; e.g. stations 12, 7 and 30 give "12:7:30", and
        // an empty list gives an empty string.
        String areIds = TextUtils.join(":", CollectionUtils.collect(stations, new Transformer<Station, String>() {
            @Override
            public String transform(Station local) {
                return String.valueOf(local.getIdentifier());
            }
        }));

        params.put("station_ids", new Analytics.ParamValue.String(areIds));
        return new Analytics.Event("view_gas_station_featured_list", params, null, 0);
    }

}
