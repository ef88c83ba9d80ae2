/*
 * Callback contract for receiving each analytics Event dispatched by KangarooAnalytics.
 */
package com.selvara.kangaroos

interface  KangarooAnalyticsObserver {
    fun onKangarooAnalytics(event: KangarooAnalytics.Event)
}
