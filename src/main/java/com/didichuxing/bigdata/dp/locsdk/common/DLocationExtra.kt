package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * Marker interface for location extras.
 */
@Keep
interface DLocationExtra
