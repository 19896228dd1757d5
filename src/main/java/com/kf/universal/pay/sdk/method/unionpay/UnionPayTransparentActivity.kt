/*
 * Runs one payment in onCreate and finishes at once, passing the returned result to a callback
 * that is stored statically.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.app.Activity
import android.os.Bundle
import com.unionpay.UPPayAssistEx

/**
 * A see-through screen that pays the "orderInfo" of its intent through the bank-card SDK, hands the
 * result to the callback set before it started, and closes.
 */
class UnionPayTransparentActivity : Activity() {

    companion object {
        private var upCallback: IUPPayCallBack? = null

        @JvmStatic
        fun setUpCallback(callback: IUPPayCallBack?) {
            upCallback = callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing orderInfo extra passes null to startPay.
        val result = UPPayAssistEx.startPay(this, intent.getStringExtra("orderInfo"))
        upCallback?.onResult(result)
        // Cleared after one use, so setUpCallback must be called again before each start.
        upCallback = null
        finish()
    }
}
