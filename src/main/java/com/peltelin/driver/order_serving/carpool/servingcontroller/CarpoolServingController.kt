/*
 * Runs a carpool serving session where several orders share one travel, and the current order in
 * OrderCache decides which state screen is shown. Broadcasts reaching mReceiver forward a bottom
 * click to the current state, start an HTTP order-state query, or ask RoutePlanUtil for a new
 * route plan. When a plan arrives, its first entry picks the order to serve; if that is already
 * current, the cached status of the current order decides the state instead. Shared state is the
 * OrderCache singleton plus stateManager and statusHelper inherited from BaseServingController.
 */
package com.peltelin.driver.order_serving.carpool.servingcontroller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.order_serving.OrderServingClient
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.statecontroller.SeatWaitPassengerState
import com.peltelin.driver.order_serving.carpool.util.RoutePlanUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController
import com.peltelin.driver.order_serving.serving.statecontroller.IState
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState
import com.peltelin.driver.order_serving.serving.util.ServingUtil
import com.peltelin.driver.util.TextUtil

/**
 * Relies on BaseServingController for stateManager, statusHelper, mContext, finishServing and
 * getStateCallback.
 */
class CarpoolServingController(context: FragmentActivity) : BaseServingController(context) {

    /**
     * One instance serves every order-state query this controller sends.
     */
    private val mRequestHttpBiz = RequestHttpBiz()

    /**
     * Ignores intents when there is no current order or no action, and ends serving once the cache
     * holds no order for the current travel; an empty travelId counts as still having orders.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val order: NOrderInfo?
            val orderId: String

            order = OrderCache.getInstance().getCurrentOrder()
            if (order == null || TextUtil.isEmpty(intent.action)) {
                return
            }

            if (!hasOrdersForTravel(order.travelId)) {
                finishServing()
                return
            }

            // A missing extra becomes an empty id, so the cancel and error branches return without
            // doing anything.
            orderId = intent.getStringExtra("params_oid") ?: ""

            Logger.getInstance().info("CarpoolServingController mReceiver state = " + intent.action
                    + "， status = " + order.mStatus)

            when (intent.action) {

                "action_order_bottom_click" -> {
                    val state: IState? = stateManager.getCurrentState()
                    state?.handleBottomClick(null)
                }
                "action.query.orderstate" -> queryOrderState(order)
                "action_order_canceled_by_driver",
                "action_order_cancel_by_passenger",
                "action_order_status_error" -> {
                    if (TextUtil.isEmpty(orderId)) {
                        return
                    }
                    // Uses a substring match, so an extra whose text holds the current id still
                    // counts. Any other id only refreshes the passenger cards, and the route plan
                    // stays as it is.
                    if (!orderId.contains(order.mOrderId)) {
                        BroadcastUtil.sendBroadcast("action_refresh_passenger_card_view")
                        return
                    }
                    // A cancel or error on the current order re-plans the route, and the new plan
                    // may move serving to another order of the same travel.
                    requestRoutePlan()
                }
                "action_order_finish_success",
                "action_route_plan_query",
                "action_order_change_route" -> {
                    requestRoutePlan()
                }
                else -> {

                }
            }

        }
    }

    /**
     * Calls super first; if there is no current order it returns early, so the receiver is never
     * registered.
     */
    override fun startServing(arguments: Intent?) {
        super.startServing(arguments)
        Logger.getInstance().info("CarpoolServingController startServing")

        val orderInfo = OrderCache.getInstance().getCurrentOrder() ?: return

        requestRoutePlan()

        // The order state is only announced while the cache holds at least one order for the
        // travel.
        if (OrderCache.getInstance().getOrderCountByTravelId(orderInfo.travelId) > 0) {
            ServingUtil.notifyOrderState(orderInfo)
        }

        // While any order of the travel has a status below 4, location updates are set to 1000 ms
        // and statusHelper is started.
        if (hasUnfinishedOrders()) {
            LocationProvider.getInstance().setUpdateInterval(1000L)
            statusHelper.start()
        }

        registerReceiver()
    }

    override fun exitServing() {
        super.exitServing()
        Logger.getInstance().info("CarpoolServingController exitServing")
    }

    /**
     * Maps status codes to states: 1 picks up, 2 waits for the passenger, and 4 sends the
     * passenger. With no current order, serving ends and no state is registered.
     */
    override fun registerStates() {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            finishServing()
            return
        }

