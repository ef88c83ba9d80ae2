/*
 * Declares a single-method contract, beginCovid, taking no arguments and returning nothing.
 */
package com.selvara.mvmc.covid

interface CovidEntryPoint {

    fun beginCovid()

}
