/*
 * Callback contract for receiving real-time fee updates.
 */
package com.peltelin.driver.order_serving.charge;

public interface IChargeUpdateListener {

    /**
     * 计费更新回调方法
     */
    void onRealTimeFeeUpdated(final NOrderRealTimeFee fee);
}
