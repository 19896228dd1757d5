/*
 * Runs a single order through the base controller's state machine. registerStates ties each order
 * status to the state class that serves it, and startServing adds a receiver once the base start
 * has returned. Pick-up leads to GetPassengerState, waiting and arrived share
 * NormalWaitPassengerState, and send-off uses SendPassengerState.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.NormalWaitPassengerState;

/** Serves one (not carpool) order: pick up, wait for the passenger, send off. */
public class NormalServingController extends BaseServingController {

    public NormalServingController(FragmentActivity context) {
        super(context);
    }

    @Override
    public void registerStates() {
        stateManager.registerState(NOrderInfo.STATUS_PICK_UP, GetPassengerState.class);
        // Both statuses resolve to the same class, yet every change into either one still builds a
        // new instance through the state manager.
        stateManager.registerState(NOrderInfo.STATUS_WAIT_PASSENGER, NormalWaitPassengerState.class);
        stateManager.registerState(NOrderInfo.STATUS_ARRIVED, NormalWaitPassengerState.class);
        stateManager.registerState(NOrderInfo.STATUS_SEND_OFF, SendPassengerState.class);
    }

    @Override
    public void startServing(Intent arguments) {
        super.startServing(arguments);
        registerReceiver();
    }
}