        stateManager.registerState(1, GetPassengerState::class.java)
        stateManager.registerState(2, SeatWaitPassengerState::class.java)
        stateManager.registerState(4, SendPassengerState::class.java)
    }

    override fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("action_order_bottom_click")
        filter.addAction("action_order_canceled_by_driver")
        filter.addAction("action_order_cancel_by_passenger")
        filter.addAction("action_order_finish_success")
        filter.addAction("action_order_status_error")
        filter.addAction("action.query.orderstate")
        filter.addAction("action_route_plan_query")
        filter.addAction("action_order_change_route")
        BroadcastUtil.registerReceiver(mReceiver, filter)
    }

    override fun unregisterReceiver() {
        BroadcastUtil.unregisterReceiver(mReceiver)
    }

    /**
     * Keeps the state that was current before super.goNextState runs. Leaving status 1 or 2 then
     * lets the route plan pick the next order.
     */
    override fun goNextState(objects: Any?) {
        Logger.getInstance().info("CarpoolServingController will goNextState")

        val state: IState = stateManager.getCurrentState() ?: return

        super.goNextState(objects)

        when (state.getStatus()) {
            1,
            2 -> chooseOrderByRoutePlan()
            else -> {

            }
        }
    }

    /**
     * The listener ignores the list it is handed, because chooseOrderByRoutePlan reads the stored
     * list from RoutePlanUtil.getRouteList(). Without a travelId no request is made.
     */
    private fun requestRoutePlan() {
        val orderInfo = OrderCache.getInstance().getCurrentOrder() ?: return
        if (TextUtil.isEmpty(orderInfo.travelId)) {
            return
        }

        val routePlanUtil = RoutePlanUtil()
        routePlanUtil.startRoutePlan(mContext, orderInfo.travelId,
            object : RoutePlanUtil.RoutePlanListener {
                override fun onRouteListReceived(routeList: MutableList<NRoutePlanData>?) {
                    chooseOrderByRoutePlan()
                }
            })
    }

    /**
     * Example: the current order is A and the route list is [B, A] with B cached, so serving
     * switches to B. With [A, B], the route is unchanged and the local status of A decides. An
     * empty list, or a first oid missing from the cache, requests a new plan instead.
     */
    private fun chooseOrderByRoutePlan() {
        Logger.getInstance().info("CarpoolServingController choseOrderByRoutePlan")

        val presentOrder = OrderCache.getInstance().getCurrentOrder() ?: return

        val routePlans = RoutePlanUtil.getRouteList()
        if (routePlans == null || routePlans.isEmpty()) {
            Logger.getInstance().info("CarpoolServingController RoutePlan list empty")
            requestRoutePlan()
            return
        }

        val targetOrder = OrderCache.getInstance().getOrder(routePlans[0].oid)
        if (targetOrder == null) {
            Logger.getInstance().info("CarpoolServingController local orderList not same oid")
            requestRoutePlan()
            return
        }

        // A null mOrderId never matches, so control falls through to changeToOtherOrder.
        if (presentOrder.mOrderId != null && presentOrder.mOrderId == routePlans[0].oid) {
            Logger.getInstance().info("CarpoolServingController RoutePlan no change")
            chooseOrderByLocalOrderStatus()
            return
        }

        changeToOtherOrder(targetOrder)
    }

    private fun chooseOrderByLocalOrderStatus() {
        Logger.getInstance().info("CarpoolServingController choseOrderByLocalOrderStatus")

        val curOrder = OrderCache.getInstance().getCurrentOrder() ?: return
        val targetOrder = OrderCache.getInstance().getOrder(curOrder.mOrderId)

        // If the current order left the choosable statuses (1, 2, 4) or vanished from the cache,
        // serving moves to the first choosable order of the same travel, or finishes when none remain.
        if (targetOrder == null || !isChoosableStatus(targetOrder.mStatus)) {
            val orderList = OrderCache.getInstance()
                    .getOrdersByTravelId(curOrder.travelId)
            val nextOrder = orderList?.firstOrNull { isChoosableStatus(it.mStatus) }
            if (nextOrder != null) {
                changeToOtherOrder(nextOrder)
            } else {
                finishServing()
            }
            return
        }

        // 相同订单状态，继续执行
        val status: Int = targetOrder.orderStatus
        val currentState = stateManager.getCurrentState()
        if (currentState == null) {
            goToState(status)
            return
        } else if (status != currentState.getStatus()) {
            goToState(status)
        }

        Logger.getInstance()
            .info("CarpoolServingController  choseOrderContinue:$status")
    }

    /**
     * Does nothing when the target id equals the current one; TextUtils.equals also treats two
     * null ids as equal. The target is made current before the state changes.
     */
    fun changeToOtherOrder(targetOrder: NOrderInfo) {
        Logger.getInstance().info("CarpoolServingController changeToOtherOrder targetOid = " + targetOrder.mOrderId
            + "，targetOrderStatus = " + targetOrder.mStatus)

        val oldOrder = OrderCache.getInstance().getCurrentOrder()
        if (TextUtils.equals(targetOrder.mOrderId,
                oldOrder?.mOrderId)) {
            return
        }

        OrderCache.getInstance().setCurrentOrder(targetOrder)
        goToState(targetOrder.orderStatus)
    }

    /**
     * On entering status 4 with no order of the travel below status 4, statusHelper is refreshed.
     */
    private fun goToState(status: Int) {
        Logger.getInstance().info("CarpoolServingController realGoNextState")
        stateManager.changeState(status, null, getStateCallback())
        if (status == 4 && !hasUnfinishedOrders()) {
            statusHelper.refresh()
        }
    }

    /**
     * These three statuses are the ones that have states registered in registerStates.
     */
    private fun isChoosableStatus(status: Int): Boolean {
        return 1 == status || 2 == status || 4 == status
    }

    /**
     * Sends every order id of the travel in one request. It needs both a non-empty order id and a
     * non-empty travelId.
     */
    private fun queryOrderState(currentOrder: NOrderInfo?) {
        if (currentOrder == null || TextUtil.isEmpty(currentOrder.mOrderId)
            || TextUtil.isEmpty(currentOrder.travelId)) {
            return
        }
        val orderIds = OrderCache.getInstance()
            .getOrderIdsByTravelId(currentOrder.travelId)
        mRequestHttpBiz.request(orderIds, object : NetRequestCallbackAdapter<NOrderStateResponse?>() {
            override fun onReceiveResponse(data1: String?, data: NOrderStateResponse?) {
                handleOrderStateResponse(data)
            }
        })
    }

    /**
     * Only a response with errno 0 and a non-empty order list is checked.
     */
    private fun handleOrderStateResponse(responseOrderState: NOrderStateResponse?) {
        if (responseOrderState != null && responseOrderState.errno == 0
            && responseOrderState.mData != null && TextUtil
                .isNotEmpty(responseOrderState.mData.orders)
        ) {
            for (order in responseOrderState.mData.orders) {
                // Because && binds tighter than ||, an order is illegal when mIsLegal is 0, or
                // when mIsLegal is 1 and the status is above 4. Example: mIsLegal 1 with status 5
                // is handled as illegal; with status 4 it is kept.
                if (order.mIsLegal == 0 || order.mIsLegal == 1 && order.mOrderStatus > 4) {
                    handleCarpoolOrderStatusIllegal(order.oid)
                }
            }
        }
    }

    /**
     * Example: statuses [4, 2] give true and [4, 4] give false. No current order, or an empty
     * order id, also gives false.
     */
    fun hasUnfinishedOrders(): Boolean {
        val currentOrder = OrderCache.getInstance().getCurrentOrder()
        if (currentOrder != null && !TextUtils.isEmpty(currentOrder.mOrderId)) {
            val orderList = OrderCache.getInstance()
                .getOrdersByTravelId(currentOrder.travelId)
            for (order in orderList) {
                if (order.mStatus < 4) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * An empty travelId returns true so the receiver keeps working instead of ending serving.
     */
    private fun hasOrdersForTravel(travelId: String): Boolean {
        if (TextUtil.isEmpty(travelId)) {
            return true
        }

        return OrderCache.getInstance().getOrderCountByTravelId(travelId) > 0
    }

    /**
     * The status is logged even when the order is not cached. A cached order is marked
     * unavailable, and action_order_status_error is broadcast with its id. This controller's own
     * receiver then re-plans the route if that id is the current order's.
     */
    private fun handleCarpoolOrderStatusIllegal(orderId: String) {
        if (TextUtil.isEmpty(orderId)) {
            return
        }

        ServingOmegaUtil.logStatusIllegal(orderId)
        val orderInfo = OrderCache.getInstance().getOrder(orderId)
        if (orderInfo == null) {
            return
        }

        OrderCache.getInstance().setOrderAvailable(orderId, false)
        BroadcastUtil.sendBroadcast(
            "action_order_status_error"
        ) { it.putExtra("params_oid", orderId) }
    }

}
