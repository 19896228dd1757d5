/*
 * Reports arrival at the pick-up point. The button sends the request for the current order; an
 * accepted reply moves the cached order to the waiting status, broadcasts it and hands over to the
 * next state.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.ToastUtil;

/** Going to pick the passenger up; the bottom button reports the arrival at the pick-up point. */
public class GetPassengerState extends BaseState {

    @Override
    public int getStatus() {
        return NOrderInfo.STATUS_PICK_UP;
    }

    @Override
    public void handleBottomClick(Object data) {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        // Captured before the request, so the reply is checked against the order it was sent for
        // rather than whatever is current later.
        final String oid = order.mOrderId;
        notifyPreChanged();
        new RequestHttpBiz().requestArrived(oid, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                hideLoading();
                // A null reply or a non-zero errno is handled as an error, so both share the toast
                // path.
                if (response == null || response.errno != 0) {
                    onReceiveError(requestId, response);
                    return;
                }
                // Skips the update when the current order changed during the request or the cached
                // order is already past the waiting status.
                if (isInvalidStatusOrOrder(oid, currentOid(), NOrderInfo.STATUS_WAIT_PASSENGER)) {
                    return;
                }
                // The cache is updated before the broadcast so listeners read the new status, and
                // switchState comes last.
                OrderCache.getInstance().setOrderStatus(oid, NOrderInfo.STATUS_WAIT_PASSENGER);
                ServingUtil.broadcastOrderInfo(OrderCache.getInstance().getOrder(oid));
                switchState(null, TAG);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                hideLoading();
                if (errorResponse != null && errorResponse.errmsg != null && !errorResponse.errmsg.isEmpty()) {
                    ToastUtil.show(errorResponse.errmsg);
                }
            }
        });
    }
}
