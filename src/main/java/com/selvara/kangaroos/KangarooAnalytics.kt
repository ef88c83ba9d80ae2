/*
 * Turns kangaroo lifecycle moments into named analytics events and fans them out to registered
 * observers. Each on... method puts the kangaroo's slug, plus a cause or URL where one is given,
 * into a fresh Bundle. It then wraps that Bundle in an Event with a fixed name and hands it to the
 * private dispatcher, which calls each observer synchronously. Events are not stored, so with no
 * observers they are dropped.
 */
package com.selvara.kangaroos

import android.os.Bundle

import com.selvara.kangaroos.model.Kangaroo

import java.util.LinkedHashSet

class KangarooAnalytics {

    data class Event(val name: String, val params: Bundle)

    /**
     * Insertion-ordered set, so observers hear events in the order they were added, and adding one
     * twice registers it once.
     */
    private val observers: MutableSet<KangarooAnalyticsObserver> = LinkedHashSet()

    fun addObserver(observer: KangarooAnalyticsObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: KangarooAnalyticsObserver) {
        observers.remove(observer)
    }

    fun onKangarooIncompatible(kangaroo: Kangaroo, reason: String) {
        val params = Bundle().apply {
            putString("kangaroo", kangaroo.slug)
            // The reason argument is sent under the key "cause".
            putString("cause", reason)
        }
        onKangarooAnalytics(Event("kangaroo_incompatible", params))
    }

    fun onKangarooDisplayed(kangaroo: Kangaroo) {
        val params = Bundle().apply {
            putString("kangaroo", kangaroo.slug)
        }
        onKangarooAnalytics(Event("kangaroo_displayed", params))
    }

    fun onKangarooOpened(kangaroo: Kangaroo) {
        val params = Bundle().apply {
            putString("kangaroo", kangaroo.slug)
        }
        onKangarooAnalytics(Event("kangaroo_opened", params))
    }

    fun onKangarooDestroyed(kangaroo: Kangaroo) {
        val params = Bundle().apply {
            putString("kangaroo", kangaroo.slug)
        }
        onKangarooAnalytics(Event("kangaroo_destroyed", params))
    }

    fun onKangarooClosed(kangaroo: Kangaroo) {
        val params = Bundle().apply {
            putString("kangaroo", kangaroo.slug)
        }
        onKangarooAnalytics(Event("kangaroo_closed", params))
    }

    fun onKangarooUrlClicked(kangaroo: Kangaroo, url: String) {
        val params = Bundle().apply {
            putString("kangaroo", kangaroo.slug)
            putString("url", url)
        }
        onKangarooAnalytics(Event("kangaroo_opened_url", params))
    }


    private fun onKangarooAnalytics(event: Event) {
        observers.forEach {
            it.onKangarooAnalytics(event)
        }
    }
}
