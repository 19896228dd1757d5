/*
 * Calls the supplier on every query instead of keeping a manager, so the answer follows whichever
 * manager is in place at that moment.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers

/** The business's passport manager, fetched on each call; none means logged out. */
class BizPassportManagerDelegate(private val _acquire: () -> AudioRecordBizManagers.BizPassportManager?) {
	fun isLogin(): Boolean = _acquire()?.isLogin == true
}
