/*
 * Completes a balance payment at once: pay does no work of its own and only invokes the completion
 * callback, and the availability and validity checks always return true.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * 使用余额支付去支付结果
 */
class BalanceMethod(context: Context) : PayMethod(context) {

    override fun <T : Any?> isAvailable(payParam: T): Boolean {
        return true
    }

    override fun pay(payParam: PrepayInfo?) {
        mCallBack?.onComplete()
    }

    override fun <T : Any?> isValid(payParam: T): Boolean {
        return true
    }

    override fun getOrder(): Int {
        return 0
    }

    override fun getType(): Int {
        return 126
    }
}
