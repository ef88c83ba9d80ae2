/*
 * Counts pending tasks: enter raises the count, leave lowers it, and reaching zero runs every
 * registered Runnable. After that dispatch, enter and addNotifier throw.
 */
package com.selvara.petrol.service.utils

// FIXME: Add synchronisation support
class DispatchGroup {
	private var notifiers = mutableListOf<Runnable>()
	private var count: Int = 0
	private var notified = false

	fun addNotifier(notifier: Runnable): DispatchGroup {
		if (notified) throw IllegalArgumentException("addNotifier failed, not notified")
		if (count == 0) {
			notifiers.add(notifier)
			// With nothing pending, the notifier runs at once.
			dispatch()
		} else {
			notifiers.add(notifier)
		}
		return this
	}

	fun enter(): DispatchGroup {
		if (notified) throw IllegalArgumentException("enter failed, not notified")
		count += 1
		return this
	}

	fun leave(): DispatchGroup {
		if (count <= 0) throw IllegalArgumentException("leave failed, count is 0")
		count -= 1
		dispatch()
		return this
	}

	private fun dispatch() {
		if (count == 0) {
			notified = true
			notifiers.forEach { it.run() }
		}
	}
}
