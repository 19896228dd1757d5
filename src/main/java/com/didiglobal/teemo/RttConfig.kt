/*
 * Holds round-trip-time tuning values with defaults, and each getter clamps the stored value to a
 * floor.
 */
package com.didiglobal.teemo

internal class RttConfig {
    /**
     * For example, setting 300 here reads back as 1000.
     */
    var failedRequestRTT: Int = 7000
        get() = field.coerceAtLeast(1000)

    /**
     * The val fields cannot be reassigned, so their getters always return the default, which is
     * already above the floor.
     */
    val rttMaxCache: Int = 30
        get() = field.coerceAtLeast(10)

    val rttHalfLife: Int = 15000
        get() = field.coerceAtLeast(5000)

    val transRTTCoefficient: Double = 1.0
        get() = field.coerceAtLeast(0.1)

    var httpRttThreshold = 500
        get() = field.coerceAtLeast(100)

    var transRttThreshold = 500
        get() = field.coerceAtLeast(100)

    var updateInterval = 7000
        get() = field.coerceAtLeast(1000)

    var updateRttCount = 10
        get() = field.coerceAtLeast(5)

    var updateRttDiff = 10
        get() = field.coerceAtLeast(5)

    var rttEffectiveTimeMax = 10000
        get() = field.coerceAtLeast(1000)

    var httpRttEffectiveBodySize = 512 * 1024
        get() = field.coerceAtLeast(1024)
}
