/*
 * Holds one analytics session, loaded through the context at construction. Reading it after its
 * expiration time swaps in a fresh session. Each swap notifies weakly held observers and then
 * persists the new session. The context is also held weakly, so persisting throws once it is gone.
 */
package com.selvara.crm.analytics

import android.content.Context

import java.lang.ref.WeakReference
import java.util.UUID

import kotlin.properties.Delegates

internal class SessionManager(context: Context) {

    private val contextRef = WeakReference(context)

    // Returns the stored session, or starts and persists a new one once it has expired.
    val currentSession : Session
        get() {
            val now = System.currentTimeMillis()
            return when {
                session.expirationTime > now -> session
                else -> {
                    // This assignment notifies observers before the save below runs, so they can
                    // see a session that never gets persisted if the context has vanished.
                    session = Session(UUID.randomUUID(), now)
                    val context = contextRef.get() ?: throw RuntimeException("Context vanished")
                    session.also { it.save(context) }
                }
            }
        }

    private val observers = mutableListOf<WeakReference<Observer>>()

    /**
     * The callback fires only on assignment, not for the loaded starting value. Collected
     * observers are skipped but stay in the list.
     */
    private var session by Delegates.observable(Session.load(context)) { _, _, currentSession ->
        val observers = observers.mapNotNull { it.get() }
        observers.forEach { it.onSessionChanged(currentSession) }
    }

    fun save() {
        val context = contextRef.get() ?: throw RuntimeException("Context vanished")
        session.save(context)
    }

    fun addObserver(observer: Observer) {
        observers.add(WeakReference(observer))
    }

    fun removeObserver(observer: Observer) {
        observers.removeAll { it.get() === observer }
    }

    interface Observer {
        fun onSessionChanged(session: Session)
    }
}
