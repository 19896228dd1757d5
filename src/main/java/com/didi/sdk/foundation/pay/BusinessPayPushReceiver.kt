/*
 * Handles pay pushes: a push whose oid is non-empty and differs from the last remembered oid is
 * passed to BusinessPayApi, then every listener in PayServiceProviderImpl.listeners is told the
 * order was paid. The remembered oid lives in the companion object, so all receiver instances
 * share it.
 */
package com.didi.sdk.foundation.pay

import android.text.TextUtils
import com.didi.sdk.business.api.BusinessPayApi
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.push.didi.listener.PayDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.R
import com.didi.sdk.foundation.tools.getStringRes
import com.squareup.wire.Wire
import spi.PushListenerFor
import serving.ServingHolder

@PushListenerFor(DiPushListener::class)
class BusinessPayPushReceiver() : PayDiPushListener() {
    companion object {
        private var lastPushPayMsgOid = ""

        private fun isNewOid(oid: String?): Boolean {
            return !TextUtils.isEmpty(oid) && !TextUtils.equals(oid, lastPushPayMsgOid)
        }

        // Only remembers the oid when the serving API returns a result for it
        private fun saveLastPushOid(oid: String) {
            val currentOrderId = ServingHolder.instance().servingApi().findPayOid(oid)
            if (currentOrderId != null) {
                lastPushPayMsgOid = oid
            }
        }

        private fun notifyPaid(oid: String) {
            val payMessage = R.string.has_paied.getStringRes()
            for (listener in PayServiceProviderImpl.listeners) {
                listener.notifyResult(oid, true, payMessage)
            }
        }
    }

    override fun onPayPush(wire: Wire, msg: DriverMsgPayReq) {
        // A missing oid becomes empty, which isNewOid rejects.
        val oid = Wire.get(msg.oid, "")
        if (isNewOid(oid)) {
            // The !! holds because isNewOid already ruled out null; a repeat of this oid is
            // dropped later only if findPayOid returned non-null here.
            saveLastPushOid(oid!!)
            BusinessPayApi.instance().handlePayPush(msg)
            notifyPaid(oid)
        }
    }
}
