/*
 * Defines the DLocationError for abnormal lane-line data, using error code 1.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

@Keep
class FLPLaneLineDataError : DLocationError(errorCode = 1, errorMessage = "车道线数据异常")
