/*
 * Asks the server whether the order oid can be taken and reports the answer through
 * checkResultBlock, with true only for a reply whose errno is zero.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 检查是否可抢单
 *
 * @param oid order id
 *
 */
class CheckStriveOrderBlock(val oid: String, val checkResultBlock: (Boolean) -> Unit) {

    /**
     * invoke only starts the request and does not wait; checkResultBlock runs later from the
     * callback, once on each path.
     */
    suspend operator fun invoke() {
        val callback = object : NetRequestCallback<BaseNetResponse> {
            override fun onReceiveResponse(s: String?, response: BaseNetResponse?) {
                // Loading is hidden on every outcome, although invoke itself never shows it.
                LoadingHelper.getInstance().hideLoading()

                if (response != null && response.errno == 0) {
                    checkResultBlock(true)
                } else {
                    // A missing response or non-zero errno counts as refusal: the server's message
                    // is toasted before false is passed.
                    ToastHelper.getInstance().showToast(response?.errmsg)
                    checkResultBlock(false)
                }
            }

            override fun onReceiveError(s: String?, response: BaseNetResponse?) {
                LoadingHelper.getInstance().hideLoading()
                ToastHelper.getInstance().showToast(response?.errmsg)
                checkResultBlock(false)
            }
        }

        SFCHomeBiz.checkStriveOrder(oid, callback)
    }
}
