/*
 * A registry, one instance per Context, that maps each service to a Registration supplying its
 * theme, name, icon and selection handler. `getInstance` caches managers in a weak map. `register`
 * adds or replaces an entry and immediately notifies all live observers. Observers are held
 * weakly. Every lookup for an unregistered service throws.
 */
package com.selvara.petrolsupport

import android.content.Context
import android.graphics.drawable.Drawable
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class ServicesManager private constructor(context: Context) {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val context: Context
        get() = contextRef.get() ?: throw RuntimeException("Context vanished")
    private val registrations: MutableMap<Service, Registration> = mutableMapOf()
    private val defaultTheme: DefaultTheme = DefaultTheme()

    /**
     * This is a live view of the registration keys, not a copy, so it reflects later `register`
     * calls.
     */
    internal val services: Set<Service> = registrations.keys

    private val observers: MutableList<WeakReference<Observer>> = mutableListOf()

    fun theme(service: Service) = registration(service).theme
    private fun registration(service: Service): Registration = registrations[service] ?: throw RuntimeException("Service $service not registered")

    internal fun name(service: Service): String = registration(service).name(context)
    internal fun icon(service: Service): Drawable = registration(service).icon(context)

    fun register(service: Service, registration: Registration): ServicesManager {
        // Registering the same service twice replaces the earlier registration.
        registrations[service] = registration
        notifyServicesChanged()
        return this
    }

    fun addObserver(observer: Observer) {
        observers.add(WeakReference(observer))
    }

    fun removeObserver(observer: Observer) {
        // This also prunes references whose observers have already been collected.
        observers.removeAll { it.get() == observer || it.get() == null }
    }

    private fun notifyServicesChanged() {
        val services = services
        // Observers receive the live key set, not a snapshot.
        observers.mapNotNull { it.get() }.forEach { it.onServicesChanged(services) }
    }

    internal fun selectService(service: Service) {
        registration(service).onServiceSelected(service)
    }

    companion object {
        private val instances = WeakHashMap<Context, ServicesManager>()

        @JvmStatic
        fun getInstance(context: Context): ServicesManager {
            // Keys are weak, and the manager holds its context only weakly. A cached manager
            // therefore never keeps its own key alive, and the manager can go once the context is
            // collected.
            return instances[context] ?: ServicesManager(context).also { instances[context] = it }
        }
    }

    interface Observer {
        fun onServicesChanged(to: Set<Service>)
    }

    interface Registration {
        val theme: Theme

        fun name(context: Context): String

        fun icon(context: Context): Drawable

        fun onServiceSelected(service: Service)
    }
}
