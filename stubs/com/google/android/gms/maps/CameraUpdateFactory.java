/* Stand-in for the Google Maps camera moves (play-services-maps); see GoogleMap. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /**
     * A fixed ceiling in this stub; the library's maximum zoom varies with map type and place.
     */
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((from, projection) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((from, projection) -> new CameraPosition(target, Math.min(MAX_ZOOM, zoom), from.tilt, from.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((from, projection) -> new CameraPosition(from.target, Math.min(MAX_ZOOM, from.zoom + 1), from.tilt, from.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((from, projection) -> new CameraPosition(from.target, Math.max(0, from.zoom - 1), from.tilt, from.bearing));
    }

    /** Fits the bounds in the map's view; like the real map, it needs the view laid out. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((from, projection) -> {
            if (projection.width <= 0 || projection.height <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            return fit(bounds, projection.width - (projection.padding[0] + projection.padding[2] + 2 * padding) / projection.density,
                    projection.height - (projection.padding[1] + projection.padding[3] + 2 * padding) / projection.density, from);
        });
    }

    /** Fits the bounds in a box of that size (px), whatever the map's view. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((from, projection) ->
                fit(bounds, (width - 2 * padding) / projection.density, (height - 2 * padding) / projection.density, from));
    }

    private static CameraPosition fit(LatLngBounds bounds, double width, double height, CameraPosition from) {
        double[] sw = Projection.unit(bounds.southwest);
        double[] ne = Projection.unit(bounds.northeast);
        double dx = ne[0] - sw[0];
        if (dx < 0) {
            dx += 1;
        }
        double dy = Math.abs(sw[1] - ne[1]);
        double zoom = MAX_ZOOM;
        if (dx > 0 || dy > 0) {
            double fitX = dx > 0 ? Math.log(Math.max(1, width) / (256 * dx)) / Math.log(2) : MAX_ZOOM;
            double fitY = dy > 0 ? Math.log(Math.max(1, height) / (256 * dy)) / Math.log(2) : MAX_ZOOM;
            zoom = Math.max(0, Math.min(MAX_ZOOM, Math.min(fitX, fitY)));
        }
        LatLng center = Projection.fromUnit(sw[0] + dx / 2 - (sw[0] + dx / 2 >= 1 ? 1 : 0), (sw[1] + ne[1]) / 2);
        // Keeps the current tilt and bearing; the library's bounds update sets both to 0.
        return new CameraPosition(center, (float) zoom, from.tilt, from.bearing);
    }
}
