/*
 * Single hook that starts the tires flow; implementers decide how.
 */
package com.selvara.mvmc.tires

interface TiresEntryPoint {
    fun beginTires()
}
