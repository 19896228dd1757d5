/*
 * Models order status 2, in which a begin-charge request is sent for the cached current order when
 * the state resumes or when the bottom control is clicked. Entering registers a local broadcast
 * receiver and a verify callback tied to the order current at that moment; exiting removes both.
 * An interrupt-result broadcast runs the callback, which sends beginCharge again only when the
 * broadcast's order id matches. Every response passes through processChargeResponse, which either
 * opens an intercept page, switches state after success, or shows an error toast.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppNavigator;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.NavigationParams;
import com.didi.sdk.foundation.hybrid.module.BusinessModule;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.biz.TravelBaseResponseListener;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.BaseState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.DriverEventTracker;
import com.peltelin.driver.util.TextUtil;
import com.peltelin.driver.util.ToastUtil;

public abstract class BaseWaitPassengerState extends BaseState {
    /**
     * Guards both directions: a second enter does not register twice, and exit without a
     * successful enter does not unregister.
     */
    public boolean receiverRegistered;
    /**
     * Non-null only while the receiver is registered, so a broadcast handled after exit does
     * nothing.
     */
    public BusinessModule.VerifyCallback chargeCallback;
    public BroadcastReceiver interruptReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_common_interrupt_result_callback1":
                    if (chargeCallback != null) {
                        // Missing extras arrive as scene 0 and null strings.
                        chargeCallback.onVerifyResult(intent.getIntExtra("params_scene", 0),
                                intent.getStringExtra("params_oid"),
                                intent.getStringExtra("params_msg"));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    public void enter(Bundle data) {
        CommonNOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        // With no current order, enter returns before super.enter and registration, so the later
        // exit finds receiverRegistered false and skips unregistering.
        if (currentOrder == null) {
            return;
        }

        super.enter(data);

        registerInterruptReceiver();
    }

    @Override
    public void init(IStateController controller) {
        super.init(controller);
    }

    @Override
    public void onResume(Bundle data) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }

        /**
         * 恢复时发起一次beginCharge操作
         */
        startCharge();
    }

    /**
     * The "passenger aboard" slide: as on resume, beginCharge is sent when there is a current order.
     */
    @Override
    public void handleBottomClick(Object data) {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        startCharge();
    }

    @Override
    public void exit() {
        super.exit();
        Logger2.getInstance().debug(TAG, "WaitPassengerState === exit()");

        unregisterInterruptReceiver();
    }

    public void startCharge() {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // The order id is required because it becomes the request id checked when the response
        // arrives.
        if (order == null || TextUtil.isEmpty(order.mOrderId)) {
            Logger2.getInstance().info("Error , try to send beginCharge mOrder = null ");
            return;
        }

        Logger2.getInstance().info("click startoff, try to send beginCharge");
        // Listeners hear of the coming change through notifyPreChanged and a local broadcast
        // before the request is sent, not after it answers.
        notifyPreChanged();

        Intent i = new Intent("action_order_status_pre_changed");
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcast(i);

        RequestHttpBiz requestHttpBiz = new RequestHttpBiz();
        // Binding the id now lets the callbacks compare it with whatever order is current when the
        // answer comes back.
        requestHttpBiz.requestBeginCharge(order, createChargeListener(order.mOrderId));
    }

    public NetRequestCallback<NOrderBeginChargeResponse> createChargeListener(final String requestOid) {
        return new TravelBaseResponseListener<NOrderBeginChargeResponse>() {
            @Override
            public void onReceiveResponse(String rawResponse, NOrderBeginChargeResponse orderBeginChargeResponse) {
                processChargeResponse(orderBeginChargeResponse, requestOid);
                // A null parsed response is tracked as errno -10000.
                int errno = orderBeginChargeResponse != null ? orderBeginChargeResponse.errno : -10000;
                DriverEventTracker.trackServingRequestResponse("dBeginCharge", requestOid, errno);

            }

            @Override
            public void onReceiveError(String rawResponse, BaseNetResponse errorResponse) {
                handleResponseError(errorResponse);
                int errno = errorResponse != null ? errorResponse.errno : -10000;
                DriverEventTracker.trackServingRequestResponse("dBeginCharge", requestOid, errno);
            }
        };
    }

    public final void initChargeCallback() {
        final NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        chargeCallback = new BusinessModule.VerifyCallback() {
            private String currentOrderId = null;

            {
                // The id is fixed when the callback is built at registration, so later order
                // changes do not affect the comparison.
                currentOrderId = currentOrder != null ? currentOrder.mOrderId : null;
            }

            @Override
            public void onVerifyResult(int scene, String oid, String msg) {
                // The success broadcast is sent for every verify result, before and regardless of
                // the id check.
                BusinessModule.sendRunSuccessBroadcast(true, null);
                if (TextUtil.isEqual(currentOrderId, oid)) {
                    startCharge();
                }
            }
        };
    }

    /**
     * Cases: errno 0 with intercept_url opens that page and stays in this state; errno 0 without
     * it records success, broadcasts and switches state; errno 13059 goes to the order-status
     * handler; any other errno toasts errmsg only when it is non-empty; a null response shows the
     * default error. Loading is hidden on every path except errno 0 with no current order.
     */
    public final void processChargeResponse(final NOrderBeginChargeResponse response, final String requestOid) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        String currentOid = currentOrder != null ? currentOrder.mOrderId : null;
        if (response != null) {
            if (response.errno == 0) {
                if (currentOrder == null) {
                    return;
                }
                if (response.data != null && !TextUtil.isEmpty(response.data.intercept_url)) {
                    openInterceptUrl(controller.getContext(), response.data.intercept_url, currentOid);
                    hideLoading();
                    return;
                }
                onChargeSuccess(response, requestOid);
                /*
                 * 状态变更（等待乘客->计费中）需要通知广播
                 */
                ServingUtil.broadcastOrderInfo(OrderCache.getInstance().getCurrentOrder());
                // The order info is broadcast first, so receivers see it before the state changes.
                switchState(null, "BaseWaitPassengerState");
            } else if (response.errno == 13059) {
                // 订单状态不合法
                ServingUtil.handleOrderStatusError(controller.getContext(), response, requestOid);
            } else if (!TextUtil.isEmpty(response.errmsg)) {
                // A non-zero errno with an empty errmsg shows no toast and only hides loading
                // below.
                handleChargeFailure(response.errmsg);
            }
        } else {
            showChargeError(null);
        }
        hideLoading();
    }

    public void onChargeSuccess(NOrderBeginChargeResponse response, String requestOrderId) {
        // verifyRequestOrder only logs a mismatch; billing and the record update below still run.
        verifyRequestOrder(requestOrderId);
        AudioRecordServingCacheManager.INSTANCE.startBilling();
        if (response != null && response.data != null && response.data.recordInfo != null) {
            // Record info is stored under the request's order id, not a freshly read current id.
            OrderCache.getInstance().updateRecordInfo(requestOrderId, response.data.recordInfo);
        }
    }

    /**
     * A null response and an empty errmsg both reach handleChargeFailure(null), which ends in the
     * default error text.
     */
    public final void handleResponseError(BaseNetResponse errorResponse) {
        // Errors without a message show the default start-charge error.
        if (errorResponse == null) {
            handleChargeFailure(null);
            return;
        }
        if (!TextUtil.isEmpty(errorResponse.errmsg)) {
            handleChargeFailure(errorResponse.errmsg);
            return;
        }
        handleChargeFailure(null);
    }

    public void handleChargeFailure(final String errMsg) {
        hideLoading();
        showChargeError(errMsg);
    }

    public void verifyRequestOrder(String requestOrderId) {
        CommonNOrderInfo o = OrderCache.getInstance().getCurrentOrder();
        if (o == null) {
            return;
        }
        if (isInvalidStatusOrOrder(requestOrderId, o.mOrderId, 4)) {
            Logger2.getInstance().warn(TAG, "handleChargeResponse isInvalidStatusOrOrder：requestOid = " + requestOrderId + "，currentOid = " + o.mOrderId);
            return;
        }
    }

    /**
     * Null or empty text falls back to the start-charge error string resource.
     */
    public void showChargeError(String errMsg) {
        String errTips = errMsg;
        if (TextUtil.isEmpty(errTips)) {
            Context context = HHDriverApplication.getInstance() == null ? null : HHDriverApplication.getInstance();
            errTips = TextUtil.getString(context, R.string.hh_main_driver_sdk_start_charge_error);
        }
        ToastUtil.showInfo(errTips);
    }

    public void openInterceptUrl(Context context, String interceptUrl, String orderId) {
        AppNavigator appNavigator = AppNavigator.getInstance();
        // The order id is passed as a query, for example "oid=123" for order 123.
        appNavigator.navigate(context,interceptUrl, new NavigationParams.Params.Builder().setQuery("oid=" + orderId).setMode(1).setFlag(true).build());
        ServingOmegaUtil.logBeginChargeClick(orderId);
    }

    public final void registerInterruptReceiver() {
        if (!receiverRegistered) {
            // The callback is rebuilt on each registration, so it captures the order that is
            // current at this enter.
            initChargeCallback();
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_common_interrupt_result_callback1");
            LocalBroadcastManager.getInstance(controller.getContext()).registerReceiver(interruptReceiver, filter);
        }
    }

    public final void unregisterInterruptReceiver() {
        if (receiverRegistered) {
            // The callback is cleared together with the flag, so a broadcast still being handled
            // finds it null and does nothing.
            chargeCallback = null;
            receiverRegistered = false;
            LocalBroadcastManager.getInstance(controller.getContext()).unregisterReceiver(interruptReceiver);
        }
    }


}
