/*
 * Holds one shared instance. processCall asks the server's dGetVirtualPhone path for a number,
 * dials it with ACTION_CALL and passes the outcome to finish, which uploads the status through
 * CallStatusUploader and clears isProcessing. Every path, whether an empty oid, a refused request,
 * a network error, a bad answer or a failed dial, ends in finish.
 */
package ml

import android.content.Intent
import android.net.Uri
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.business.api.SdkConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.appContext
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse
import com.peltelin.driver.smartcall.CallStatusUploader

/**
 * The one safety-centre call being handled: asks the server for the number (by order and phone id),
 * dials it and reports how it went; [isProcessing] stays set until the report is sent.
 */
class CallStateHolder private constructor() {

    /**
     * Volatile so a change made on one thread is seen by readers on others; only finish clears it,
     * and nothing in this class sets it true.
     */
    @Volatile
    var isProcessing: Boolean = false

    fun processCall(entity: SecurityCallEntity) {
        val oid = entity.oid
        if (TextUtil.isEmpty(oid)) {
            finish(entity, CallStatus.Status.FAILED)
            return
        }
        val param = NetParam.Builder()
            .setBaseUrl(SdkConfig.getInstance().getBaseUrl())
            .setPath(PATH_VIRTUAL_PHONE)
            .addParam("oid", oid)
            .addParam("phone_id", entity.phoneId)
            .addParam("phone_type", entity.phoneType)
            .build()
        val sent = NetRequestManager.getInstance().sendRequest(param, object : NetRequestCallback<NGetVirtualPhoneResponse> {
            override fun onReceiveResponse(requestId: String?, response: NGetVirtualPhoneResponse?) {
                val phone = response?.data?.mPhone
                // A missing response, a nonzero errno or an empty number all count as FAILED.
                if (response == null || response.errno != 0 || TextUtil.isEmpty(phone)) {
                    finish(entity, CallStatus.Status.FAILED)
                    return
                }
                // CALLED only means the dial intent started; it says nothing of whether the call
                // connected.
                finish(entity, if (dial(phone!!)) CallStatus.Status.CALLED else CallStatus.Status.FAILED)
            }

            override fun onReceiveError(requestId: String?, errorResponse: BaseNetResponse?) {
                finish(entity, CallStatus.Status.FAILED)
            }
        })
        // A request the network layer refuses (not set up) gets no answer at all.
        if (sent == null) {
            finish(entity, CallStatus.Status.FAILED)
        }
    }

    private fun dial(phone: String): Boolean {
        return try {
            // NEW_TASK is needed because the activity starts from the application context, not
            // from an activity.
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
            true
        } catch (e: Exception) {
            // Without call permission or a dialer, startActivity throws, which lands here and
            // counts as FAILED.
            Logger2.getInstance().info(TAG, "dial failed: ${e.message}")
            false
        }
    }

    private fun finish(entity: SecurityCallEntity, status: CallStatus.Status) {
        Logger2.getInstance().info(TAG, "call for ${entity.oid}: $status")
        CallStatusUploader.uploadCallStatus(entity.phoneId, entity.phoneType, status.state, entity.oid, null)
        // Cleared after the upload call is made, so a new call may begin once the status is sent
        // off.
        isProcessing = false
    }

    companion object {
        private const val TAG = "CallStateHolder"
        private const val PATH_VIRTUAL_PHONE = "dGetVirtualPhone"
        /**
         * Created eagerly with the companion, and the private constructor keeps it the only
         * instance.
         */
        private val INSTANCE = CallStateHolder()

        @JvmStatic
        fun getInstance(): CallStateHolder = INSTANCE
    }
}
