/*
 * Combines several promises into one. whenList waits for every promise in a list and gathers each
 * outcome, success or failure, as a Result. when_ waits for two promises and fulfils with their
 * values as a Pair, rejecting on the first error through WhenPairWrapper.
 */
package com.selvara.mvmc.utils

import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import java.util.concurrent.ExecutionException

object PromiseUtils {
    /**
     * Holds either a value or the error that took its place; the one-argument constructor builds
     * the failed case.
     */
    class Result<X>(val result: X?, val error: Throwable? = null) {
        constructor(error: Throwable): this(null, error)
    }

    fun <T> whenList(promises: List<Promise<T>>): Promise<List<Result<T>>> {
        if (promises.isEmpty()) {
            // With no promises to wait for, the combined promise is fulfilled at once with an
            // empty list.
            return Promise(listOf())
        }

        return Promise { fulfillHandler: Promise.FulfillHandler<List<Result<T>>> ->
            val results = ArrayList<Result<T>>(promises.size)
            // A copy of the input that holds the promises still awaited; whichever promise removes
            // the last entry fulfils the combined promise.
            val pendingPromises = ArrayList(promises)

            // Promises already done are counted as finished and add their Result at once; cancelled
            // promises are counted as finished but add no Result.
            promises.forEach { promise ->
                if (promise.isCancelled || promise.future().isDone) {
                    if (!promise.isCancelled) {
                        results.add(try {
                            // The future is already done, so get() returns at once or throws
                            // ExecutionException, whose cause is kept as the error.
                            Result(result = promise.future().get())
                        } catch (e: ExecutionException) {
                            Result(e.cause ?: e)
                        })
                    }
                    pendingPromises.remove(promise)
                    if (pendingPromises.isEmpty()) {
                        fulfillHandler.fulfill(results)
                    }
                } else {
                    // Results are appended as each promise settles, so their order follows
                    // completion, not the input list.
                    promise
                            .then { result ->
                                results.add(Result(result = result))
                            }
                            .error { error ->
                                results.add(Result(error))
                            }
                            .always {
                                pendingPromises.remove(promise)
                                if (pendingPromises.isEmpty()) {
                                    fulfillHandler.fulfill(results)
                                }
                            }
                }
            }
        }
    }

    fun <T, U> when_(p1: Promise<T>, p2: Promise<U>): Promise<Pair<T, U>> =
            Promise { sealant: Promise.FulfillHandler<Pair<T, U>> ->
                val pair = WhenPairWrapper(sealant)
                // Each success fills one side, and the pair is fulfilled only once both sides hold
                // non-null values; for example, if p1 gives 3 first, nothing happens until p2
                // gives "x", and then (3, "x") is fulfilled.
                p1.then_ { pair.left = it }.error { pair.reject(it) }
                p2.then_ { pair.right = it }.error { pair.reject(it) }
            }

    class WhenPairWrapper<T, U>(private val sealant: Promise.FulfillHandler<Pair<T, U>>) {
        var left: T? = null
            set(value) {
                field = value
                checkFulFill()
            }
        var right: U? = null
            set(value) {
                field = value
                checkFulFill()
            }

        private var rejected = false

        private fun checkFulFill() {
            // Copied to locals so that the null checks can smart-cast the mutable properties.
            val left = this.left
            val right = this.right
            if (left != null && right != null) {
                sealant.fulfill(Pair(left, right))
            }
        }

        fun reject(t: Throwable) {
            // Only the first error is passed on, so two failing promises reject the pair only
            // once.
            if (!rejected) {
                sealant.reject(t)
                rejected = true
            }
        }
    }
}
