/*
 * Finishes an order. start shows the loading dialog and sends the finish request with the
 * strategy, button token and select type given at construction. On success it removes the order
 * from the cache, ends travel audio recording when the travel has no serving order left,
 * broadcasts the finish inside the app and calls the success callback. Any failure, a rejected
 * reply included, dismisses the dialog, shows the server message and calls the failure callback.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.ToastUtil;

/**
 * Closes an order with the driver's choice; on success the order leaves the cache and the app
 * hears "action_order_finish_success".
 */
public class FinishOrderUtil {

    /**
     * All inputs are fixed at construction, so each call to start repeats the same finish attempt.
     */
    public final FragmentActivity activity;
    public final NOrderInfo order;
    public final IOrderServingCallbacks.ITripEndCallback callback;
    /**
     * Handed to onTripEndSuccess unchanged; it is never sent to the server.
     */
    public final Bundle data;
    public final String strategyType;
    public final String buttonToken;
    public final int selectType;

    public FinishOrderUtil(FragmentActivity activity, NOrderInfo order, IOrderServingCallbacks.ITripEndCallback callback,
                           Bundle data, String strategyType, String buttonToken, int selectType) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
        this.data = data;
        this.strategyType = strategyType;
        this.buttonToken = buttonToken;
        this.selectType = selectType;
    }

    public void start() {
        // A null order returns before the dialog is shown, so no callback runs.
        if (order == null) {
            return;
        }
        final String oid = order.mOrderId;
        ServingUtil.showServingDialog(activity);
        new RequestHttpBiz().requestFinishOrder(oid, strategyType, buttonToken, selectType, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                if (response == null || response.errno != 0) {
                    onReceiveError(requestId, response);
                    return;
                }
                ServingUtil.dismissDialog();
                // Removal comes first so that hasServingOrder below no longer counts the order
                // that was just finished.
                OrderCache.getInstance().removeOrder(oid, true);
                if (!OrderCache.getInstance().hasServingOrder(order.getTravelId())) { // a carpool's travel ends with its last order
                    AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
                }
                Intent intent = new Intent("action_order_finish_success");
                intent.putExtra("params_oid", oid);
                // Sent through LocalBroadcastManager on the application context, so only receivers
                // inside this app process hear it.
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
                if (callback != null) {
                    // The callback runs after the cache update and the broadcast, so it sees the
                    // order already gone.
                    callback.onTripEndSuccess(data);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                ServingUtil.dismissDialog();
                if (errorResponse != null && errorResponse.errmsg != null && !errorResponse.errmsg.isEmpty()) {
                    ToastUtil.show(errorResponse.errmsg);
                }
                if (callback != null) {
                    callback.onTripEndFailure(errorResponse);
                }
            }
        });
    }
}
