/*
 * Drives one kangaroo, found by its slug, through a fixed life cycle: load it from the agent's
 * service, reveal it after its appearance delay, then let the user expand, minimize or destroy it.
 * Each public call picks the next State and hands it to setState. setState checks the transition,
 * notifies every registered listener, and only then stores the new state. Persistent changes run
 * in a realm transaction once the agent is ready, but the state changes at once without waiting
 * for them. load must come first, and the other calls are ignored or throw until a kangaroo is
 * held.
 */
package com.selvara.kangaroos.ui

import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.selvara.kangaroos.KangarooAgent
import com.selvara.kangaroos.model.Kangaroo
import com.selvara.rest3.kotlin.thenAsync_
import kotlinx.parcelize.Parceler

class KangarooCoordinator(
    val agent: KangarooAgent,
    private val slug: String,
) : Parcelable {
    /**
     * No callback fires for the move from Loading to NotFound, so listeners hear nothing when a
     * kangaroo is missing or cannot be managed.
     */
    interface KangarooCoordinatorListener {
        fun onLoaded(kangaroo: Kangaroo)

        // Called after appearance delay
        fun onVisible(kangaroo: Kangaroo)

        fun onExpanded(kangaroo: Kangaroo)

        fun onMinimized(kangaroo: Kangaroo)

        fun onDestroyed(kangaroo: Kangaroo)
    }

    /**
     * The kangaroo-holding states are data classes, so two states of one kind with equal kangaroos
     * compare equal. setState and the delayed check in onLoaded rely on this.
     */
    private sealed class State {
        object Initial : State()

        object Loading : State()

        data class Loaded(
            val kangaroo: Kangaroo,
        ) : State()

        object NotFound : State()

        data class Minimized(
            val kangaroo: Kangaroo,
        ) : State()

        data class Expanded(
            val kangaroo: Kangaroo,
        ) : State()

        data class Destroyed(
            val kangaroo: Kangaroo,
        ) : State()
    }

    private var state: State = State.Initial

    private val listenerSet: MutableSet<KangarooCoordinatorListener> = mutableSetOf()

    private fun setState(newState: State) {
        // Re-entering an equal state is a silent no-op. For example, going from Minimized(k) to
        // Minimized(k) fires no onMinimized.
        if (state == newState) {
            return
        }

        // Callbacks run here, before the assignment below, so a throwing callback leaves the old
        // state in place. NotFound and Destroyed are terminal.
        when (state) {
            is State.Initial -> when (newState) {
                is State.Loading -> Unit
                else -> throw IllegalStateException("state transition \"$state\" to \"$newState\" not allowed")
            }

            is State.Loading -> when (newState) {
                is State.Loaded -> onLoaded(newState.kangaroo)
                is State.NotFound -> Unit
                else -> throw IllegalStateException("state transition \"$state\" to \"$newState\" not allowed")
            }

            is State.Loaded -> when (newState) {
                is State.Minimized -> onMinimized(newState.kangaroo)
                is State.Destroyed -> onDestroyed(newState.kangaroo)
                else -> throw IllegalStateException("state transition \"$state\" to \"$newState\" not allowed")
            }

            is State.Minimized -> when (newState) {
                is State.Expanded -> onExpanded(newState.kangaroo)
                is State.Destroyed -> onDestroyed(newState.kangaroo)
                else -> throw IllegalStateException("state transition \"$state\" to \"$newState\" not allowed")
            }

            is State.Expanded -> when (newState) {
                is State.Minimized -> onMinimized(newState.kangaroo)
                is State.Destroyed -> onDestroyed(newState.kangaroo)
                else -> throw IllegalStateException("state transition \"$state\" to \"$newState\" not allowed")
            }

            is State.NotFound,
            is State.Destroyed,
            -> throw IllegalStateException("no transition possible from state ${State.Destroyed::class.java.name}")
        }

        state = newState
    }

    /**
     * Only Initial proceeds, so repeated calls do nothing. A failed fetch and a kangaroo the agent
     * cannot manage both end in NotFound.
     */
    fun load() {
        if (state != State.Initial) {
            return
        }

        setState(State.Loading)

        agent.ready()
            .thenAsync_ { document ->
                document.kangarooService.getKangaroo(slug)
            }.then { kangaroo ->
                setState(if (agent.canManage(kangaroo)) State.Loaded(kangaroo) else State.NotFound)
            }.error {
                setState(State.NotFound)
            }
    }

    fun expand() {
        val state = state
        if (state !is State.Minimized) {
            return
        }
        val kangaroo = state.kangaroo

        // The flag is cleared asynchronously once the agent is ready, while the state becomes
        // Expanded immediately, so listeners may run before the write.
        agent.ready().then {
            it.realm.executeTransaction {
                kangaroo.shouldShowInfo = false
            }
        }

        setState(State.Expanded(kangaroo))
    }

    fun minimize() {
        val state = state
        if (state !is State.Expanded) {
            return
        }
        val kangaroo = state.kangaroo

        setState(State.Minimized(kangaroo))
    }

    fun destroy() {
        // Only a held kangaroo can be destroyed, and a call from Initial, Loading, NotFound or
        // Destroyed throws.
        val kangaroo = when (val state = state) {
            is State.Loaded -> state.kangaroo
            is State.Minimized -> state.kangaroo
            is State.Expanded -> state.kangaroo
            else -> throw IllegalStateException("destroy cannot be done in state $state")
        }

        agent.ready().then {
            it.realm.executeTransaction {
                kangaroo.destroy()
            }
        }

        setState(State.Destroyed(kangaroo))
    }

    /**
     * Clears the info flag in Loaded or Minimized without changing state, and ignores every other
     * state.
     */
    fun closeInfo() {
        when (val state = state) {
            is State.Loaded -> {
                agent.ready().then {
                    it.realm.executeTransaction {
                        state.kangaroo.shouldShowInfo = false
                    }
                }
            }

            is State.Minimized -> {
                agent.ready().then {
                    it.realm.executeTransaction {
                        state.kangaroo.shouldShowInfo = false
                    }
                }
            }

            else -> Unit
        }
    }

    fun addListener(listener: KangarooCoordinatorListener) {
        listenerSet.add(listener)
    }

    fun removeListener(listener: KangarooCoordinatorListener) {
        listenerSet.remove(listener)
    }

    private fun onLoaded(kangaroo: Kangaroo) {
        listenerSet.forEach { it.onLoaded(kangaroo) }

        // The calling thread must have a Looper, or requireNotNull throws. postDelayed takes
        // milliseconds, so an appearanceDelay of 3 reveals the kangaroo 3000 ms later.
        Handler(requireNotNull(Looper.myLooper())).postDelayed(
            {
                // By the time this runs, setState has already stored Loaded(kangaroo). If destroy
                // ran during the delay, the check fails and the kangaroo is never revealed.
                if (state == State.Loaded(kangaroo)) {
                    onVisible(kangaroo)
                    setState(State.Minimized(kangaroo))
                }
            },
            kangaroo.appearanceDelay * 1000,
        )
    }

    private fun onVisible(kangaroo: Kangaroo) {
        listenerSet.forEach { it.onVisible(kangaroo) }
    }

    private fun onExpanded(kangaroo: Kangaroo) {
        listenerSet.forEach { it.onExpanded(kangaroo) }
    }

    private fun onMinimized(kangaroo: Kangaroo) {
        listenerSet.forEach { it.onMinimized(kangaroo) }
    }

    private fun onDestroyed(kangaroo: Kangaroo) {
        listenerSet.forEach { it.onDestroyed(kangaroo) }
    }

    override fun describeContents() = 0

    /**
     * Only agent and slug are written, so a restored coordinator starts in Initial with no
     * listeners and must be loaded again.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        write(out, flags)
    }

    companion object : Parceler<KangarooCoordinator> {
        /**
         * Reads must follow the order used in write, with the agent parcelable first and then the
         * slug string.
         */
        override fun create(c: Parcel) = KangarooCoordinator(
            agent = c.readParcelable<KangarooAgent>(KangarooAgent::class.java.classLoader)!!,
            slug = c.readString()!!.toString(),
        )

        override fun KangarooCoordinator.write(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(agent, flags)
            dest.writeString(slug)
        }

        /**
         * Android locates the Creator through this static CREATOR field when unparceling.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<KangarooCoordinator> {
        override fun createFromParcel(c: Parcel) = KangarooCoordinator.create(c)

        override fun newArray(size: Int): Array<KangarooCoordinator?> = arrayOfNulls(size)
    }
}
