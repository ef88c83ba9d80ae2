package com.selvara.crm.remoteconfig

/**
 * RemoteConfig enables you to remotely set the different key-values accessible by the application
 *
 * The RemoteConfig module is meant for you to be able to tune your application remotely and independently of releases.
 *
 * The module guaranties that all values are provided and are coherent. You must provide a default value for each key in the [register] method.
 * When a change occurs, the SDK will notify the observers about the changes.
 *
 * You can unregister listener by using the [removeObserver] method.
 *
 * ### Get a value
 * You may get a value by using the [getValue] method.
 */
interface RemoteConfig {
    /**
     * A container of [KeyObserver]s disposed all together
     */
    interface Bag {
        /**
         * Disposes the bag's [KeyObserver]
         */
        fun dispose()

        /**
         * Add an observer to the bag
         * @param observer the observer to add
         */
        fun addObserver(observer: RemoteConfig.KeyObserver)
    }

    /**
     * An observer to observe the [RemoteConfig.synchronize] changes
     */
    interface KeyObserver {
        /**
         * Adds [this] [RemoteConfig.KeyObserver] to the [bag]
         * @param bag where to be disposed
         * @return [this]
         */
        fun disposedBy(bag: Bag): KeyObserver
        /**
         * Binds a closure to listen the updates of a given key
         * @param closure the closure to be notified onto
         */
        fun bind(closure: (String, RemoteValue) -> Unit): KeyObserver
        /**
         * Disposes this [RemoteConfig.KeyObserver]
         */
        fun dispose()
    }

    /**
     * An observer to observe the [RemoteConfig.synchronize] changes
     */
    interface Observer {
        /**
         * Fired when the value changes after synchronization
         * @param config this instance of RemoteConfig
         * @param changes a Map containing all the new values. Lists only the brand new values (not the whole set of RemoteConfig)
         */
        fun onRemoteConfigValueChanged(config: RemoteConfig, changes: Map<String, RemoteValue>)
    }

    /**
     * Register local default value for each provided keys
     * @param defaults a Map containing the default value for each entry
     */
    fun register(defaults: Map<String, RemoteValue>)

    /**
     * Add an observer which is notified of changes coming from the [synchronize] method
     * @param observer an observer to be notified
     */
    fun addObserver(observer: Observer)

    /**
     * Remove the given observer
     * @param observer an observer to be removed
     */
    fun removeObserver(observer: Observer)

    /**
     * Returns a [RemoteValue] for the given key; a default must have been registered for it
     * @param key the key which is looked up
     * @return a [RemoteValue] for the provided key
     * @throws RuntimeException if no default is registered for the key
     */
    fun getValue(key: String): RemoteValue

    /**
     * Returns a [RemoteConfig.KeyObserver] triggered on key update
     * @param key the key to be observed
     * @return a [RemoteConfig.KeyObserver] observing the [key]
     */
    fun observe(key: String): KeyObserver

    /**
     * Returns a new [RemoteConfig.Bag] which can be be used to dispose [RemoteConfig.KeyObserver]
     */
    fun bag(): Bag
}
