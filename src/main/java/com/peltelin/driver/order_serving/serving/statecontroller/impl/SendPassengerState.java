/*
 * Ends the charge for the current order when the button is pressed, through OrderServingClient. On
 * success it passes the returned bundle on to the next state.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.os.Bundle;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/** Sending the passenger off; the bottom button ends the trip's charging. */
public class SendPassengerState extends BaseState {

    @Override
    public int getStatus() {
        return NOrderInfo.STATUS_SEND_OFF;
    }

    @Override
    public void handleBottomClick(Object data) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Needs both a current order and a controller, since the controller supplies the context
        // for ending the charge.
        if (order == null || controller == null) {
            return;
        }
        OrderServingClient.endCharge(controller.getContext(), order, new IOrderServingCallbacks.IChargeEndCallback() {
            @Override
            public void onChargeEndSuccess(Bundle endChargeData) {
                // The bundle from the charge end goes to switchState unchanged.
                switchState(endChargeData, TAG);
            }

            @Override
            public void onChargeEndFailure(BaseNetResponse nBaseResponse) {
            }
        });
    }
}
