/* Stand-in for the Google Maps projection (play-services-maps); see GoogleMap. */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** Web Mercator: the world is 256 dp wide at zoom 0, twice that at each zoom level. */
public final class Projection {
    final float width;  // dp
    final float height; // dp
    final int[] padding; // px: left, top, right, bottom
    final float density;
    private final CameraPosition camera;

    Projection(float width, float height, int[] padding, float density, CameraPosition camera) {
        this.width = width;
        this.height = height;
        this.padding = padding.clone();
        this.density = density;
        this.camera = camera;
    }

    Projection at(CameraPosition position) {
        return new Projection(width, height, padding, density, position);
    }

    /** Mercator x and y of the point in [0, 1). */
    static double[] unit(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, point.latitude))));
        return new double[]{(point.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    static LatLng fromUnit(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    /**
     * Only the target and zoom are used here; bearing, tilt and padding never shift the result. In
     * Google Maps, a rotated or tilted camera, or map padding, changes where a point lands on
     * screen and what the visible region covers.
     */
    public Point toScreenLocation(LatLng point) {
        double[] p = unit(point);
        double[] c = unit(camera.target);
        double world = worldSize();
        return new Point((int) Math.round(((p[0] - c[0]) * world + width / 2) * density),
                (int) Math.round(((p[1] - c[1]) * world + height / 2) * density));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = unit(camera.target);
        double world = worldSize();
        return fromUnit(c[0] + (point.x / density - width / 2) / world, c[1] + (point.y / density - height / 2) / world);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(Math.round(width * density), 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, Math.round(height * density)));
        LatLng nearRight = fromScreenLocation(new Point(Math.round(width * density), Math.round(height * density)));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
