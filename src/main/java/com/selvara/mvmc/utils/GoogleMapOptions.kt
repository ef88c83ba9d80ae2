/*
 * Disables the compass, the zoom controls and every map gesture, and returns the same options for
 * chaining, which leaves a static map for a recycler header.
 */
package com.selvara.mvmc.utils

import com.google.android.gms.maps.GoogleMapOptions

fun GoogleMapOptions.forRecyclerHeaderView(): GoogleMapOptions =
        compassEnabled(false)
                .zoomControlsEnabled(false)
                .zoomGesturesEnabled(false)
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false)
                .scrollGesturesEnabled(false)
