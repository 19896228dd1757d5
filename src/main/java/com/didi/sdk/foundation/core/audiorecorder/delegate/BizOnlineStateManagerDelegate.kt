/*
 * Each query calls the supplier again, so a manager that is set or replaced later is seen at once.
 * When the supplier returns null, both checks answer false and the reset does nothing.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** The business's online-state manager, fetched on each call; none means offline with nothing cached. */
class BizOnlineStateManagerDelegate(private val _acquire: () -> AudioRecordBizManagers.BizOnlineStateManager?) {
	fun hasRecordCache(): Boolean = _acquire()?.hasRecordCache() == true

	fun isOnlineListening(): Boolean = _acquire()?.isOnlineListening == true

	fun resetOnlineState() {
		_acquire()?.resetOnlineState()
	}
}
