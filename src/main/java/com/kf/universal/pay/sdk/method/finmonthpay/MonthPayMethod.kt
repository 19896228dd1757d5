/*
 * Pays through the Hebe monthly-pay SDK. pay reads order fields from the prepay info's month-pay
 * parameters, builds Hebe parameters from them plus a token and fixed source tags, and starts the
 * Hebe payment on the context as an Activity. The Hebe callback maps each outcome to a
 * ThirdPayResult and to this method's own callback. Success calls onComplete, failure posts
 * onFinish to the main thread, and cancel only reports the result.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didi.sdk.util.ToastHelper
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.xiaojukeji.finance.hebe.HebePayKfParams
import com.xiaojukeji.finance.hebe.HebeTask
import com.xiaojukeji.finance.hebe.IHebeCallBack
import org.json.JSONException
import org.json.JSONObject

/**
 * 金融月付
 */
class MonthPayMethod(private val context: Context) : PayMethod(context) {

    override fun <T : Any?> isAvailable(payParam: T): Boolean {
        return true
    }

    override fun pay(payParam: PrepayInfo) {
        val obj: JSONObject
        try {
            // If the parameters cannot be parsed, the stack trace is printed and pay returns, so
            // neither Hebe nor any callback is invoked.
            obj = JSONObject((payParam.monthPayParams?.toJsonString()))
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        // optString and optLong give an empty string or 0 for a missing key, so absent fields
        // reach Hebe as empty or zero values instead of failing here.
        val orderId: String = obj.optString("orderId")
        val bizInfo: String = obj.optString("bizInfo")
        val actualAmount: Long = obj.optLong("actualAmount")
        val contractInfo: String = obj.optString("contractInfo")

        // The token is null when no extra params are set.
        val token: String? = getExtraParams()?.token
        val hebeParams = HebePayKfParams.Builder(token, orderId, bizInfo, actualAmount).run {
            setUtmSource("pigApp")
            setUtmMedium("pigPay")
            setUtmCampaign("checkstand")
            setUtmContent("addNewCard")
            setChannelId("YOUR_CHANNEL_ID")
            setContractInfo(contractInfo)
            build()
        }
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        HebeTask.getInstance().pay(context as Activity, hebeParams, object : IHebeCallBack.PayCallBack {
            override fun onSuccess() {
                mCallBack?.onComplete()
                sendResult(ThirdPayResult.PAY_SUCCESS)
            }

            override fun onFail(vararg msg: String) {
                // A failure finishes the callback, reports PAY_FAIL, and shows the first message
                // as a toast only when Hebe supplied one.
                postComplete()
                sendResult(ThirdPayResult.PAY_FAIL)
                if (msg.isNotEmpty()) {
                    ToastHelper.showToast(context, msg[0])
                }
            }

            override fun onCancel() {
                // A cancel reports PAY_CANCEL without touching mCallBack.
                sendResult(ThirdPayResult.PAY_CANCEL)
            }
        })
    }

    /**
     * 在主线程通知回调结束
     */
    private fun postComplete() {
        // Posting to the main looper makes onFinish run on the main thread whatever thread onFail
        // is called on.
        Handler(Looper.getMainLooper()).post {
            mCallBack?.onFinish()
        }
    }

    override fun <T : Any?> isValid(payParam: T): Boolean {
        return true
    }

    override fun getOrder(): Int {
        return 0
    }

    override fun getType(): Int {
        return 308
    }
}
