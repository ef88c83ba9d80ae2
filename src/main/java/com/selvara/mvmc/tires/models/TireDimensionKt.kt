@file:JvmName("TireDimensionKt")

package com.selvara.mvmc.tires.models

import java.math.BigDecimal

// True when both values differ by less than the given tolerance.
fun BigDecimal.equals(other: BigDecimal, epsilon: Double): Boolean {
    // The difference is compared as a double, so exactly epsilon apart does not count as equal.
    return (this - other).abs().toDouble() < epsilon
}
