package com.peltelin.driver.order_serving.carpool.statecontroller;

import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.BaseWaitPassengerState;

/** Waiting for a carpool passenger at the pick-up point (the seat waits); charging starts as for one order. */
public class SeatWaitPassengerState extends BaseWaitPassengerState {
}
