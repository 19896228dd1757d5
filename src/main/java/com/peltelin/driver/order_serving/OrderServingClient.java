/*
 * Exposes order-serving operations: static helpers hand order data to OrderCache,
 * ServingPreference, ServingUtil and the finish, end-charge and HTTP helpers, while instance
 * methods run the serving controller for the current order. When the class loads, a static
 * listener is registered so that leaving service clears the current order and the daemon flag. On
 * the instance side, resolveOrder settles which cached order is current, and reportOrderLocation
 * passes that order to location reporting. attachServingController then builds the controller, and
 * stopServing or clearOrderState undo that work.
 */
package com.peltelin.driver.order_serving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessCallbacks;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrder;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.carpool.servingcontroller.CarpoolServingController;
import com.peltelin.driver.order_serving.carpool.util.ServingInterceptUtil;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.ordercache.OrderNULLException;
import com.peltelin.driver.order_serving.serving.servingcontroller.IServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.NormalServingController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.util.EndChargeUtil;
import com.peltelin.driver.order_serving.serving.util.FinishOrderUtil;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtils;

/**
 * OrderServing的访问类。
 */
public class OrderServingClient {

    /**
     * Forwards driver service-state changes to handleServiceState; it only takes effect once the
     * static block below has registered it.
     */
    public static final BusinessCallbacks.StateChangeListener serviceStateListener = isInService -> handleServiceState(isInService);

    static {
        // Runs on class initialization, so the listener is added when the class is first used, not
        // when an instance is created.
        DriverInfoProvider.getInstance().addListener(serviceStateListener);
    }

    /**
     * Holds the single active controller; every replacement path destroys the old one first.
     */
    public IServingController servingController;

    public static void finishOrder(FragmentActivity activity, NOrderInfo order, IOrderServingCallbacks.ITripEndCallback iCallBack, Bundle data, String strategyType, String buttonToken, int selectType) {
        new FinishOrderUtil(activity, order, iCallBack, data, strategyType, buttonToken, selectType).start();
    }

    public static boolean isServingActive() {
        return ServingUtil.isServing();
    }

    public static void queryOrderDetail(String oid, String travelId, NetRequestCallback<OrderDetailResponse> callback) {
        new RequestHttpBiz().requestOrderDetail(oid, travelId, callback);
    }

    public static void bindActivity(Activity activity) {
        ServingUtil.bindActivity(activity);
    }

    public static void clearCurrentOrder() {
        OrderCache.getInstance().setCurrentOrder(null);
    }

    public static void resetServing() {
        ServingUtil.reset();
    }

    public static NOrderInfo getCurrentServingOrder() throws Exception {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Throws rather than returning null, unlike getCurrentOrderId, so callers must handle an
        // empty cache as an exception.
        if (order == null) throw new OrderNULLException("getCurrentServingOrder can not be null");
        return order;
    }

    public static void endCharge(FragmentActivity fragmentActivity, NOrderInfo nOrderInfo, IOrderServingCallbacks.IChargeEndCallback iCallBack) {
        // A null activity or order returns without calling iCallBack, so callers get no end-charge
        // result in that case.
        if (fragmentActivity == null) return;
        if (nOrderInfo == null) return;
        new EndChargeUtil(fragmentActivity, iCallBack).endCharge(nOrderInfo.mOrderId);
    }


    public static void saveSerialOid(String oid, String serialOid) {
        OrderCache.getInstance().setSerialOid(oid, serialOid);
    }

    public static void removeOrder(String oid, boolean isFinishedDel) {
        OrderCache.getInstance().removeOrder(oid, isFinishedDel);
    }

    public static NOrderInfo getOrderById(String oid) {
        return OrderCache.getInstance().getOrder(oid);
    }


    public static String getStoredOrderId() {
        return ServingPreference.getInstance().getChargingOid();
    }


