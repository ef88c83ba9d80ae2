/*
 * A map cluster item for one station. It keeps the station, its position read once at
 * construction, the Realm used to look up its prices, and a brand bitmap that stays null until the
 * renderer's fetch stores one.
 */
package com.selvara.petrol.drabefen.ui.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.selvara.petrol.service.models.Station;

import io.realm.Realm;

public class StationItem implements ClusterItem {

    private final LatLng position;
    private Bitmap bitmap;
    private final Station station;
    /**
     * The renderer queries this Realm for the station's prices each time it draws the marker.
     */
    private final Realm realm;

    public StationItem(Station station, Realm realm) {
        this.station = station;
        this.position = station.getLatLng();
        this.realm = realm;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public Station getStation(){
        return this.station;
    }

    public Realm getRealm() {
        return realm;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
