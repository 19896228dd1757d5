package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * description: DLocation Exception
 */
@Keep
sealed class DLocationError(
        val errorCode: Int = -1,
        val errorMessage: String = "",
        val errorTimeMs: Long = System.currentTimeMillis()
)
