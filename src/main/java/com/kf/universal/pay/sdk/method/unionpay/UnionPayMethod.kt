/*
 * Pays through UnionPay by starting UnionPayTransparentActivity with the order info. It first
 * registers a callback on that activity, which turns the UnionPay result string into completion or
 * an error on this method's callback.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.content.Context
import android.content.Intent
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * 银联支付
 */
class UnionPayMethod<T : PrepayInfo?>(context: Context) : PayMethod(context) {

    private val upCallback =
        object : IUPPayCallBack {
            override fun onResult(result: String?) {
                // "success" completes, "cancel" gives error code 1, and any other value, null
                // included, gives error code 5.
                when (result) {
                    "success" -> mCallBack?.onComplete()
                    "cancel" -> mCallBack?.onError(1, "")
                    else -> mCallBack?.onError(5, "")
                }
            }
        }

    override fun <T : Any?> isAvailable(payParam: T): Boolean {
        return true
    }

    override fun pay(payParam: PrepayInfo) {
        // The callback is registered before the activity is started.
        UnionPayTransparentActivity.setUpCallback(upCallback)
        val orderInfo: String? = payParam.unionPayParams?.orderInfo
        val intent = Intent(mContext, UnionPayTransparentActivity::class.java).run {
            putExtra("orderInfo", orderInfo)
        }
        mContext.startActivity(intent)
    }

    override fun <T : Any?> isValid(payParam: T): Boolean {
        return true
    }

    override fun getOrder(): Int {
        return 0
    }

    override fun getType(): Int {
        return 209
    }

}
