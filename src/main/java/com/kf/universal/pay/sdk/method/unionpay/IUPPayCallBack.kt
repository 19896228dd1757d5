/*
 * A single callback that receives the channel's result text, which may be null.
 */
package com.kf.universal.pay.sdk.method.unionpay

/** The bank-card channel's result: "success", "fail" or "cancel". */
interface IUPPayCallBack {
    fun onResult(result: String?)
}
