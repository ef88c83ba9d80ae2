/*
 * Holds a set of capability flags packed as bits of one byte, with union, overlap and subset tests
 * done bitwise. The companion defines one single-bit constant per capability, maps lowercase names
 * to them, and falls back to the other flag for unknown names.
 */
package com.selvara.mvmc.models.autowash

import kotlin.experimental.and
import kotlin.experimental.or

class Capabilities(val rawValue: Byte) {
    fun union(other: Capabilities): Capabilities {
        return Capabilities(rawValue or other.rawValue)
    }

    fun intersects(other: Capabilities): Boolean {
        // True when at least one bit is shared, e.g. 0x22 with 0x02 gives 0x02.
        return rawValue and other.rawValue > 0
    }

    fun contains(other: Capabilities): Boolean {
        // Every bit of other must be set, e.g. supportedCapabilities (0x22) contains code but not
        // qrCode; none, being 0, is contained in any value.
        return rawValue and other.rawValue == other.rawValue
    }

    companion object {
        val none = Capabilities(0)
        val other = Capabilities(0x01)
        val code = Capabilities(0x02)
        val ean128 = Capabilities(0x04)
        val qrCode = Capabilities(0x08)
        val easDriver = Capabilities(0x10)
        val readOnly = Capabilities(0x20)
        val mapping = mapOf(
            "code" to code,
            "ean128" to ean128,
            "qrcode" to qrCode,
            "eas_driver" to easDriver,
            "readonly" to readOnly
        )
        val supportedCapabilities = code.union(readOnly)

        fun with(value: String): Capabilities {
            // Lookup is case sensitive, so "QRCODE" gives other.
            return mapping[value] ?: other
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Capabilities) return false
        return other.rawValue == rawValue
    }
}
