/*
 * Sanity checks for a DLocation's coordinates and its numeric fields.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

internal fun DLocation.isLocCorrect(): Boolean {
    val longitude = longitude
    val latitude = latitude
    // Exactly (0, 0) is treated as no fix; the bounds below are inclusive, so ±180 and ±90 pass.
    if (longitude == 0.0 && latitude == 0.0) {
        return false
    }
    if (longitude > 180.0) {
        return false
    }
    if (latitude > 90.0) {
        return false
    }
    if (longitude < -180.0) {
        return false
    }
    return if (latitude < -90.0) {
        false
    } else true
}

/**
 * NaN fails every comparison, so isLocCorrect accepts NaN coordinates; this check catches them.
 */
internal fun DLocation.isNaNError(): Boolean = latitude.isNaN() || longitude.isNaN() || accuracy.isNaN() || bearing.isNaN() || speed.isNaN()
