/*
 * Turns a list of promises into one promise that waits for all of them to settle. It fulfils with
 * one Result per input, holding either a value or an error, and it never fails itself.
 */
package com.selvara.mvmc.covid.utils

import com.selvara.promises.Promise
import java.util.concurrent.ExecutionException

object PromiseUtils {
    /**
     * A null result may be a successful null value, so check error to tell success from failure.
     */
    class Result<X>(val result: X?, val error: Throwable? = null) {
        constructor(error: Throwable) : this(null, error)
    }

    fun <T> whenList(promises: List<Promise<T>>): Promise<List<Result<T>>> {
        // With no inputs nothing would ever call fulfill, so this returns an already fulfilled
        // empty list.
        if(promises.isEmpty()) {
            return Promise(emptyList())
        }
        return Promise { fulfillHandler ->
            val results = ArrayList<Result<T>>(promises.size)

            // This copy tracks the unsettled promises. Whichever removal empties it fulfils the
            // results.
            val promisesLeft = ArrayList<Promise<T>>(promises)
            promises.forEach { promise ->
                if(promise.isCancelled || promise.future().isDone) {
                    try {
                        results.add(Result(promise.future().get()))
                    } catch (e: ExecutionException) {
                        // The error is unwrapped to the failure the promise itself raised.
                        results.add(Result(e.cause ?: e))
                    } catch (e: Exception) {
                        results.add(Result(e))
                    }
                    promisesLeft.remove(promise)
                    if(promisesLeft.isEmpty()) {
                        fulfillHandler.fulfill(results)
                    }
                } else {
                    promise
                            .then { result ->
                                results.add(Result(result))
                            }
                            .error { error ->
                                results.add(Result(error))
                            }
                            .always {
                                promisesLeft.remove(promise)
                                if(promisesLeft.isEmpty()) {
                                    fulfillHandler.fulfill(results)
                                }
                            }
                }
            }
        }
    }
}