    public static void updateOrderStatus(String oid, int status) {
        OrderCache.getInstance().setOrderStatus(oid, status);
    }


    public static void setDaemonService(boolean isStart) {
        // The key "daemon_service" is shared with isDaemonService, which reads false when nothing
        // has been stored.
        ServingPreference.getInstance().putBoolean("daemon_service", isStart);
    }

    public static boolean isDaemonService() {
        return ServingPreference.getInstance().getBoolean("daemon_service", false);
    }

    public static String getCurrentOrderId() {
        CommonNOrderInfo info = OrderCache.getInstance().getCurrentOrder();
        if (info != null) {
            return info.mOrderId;
        }
        // No current order yields null instead of the exception thrown by getCurrentServingOrder.
        return null;
    }

    public static void handleServiceState(boolean isInService) {
        // Only leaving service clears state; entering service changes nothing.
        if (!isInService) {
            clearCurrentOrder();
            setDaemonService(false);
        }
    }

    public void prepareServing() {

    }

    /**
     * 上报当前订单位置信息
     */
    public void reportOrderLocation(Intent intent) throws Exception {
        // resolveOrder may replace the cached current order as a side effect before the null check
        // runs.
        NOrderInfo order = resolveOrder(intent);
        if (order == null) throw new Exception("orde can not be null");

        LocationReportBusinessService.getInstance().updateFilterOrder(FilterOrder.fromOrderInfo(order));
        // The filter order is set before the business status; clearOrderState later sets STATUS_ON
        // and clears the filter order.
        LocationReportBusinessService.getInstance().setBizStatus(1);
    }

    public void attachServingController(Intent intent, FragmentActivity fragmentActivity) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // With no current order, no controller is built and any existing controller is left
        // running.
        if (order == null) {
            return;
        }

        Logger2.getInstance().debug("OrderServingActivity onAttachedToWindow");
        // The old controller is destroyed before a new one is assigned, so two controllers never
        // run at once.
        if (servingController != null) {
            servingController.destroy();
            servingController = null;
        }

        if (order.isCarpool()) {
            servingController = new CarpoolServingController(fragmentActivity);
        } else {
            servingController = new NormalServingController(fragmentActivity);
        }
        servingController.start(intent);
        // Interception runs only after the new controller has started with the same intent.
        ServingInterceptUtil.Companion.handleIntercept(fragmentActivity, order.generalInterceptData);

    }

    public final NOrderInfo resolveOrder(Intent intent) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        String oid = null;
        if (intent != null) {
            oid = intent.getStringExtra("params_oid");
        }
        // Fall back to the cached order matching the oid passed in the intent
        if (order == null || (!StringUtils.isEmpty(oid) && !oid.equals(order.mOrderId))) {
            // Example: the current order is "A" and the intent carries "B", so order "B" is looked
            // up and made current. If the intent oid is empty and "A" exists, "A" is kept. If the
            // lookup returns null, the current order is overwritten with null.
            order = OrderCache.getInstance().getOrder(oid);
            OrderCache.getInstance().setCurrentOrder(order);
        }
        return order;
    }


    public void pauseServing() {
    }


    /**
     * 停止所有服务中的操作。
     */
    public void stopServing() {
        if (servingController != null) {
            servingController.destroy();
            servingController = null;
        }
    }

    public IState getServingState() {
        if (servingController != null) {
            // Returns null whenever no controller is attached, including after stopServing.
            return servingController.getCurrentState();
        }
        return null;
    }

    public void releaseServing() {

    }

    public void clearOrderState() {
        // Undoes reportOrderLocation: it drops the current order, sets the status to STATUS_ON,
        // then clears the filter order.
        OrderCache.getInstance().setCurrentOrder(null);
        LocationReportBusinessService.getInstance().setBizStatus(LocationReportBusinessServiceProvider.BizStatus.STATUS_ON);

        LocationReportBusinessService.getInstance().updateFilterOrder(null);
    }
}
