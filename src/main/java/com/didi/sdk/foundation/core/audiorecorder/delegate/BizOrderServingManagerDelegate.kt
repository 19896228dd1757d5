/*
 * Each query calls the supplier again. With no manager supplied, the answer is false, the same as
 * not serving an order.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** The business's order-serving manager, fetched on each call. */
class BizOrderServingManagerDelegate(private val _acquire: () -> AudioRecordBizManagers.BizOrderServingManager?) {
	fun isOrderServing(): Boolean = _acquire()?.isServing == true
}
