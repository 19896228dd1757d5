package com.didiglobal.watermark.model

/** Asks the watermark server for the driver's watermark. */
data class WatermarkRequest(val token: String?, val timestamp: Long)
