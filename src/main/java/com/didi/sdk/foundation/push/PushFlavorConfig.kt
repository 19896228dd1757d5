/*
 * Gets a push ticket from the passport host when the push connection reports a kick-off error, and
 * merges configured extra parameters into outgoing push requests. A response with errno 50000
 * triggers one more request before the error reaches the callback. The retry counter and retrying
 * flag live in the companion and are shared by all callers. A recursive retry call reads and
 * clears the flag, so only that self-triggered call keeps the count; any outside call resets it.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.google.gson.Gson
import sg.PushServiceLocator

class PushFlavorConfig {

    companion object {

        private const val ERROR_INTERNAL: Int = 50000
        /**
         * Retries allowed per outside call: with 1, a first errno of 50000 sends one repeat
         * request, and a second 50000 goes to onError.
         */
        private const val MAX_RETRY: Int = 1

        private var mRetry = 0
        /**
         * Set just before the recursive retry so that call keeps mRetry instead of zeroing it.
         */
        private var mRetrying = false

        /**
         * Merges the extra push parameters from the push config into [params].
         */
        @JvmStatic
        fun addPushParams(params: MutableMap<String, Any?>): MutableMap<String, Any?> {
            val config = PushServiceLocator.getInstance().getPushConfig()
            val extra = config?.getPushParams()?.getParams()
            // Null or empty extras leave params unchanged; extras replace any keys already
            // present.
            if (!extra.isNullOrEmpty()) {
                params.putAll(extra)
            }
            return params
        }

        @JvmStatic
        fun addPushOnKickOffError(callback: PushConnStateListener.Callback?) {
            // The flag is read and cleared first, so a later outside call starts a fresh count
            // even if this call returns early.
            val retrying = mRetrying
            mRetrying = false
            val config = PushServiceLocator.getInstance().getPushConfig()
            // Without an enabled config no request is sent and the callback gets -1.
            if (config == null || !config.isEnabled()) {
                callback?.onError(-1)
                return
            }
            if (!retrying) {
                mRetry = 0
            }
            NetRequestManager.getInstance().sendRequest(NetParam.Builder()
                    .setBaseUrl(NetRequestManager.resolveUrl(SpiDepsApi.passportHost))
                    .setPath("/passport/login/v5/pushTicket")
                    .addParam("q", Gson().toJson(mapOf(
                            "appid" to SpiDepsApi.getAppId(),
                            "ticket" to SpiDepsApi.getTicket()
                    )))
                    .build(), object : NetRequestCallback<BaseNetResponse> {

                override fun onReceiveResponse(id: String?, response: BaseNetResponse) {
                    // With a null callback the response is ignored, so no retry happens either.
                    if (callback != null) {
                        when {
                            response.errno == 0 -> {
                                callback.onSuccess()
                            }
                            // Example: the first call sets mRetry to 0 and gets 50000; 0 < 1, so
                            // mRetry becomes 1 and the request repeats.
                            response.errno == ERROR_INTERNAL && mRetry < MAX_RETRY -> {
                                mRetry += 1
                                mRetrying = true
                                addPushOnKickOffError(callback)
                            }
                            else -> {
                                callback.onError(response.errno)
                            }
                        }
                    }
                }

                // Transport failures are not retried and report -1.
                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback?.onError(-1)
                }
            })
        }
    }
}
