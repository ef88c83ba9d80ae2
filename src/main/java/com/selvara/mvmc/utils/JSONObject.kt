/*
 * Joins each JSONArray element's string form, comma-separated unless another separator is given.
 */
package com.selvara.mvmc.utils

import org.json.JSONArray

fun JSONArray.joinToString(separator: String = ", ") = (0 until length()).asSequence()
        .map { this[it]?.toString() }
        .filterNotNull()
        .joinToString(separator = separator)
