/*
 * Lets any Task be used as a promise; each property read builds a new TaskPromise.
 */
@file:JvmName("TaskPromiseKt")

package com.selvara.crm.utils

import com.google.android.gms.tasks.Task
import com.selvara.promises.Promise

val <TResult> Task<TResult>.promise: Promise<Optional<TResult>> get() = TaskPromise(this)
