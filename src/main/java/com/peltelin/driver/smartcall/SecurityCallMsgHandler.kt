/*
 * Handles message type 990005, which carries a security-center outbound call. Without call
 * permission it reports NO_PERMISSION through CallStatusUploader. Otherwise it gives the entity to
 * CallStateHolder, unless a call is already in progress.
 */
package com.peltelin.driver.smartcall

import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.foundation.tools.PermissionUtil
import ml.CallStateHolder
import sg.MsgHandler
import tg.DmcMsg

/**
 * 安全中心外呼
 */
class SecurityCallMsgHandler: MsgHandler<SecurityCallEntity> {
    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(990005)
    }

    override fun onReceived(dmcMsg: DmcMsg<SecurityCallEntity>) {
        val entity = dmcMsg.msgBody ?: return
        if (!PermissionUtil.hasCallPermission()) {
           CallStatusUploader.uploadCallStatus(entity.phoneId, entity.phoneType, CallStatus.Status.NO_PERMISSION.state, entity.oid, null)
            return
        }
        // Messages that arrive while isProcessing is set are dropped. The flag is set before
        // processCall, so a repeat message does not start a second call.
        if (CallStateHolder.getInstance().isProcessing) return
        CallStateHolder.getInstance().isProcessing = true
        CallStateHolder.getInstance().processCall(entity)
    }
}
