/*
 * A contract with one method, beginAutoWash, that implementers provide.
 */
package com.selvara.mvmc.autowash

interface AutoWashEntryPoint {
    fun beginAutoWash()
}
