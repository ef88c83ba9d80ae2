/*
 * Wraps Kotlin lambdas in Promise.Then or Promise.ThenPromise, for value-returning or
 * promise-returning continuations.
 */
package com.selvara.kleen

import com.selvara.promises.Promise

fun <T, U> Promise<T>.then_(next: (T) -> U): Promise<U> =
  then(com.selvara.promises.Promise.Then { r -> next(r) })


fun <T, U> Promise<T>.thenAsync_(next: (T) -> Promise<U>): Promise<U> =
  then(com.selvara.promises.Promise.ThenPromise { r -> next(r) })
