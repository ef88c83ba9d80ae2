/*
 * Holds one ad's AdMob id, texts, and two durations as amount–TimeUnit pairs.
 */
package com.selvara.ads.internal

import java.util.concurrent.TimeUnit

internal data class AdConfig(
    val adMobAdId: String,
    val adTitle: String,
    val adBtnText: String,
    val noAdsTTL: Pair<Long, TimeUnit>,
    val noAdsGracePeriod: Pair<Long, TimeUnit>
)
