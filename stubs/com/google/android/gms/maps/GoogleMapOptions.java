/* Stand-in for Google Maps' options (play-services-maps); see GoogleMap. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the library's class, which is Parcelable and has getters such as getMapType and
 * getCamera, this stub keeps the options in package fields and has no public getters.
 */
public final class GoogleMapOptions {
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    CameraPosition camera;
    boolean liteMode;
    Boolean zoomControlsEnabled;
    Boolean compassEnabled;
    Boolean mapToolbarEnabled;
    Boolean zoomGesturesEnabled;
    Boolean rotateGesturesEnabled;
    Boolean tiltGesturesEnabled;
    Boolean scrollGesturesEnabled;
    LatLngBounds cameraTargetBounds;

    public GoogleMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public GoogleMapOptions liteMode(boolean enabled) {
        liteMode = enabled;
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
        return this;
    }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    /** The camera's target stays inside these bounds. */
    public GoogleMapOptions latLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
        return this;
    }

    void applyTo(UiSettings settings) {
        if (zoomControlsEnabled != null) settings.setZoomControlsEnabled(zoomControlsEnabled);
        if (compassEnabled != null) settings.setCompassEnabled(compassEnabled);
        if (mapToolbarEnabled != null) settings.setMapToolbarEnabled(mapToolbarEnabled);
        if (zoomGesturesEnabled != null) settings.setZoomGesturesEnabled(zoomGesturesEnabled);
        if (rotateGesturesEnabled != null) settings.setRotateGesturesEnabled(rotateGesturesEnabled);
        if (tiltGesturesEnabled != null) settings.setTiltGesturesEnabled(tiltGesturesEnabled);
        if (scrollGesturesEnabled != null) settings.setScrollGesturesEnabled(scrollGesturesEnabled);
    }
}
