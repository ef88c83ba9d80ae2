/* Stand-in for Google Maps' ready callback (play-services-maps); see GoogleMap. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
