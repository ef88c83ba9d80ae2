/*
 * Builds a URL-encoded form body from ContentValues, sending nulls as empty strings.
 */
package com.selvara.mvmc.service

import android.content.ContentValues

import okhttp3.FormBody

fun ContentValues.asFormBody(): FormBody {
    val builder = FormBody.Builder()
    keySet().forEach {
        builder.add(it, getAsString(it) ?: "")
    }
    return builder.build()
}
