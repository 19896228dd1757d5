/*
 * data, and shortCode within it, may be null; the watermark then shows nothing.
 */
package com.didiglobal.watermark.model

/** The watermark server's answer: errno 0 is success; data.shortCode is the text the watermark shows. */
data class WatermarkResponse(val errno: Int = 0, val errmsg: String? = null, val data: Data? = null) {
    data class Data(val shortCode: String? = null)
}
