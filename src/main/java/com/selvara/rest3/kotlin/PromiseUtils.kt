/*
 * Wraps Retrofit calls as promises and adapts Kotlin lambdas into the Promise library's Then,
 * ThenPromise, Recover and RecoverWithPromise callbacks.
 */
package com.selvara.rest3.kotlin

import com.selvara.promises.Promise
import com.selvara.promises.Promise.Recover
import com.selvara.promises.Promise.RecoverWithPromise
import com.selvara.promises.Promise.Then
import com.selvara.promises.Promise.ThenPromise
import com.selvara.promises.rest3.HTTPError
import com.selvara.promises.rest3.RetrofitPromise

import retrofit2.Call

fun <T> Call<T>.getPromise(): Promise<T> = RetrofitPromise(this)

/**
 * The JVM name promise() avoids a clash with the getPromise() function above, since both would
 * compile to the same signature.
 */
@get:JvmName("promise")
val <T> Call<T>.promise: Promise<T> get() = getPromise()

fun <T, U> Promise<T>.then_(next: (T) -> U): Promise<U> = this.then(Then<T, U> { next(it) })

fun <T, U> Promise<T>.thenAsync_(next: (T) -> Promise<U>): Promise<U> = this.then(ThenPromise<T, U> { next(it) })

/**
 * The recovery may return null.
 */
fun <T> Promise<T>.recover_(recovery: (Throwable) -> T?): Promise<T> = this.recover(Recover<T> { recovery(it) })

fun <T> Promise<T>.recoverAsync_(recovery: (Throwable) -> Promise<T>): Promise<T> = this.recover(RecoverWithPromise<T> { t -> recovery(t) })

/**
 * Drops the value and keeps only success or failure.
 */
fun <T> Promise<T>.asUnit(): Promise<Unit> = this.then(Then<T, Unit> { Unit })

/**
 * Whether this is an HTTP error response with that status code.
 */
fun Throwable.isHttp(code: Int): Boolean = this is HTTPError && this.statusCode() == code

/**
 * Blocks the calling thread until the promise's future completes.
 */
fun <T> Promise<T>.get() = this.future().get()
