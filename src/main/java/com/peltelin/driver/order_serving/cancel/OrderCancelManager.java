package com.peltelin.driver.order_serving.cancel;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/** Applies accepted order cancels to the order cache. */
public final class OrderCancelManager {

    private static final String TAG = "OrderCancelManager -> ";
    private static final OrderCancelManager INSTANCE = new OrderCancelManager();

    private OrderCancelManager() {
    }

    public static OrderCancelManager getInstance() {
        return INSTANCE;
    }

    /** An accepted cancel drops the order from the cache (and as current order); a refused one changes nothing. */
    public void handleCancel(CancelModel model) {
        if (model == null || !model.isSuccess) {
            Logger2.getLogger().i(TAG + "cancel not accepted: " + (model != null ? model.oid : null));
            return;
        }
        OrderCache cache = OrderCache.getInstance();
        NOrderInfo current = cache.getCurrentOrder();
        if (current != null && model.oid != null && model.oid.equals(current.mOrderId)) {
            cache.setCurrentOrder(null);
        }
        cache.removeOrder(model.oid, false);
    }
}
