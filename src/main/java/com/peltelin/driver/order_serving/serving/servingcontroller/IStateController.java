/*
 * The screen's activity is the context the states build on; goNextState takes an object that a
 * state may pass along.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import androidx.fragment.app.FragmentActivity;

/** What a serving state may ask of the controller that runs it. */
public interface IStateController {

    FragmentActivity getContext();

    /** Leaves the current state for the next one of the serving flow. */
    void goNextState(Object objects);
}
