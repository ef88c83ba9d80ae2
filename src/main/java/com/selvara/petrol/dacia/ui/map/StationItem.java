/*
 * Wraps a Station as an item for the map clusterer. The position is taken from the station once,
 * at construction. The item also carries the Realm used to look up prices and a brand bitmap that
 * stays null until it is loaded.
 */
package com.selvara.petrol.dacia.ui.map;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.selvara.petrol.service.models.Station;

import io.realm.Realm;

public class StationItem implements ClusterItem {
    private final LatLng position;
    private final Station station;
    private Bitmap bitmap;
    private final Realm realm;
    public StationItem(@NonNull Station station, @NonNull Realm realm) {
        this.station = station;
        this.position = station.getLatLng();
        this.realm = realm;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public Station getStation() {
        return station;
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
