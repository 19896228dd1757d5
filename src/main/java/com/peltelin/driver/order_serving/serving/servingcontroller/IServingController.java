/*
 * start begins serving from the screen's intent, destroy stops it, and getCurrentState gives the
 * state that is running now.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import android.content.Intent;

import com.peltelin.driver.order_serving.serving.statecontroller.IState;

/** Runs the serving of the current order on the serving screen, one state per order status. */
public interface IServingController {

    void start(Intent intent);

    void destroy();

    IState getCurrentState();
}
