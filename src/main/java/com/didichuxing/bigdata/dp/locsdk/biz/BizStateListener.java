/*
 * Callback that carries a business-state change together with its carNo and orderId.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

public interface BizStateListener {
    void onBizStateChanged(BizState state, String carNo, String orderId);
}
