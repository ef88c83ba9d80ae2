/*
 * Creates a fresh AdLoaderPromiseBridge on each call, which AdManager uses for every load.
 */
@file:JvmName("AdManagerKt")

package com.selvara.ads.internal

import android.content.Context

internal fun loadAd(context: Context): AdLoaderPromiseBridge = AdLoaderPromiseBridge(context)
