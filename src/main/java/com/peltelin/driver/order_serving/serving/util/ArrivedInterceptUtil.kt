/*
 * Sends the arrive-at-pickup request for the cached current order and shows the intercept dialogs
 * that come back. applyArrivedAppoint validates the order, shows loading and sends the request,
 * and a successful intercept response goes to showPickupCommonDialog. That dialog's listener feeds
 * results to onPickupIntercept, which can advance the step and re-show the dialog, so multi-step
 * intercepts loop between these two methods.
 */
package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.business.api.ActivityHolder
import com.didi.sdk.business.api.ActivityLifecycleManager
import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/**
 *  到达拦截弹窗 dialog
 */
object ArrivedInterceptUtil {
    const val TAG = "ArrivedInterceptUtil -> "

    /**
     * 主动申请到达，返回拦截信息时弹窗
     */
    @JvmStatic
    fun applyArrivedAppoint() {
        val order = OrderCache.getInstance().getCurrentOrder()
        // A missing cached order or an empty order id stops here, before any loading is shown or
        // any request is sent.
        if (TextUtil.isEmpty(order?.mOrderId)) {
            Logger2.getLogger().log(TAG, "applyArrivedAppoint oid is null")
            return
        }
        if (!order.canApplyArrived()) {
            Logger2.getLogger().log(TAG, "applyArrivedAppoint order status = ${order.mStatus}")
            return
        }
        // Both callbacks hide this loading, so it is dismissed on success and on error.
        LoadingHelper.getInstance().showLoading()
        object : NetRequestCallback<ApplyArrivedResponse> {
            override fun onReceiveResponse(requestTag: String?, response: ApplyArrivedResponse?) {
                LoadingHelper.getInstance().hideLoading()
                // The dialog opens only when errno is 0 and intercept data is present; any other
                // result, including a null response, only toasts errmsg.
                if (response?.intercept != null && response.errno == 0) {
                    showPickupCommonDialog(response.intercept)
                } else {
                    ToastHelper.getInstance().showToast(response?.errmsg)
                }
            }

            override fun onReceiveError(requestTag: String?, response: BaseNetResponse?) {
                LoadingHelper.getInstance().hideLoading()
                Logger2.getLogger().log(TAG, "applyArrivedAppoint error = ${response?.errno}")
            }
        }.let { cb -> RequestHttpBiz().applyArrived(order.mOrderId, cb) }
    }

    @JvmStatic
    fun showPickupCommonDialog(pickupIntercept: InterceptModel?): Boolean {
        if (pickupIntercept == null) return false
        val order = OrderCache.getInstance().getCurrentOrder()
        // This check runs on every call, including re-entry from the code-19 step loop, and
        // returns false with no dialog once the order can no longer apply to arrive.
        if (order == null || !order.canApplyArrived()) {
            Logger2.getLogger().log(TAG, "showPickupCommonDialog order status = ${order?.mStatus}")
            return false
        }
        // If the lifecycle manager reports no top activity, the holder's current activity is used
        // instead.
        val activity = ActivityLifecycleManager.getInstance().getTopActivity()
            ?: ActivityHolder.getInstance().getCurrentActivity()
        LoadingHelper.getInstance().attachActivity(activity)
        val builder = InterceptParam.Builder()
        builder.setInterceptListener { first, code, message ->
            onPickupIntercept(pickupIntercept, first, code, message)
        }
        val params = builder.build(pickupIntercept)
        return OnlineStateBusinessService.getInstance().showInterceptDialog(params)
    }

    /**
     * The step is changed on the same InterceptModel, and the rebuilt dialog's listener captures
     * that same object, so each further code 19 moves it forward one more step.
     */
    private fun onPickupIntercept(pickupIntercept: InterceptModel, first: Int, code: Int, message: String?) {
        // 19：切换到下一步拦截内容并重新弹窗
        if (code == 19) {
            pickupIntercept.setCurrentStep(pickupIntercept.getNextStep())
            showPickupCommonDialog(pickupIntercept)
        }
    }
}
