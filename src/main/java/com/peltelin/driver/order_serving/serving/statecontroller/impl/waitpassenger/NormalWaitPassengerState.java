/*
 * Keeps all base waiting-state behaviour and adds only an info log after the base enter and exit
 * run, even when base enter returned early for lack of an order.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.os.Bundle;

import com.didi.sdk.business.api.Logger2;

public class NormalWaitPassengerState extends BaseWaitPassengerState {

    @Override
    public void enter(Bundle data) {
        super.enter(data);
        Logger2.getInstance().info("NormalWaitPassengerState enter");
    }

    @Override
    public void exit() {
        super.exit();
        Logger2.getInstance().info("NormalWaitPassengerState exit");
    }
}
