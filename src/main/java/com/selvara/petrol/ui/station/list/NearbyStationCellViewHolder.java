/*
 * Holds direct references to one nearby-station page's views, plus the actions fragment added for
 * it. The adapter stores it as the page's tag and in its position cache.
 */
package com.selvara.petrol.ui.station.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.petrol.ui.common.RoundedImageView;
import com.selvara.petrol.ui.station.details.StationActionsFragment;

import java.util.List;

/**
 * This NearbyStationCellViewHolder allows to cache fields for performance improvements.
 */
public class NearbyStationCellViewHolder {
    public ImageView brandImageView = null;
    public ImageView by24ImageView = null;
    public ImageView highwayImageView = null;
    public TextView stationNameTextView = null;
    public TextView updatedDateTextView = null;
    public TextView updatedByTextView = null;
    public RoundedImageView updatedByImageView = null;
    public List<TextView> gasTypeTextViews = null;
    public List<TextView> priceDatetimeTextViews = null;
    public List<TextView> priceTextViews = null;

    /**
     * Set once the page's actions fragment has been added. The adapter removes this instance from
     * the child fragment manager when the page is destroyed or replaced.
     */
    public StationActionsFragment stationActionsFragment = null;
}
