/*
 * Fetches the route plan list for one travel id, with a loading dialog up while it waits and a
 * TimeOutUtil racing the network callback. A valid reply is stored in the companion's shared list
 * and passed to the listener. An error, or a reply that fails validateResponse, opens a dialog
 * whose retry button runs the same request again. Replies that arrive after the timer has fired
 * are dropped, apart from closing the dialog.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized

class RoutePlanUtil {

    /**
     * Set by startRoutePlan and read again by every retry, so a retry always asks for the same
     * travel id.
     */
    private var mTravelId: String? = null
    /**
     * 获取路线的监听
     */
    private var mRoutePlanListener: RoutePlanListener? = null

    companion object {
        const val TAG = "RoutePlanUtil =>"
        /**
         * Shared by all instances through the companion. It starts empty, and in this class it is
         * overwritten only by a reply that passed validation.
         */
        private var mRouteList: MutableList<NRoutePlanData>? = mutableListOf()

        @JvmStatic
        @Synchronized
        fun getRouteList(): MutableList<NRoutePlanData>? {
            return mRouteList
        }

        @JvmStatic
        fun setRouteList(routeList: MutableList<NRoutePlanData>?) {
            mRouteList = routeList
        }
    }

    /**
     * The fields are set before the request because the callback and the retry dialog read them
     * later.
     */
    fun startRoutePlan(context: Activity, travelId: String?, routePlanListener: RoutePlanListener?) {
        mTravelId = travelId
        mRoutePlanListener = routePlanListener
        requestRouteList(context)
    }

    private fun requestRouteList(context: Activity) {
        // A new timer is made for each attempt, so a retry does not inherit an earlier attempt's
        // timed-out flag.
        val timeOutUtil = TimeOutUtil()
        // A null, empty or whitespace-only id returns before the loading dialog opens, so no
        // dialog is left showing and the listener is never called.
        if (TextUtil.isEmptyAfterTrim(mTravelId)) {
            Logger2.getInstance().w(TAG, "travelId == null")
            return
        }
        DialogServiceManager.getInstance().showLoading(context, null, false, 0L, null)
        val routePlanResponse = object : NetRequestCallback<QueryRoutePlanningResponse?> {
            override fun onReceiveResponse(requestId: String?, response: QueryRoutePlanningResponse?) {
                // The dialog is closed before the timeout check, so a late reply still removes the
                // loading indicator.
                DialogServiceManager.getInstance().dismissDialog()
                // The timer already handled this request
                if (timeOutUtil.isTimeOut) {
                    return
                }
                timeOutUtil.stopTimer()
                // On a failed check the shared list and the listener are left as they were.
                if (!validateResponse(response)) {
                    showRetryDialog(context)
                    return
                }
                val routeList = response?.data?.list
                setRouteList(routeList)
                mRoutePlanListener?.onRouteListReceived(routeList)
                Logger2.getInstance().w(TAG, "routePlan size = " + routeList?.size)
            }

            override fun onReceiveError(requestId: String?, response: BaseNetResponse?) {
                DialogServiceManager.getInstance().dismissDialog()
                Logger2.getInstance().w(TAG, "RoutePlanUtil onReceiveError： errno = " + response?.errno + "， errmsg = " + response?.errmsg)
                // The error is logged even when the timer has already handled this request.
                if (timeOutUtil.isTimeOut) {
                    return
                }
                timeOutUtil.stopTimer()
                showRetryDialog(context)
            }
        }
        // The timer starts before the request is sent and holds the same callback object.
        timeOutUtil.start(routePlanResponse)
        // mTravelId is not blank here, because blank ids returned above.
        RequestHttpBiz().queryRoutePlanning(mTravelId!!, routePlanResponse)
    }

    private fun showRetryDialog(context: Activity) {
        DialogServiceManager.getService().showDialog(context, DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.hh_travel_route_plan_fail_dialog_title))
                .setMessage(context.getString(R.string.hh_travel_route_plan_fail_dialog_content))
                .setCancelableOnTouchOutside(false)
                .setPositive(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonText(context.getString(R.string.retry))
                        .setEnable(true)
                        .setBtnId(1)
                        .build())
                .build(), DialogServiceProvider.OnDialogClickListener { buttonId, _, _ ->
            if (buttonId == 1) {
                // Id 1 matches setBtnId on the positive button. This reruns the request with the
                // same context and travel id.
                requestRouteList(context)
            }
        })
    }

    /**
     * The checks run in order, and the first failure returns false. For example, an empty list
     * fails before errno is read. Only the first entry's oid is looked up in OrderCache.
     */
    private fun validateResponse(response: QueryRoutePlanningResponse?): Boolean {
        val routeList = response?.data?.list
        if (routeList == null || routeList.isEmpty()) {
            Logger2.getInstance().w(TAG, "onReceiveResponse：routeList is null")
            return false
        }
        if (response!!.errno != 0) {
            Logger2.getInstance().w(TAG, "onReceiveResponse：errno = " + response.errno + "， errmsg = " + response.errmsg)
            return false
        }
        if (OrderCache.getInstance().getOrder(routeList.first().oid) == null) {
            Logger2.getInstance().w(TAG, "onReceiveResponse：routeList not same oid")
            return false
        }
        return true
    }

    /**
     * Receives the same list object that was just stored through setRouteList.
     */
    interface RoutePlanListener {
        fun onRouteListReceived(routeList: MutableList<NRoutePlanData>?)
    }
}
