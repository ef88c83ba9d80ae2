/*
 * Fixed reference point and a buffered area around it, both rebuilt on every read because they are
 * getters.
 */
@file:JvmName("CovidFragmentKt")

package com.selvara.mvmc.covid.ui

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.selvara.mvmc.utils.buffer

val france: LatLng get() = LatLng(48.865541, 2.321203)
val franceBounds: LatLngBounds get() = france.buffer(600_000.0)
