/*
 * Adapts a Task into a Promise, with listeners attached during construction. Success fulfills with
 * the result wrapped in Optional, because a task result may be null. Failure rejects with the
 * task's exception, and cancellation cancels this promise.
 */
package com.selvara.crm.utils

import com.google.android.gms.tasks.Task
import com.selvara.promises.Promise

internal class TaskPromise<T>(private val task: Task<T>): Promise<Optional<T>>() {
    init {
        run(object: Sealant<Optional<T>>() {
            override fun run(fulfillHandler: FulfillHandler<Optional<T>>) {
                task.addOnSuccessListener { result ->
                    fulfillHandler.fulfill(Optional(result))
                }
                task.addOnCanceledListener {
                    this@TaskPromise.cancel()
                }
                task.addOnFailureListener { exception ->
                    fulfillHandler.reject(exception)
                }
            }
        })
    }
}
