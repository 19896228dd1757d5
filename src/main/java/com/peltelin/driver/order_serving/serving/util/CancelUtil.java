/*
 * Sends a cancel request. Every server reply is reported to OrderCancelManager as a CancelModel
 * before it is passed on to the caller's callback; transport errors skip the manager and only
 * reach the callback.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;

/** The driver's cancel of a serving order. */
public final class CancelUtil {

    private CancelUtil() {
    }

    /**
     * Asks the server to cancel order oid (for the given reason, may be null); an accepted cancel
     * is applied through {@link OrderCancelManager}. The callback, if any, hears the reply.
     */
    public static void cancelOrder(String oid, String reason, NetRequestCallback<BaseNetResponse> callback) {
        new RequestHttpBiz().cancelOrder(oid, reason, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                // Built for any reply, so a rejected cancel (a null reply or a non-zero errno)
                // still reaches the manager with isSuccess false.
                CancelModel model = new CancelModel();
                model.oid = oid;
                model.isSuccess = response != null && response.errno == 0;
                // The manager hears the result before the caller's callback runs.
                OrderCancelManager.getInstance().handleCancel(model);
                if (callback != null) {
                    callback.onReceiveResponse(requestId, response);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                if (callback != null) {
                    callback.onReceiveError(requestId, error);
                }
            }
        });
    }
}
