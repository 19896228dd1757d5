/*
 * The contract a state manager drives: init hands over the controller, enter and onResume take
 * optional data, exit ends the state, and handleBottomClick reacts to the button.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

/** One step of serving an order; its status is the order status it serves. */
public interface IState {

    int getStatus();

    void init(IStateController controller);

    void enter(Bundle data);

    void onResume(Bundle data);

    void exit();

    /** The driver pressed the bottom button (arrived, start charging, end the trip ...). */
    void handleBottomClick(Object data);
}
