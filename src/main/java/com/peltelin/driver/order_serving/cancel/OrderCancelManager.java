/*
 * Keeps one shared instance whose handleCancel carries a cancel result to OrderCache, then to
 * AudioRecordServingCacheManager, then to a broadcast, in that order.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.Intent;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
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

    /**
     * An accepted cancel drops the order from the cache (and as current order), ends the travel's
     * recording once none of its orders is still served, and tells the app
     * "action_order_canceled_by_driver"; a refused one changes nothing.
     */
    public void handleCancel(CancelModel model) {
        if (model == null || !model.isSuccess) {
            Logger2.getLogger().i(TAG + "cancel not accepted: " + (model != null ? model.oid : null));
            return;
        }
        OrderCache cache = OrderCache.getInstance();
        NOrderInfo order = cache.getOrder(model.oid);
        // The travel id is read from the cached order before the order is removed below; the
        // model's own travelId is used only when the order is not cached.
        String travelId = order != null ? order.getTravelId() : model.travelId;
        NOrderInfo current = cache.getCurrentOrder();
        // A null oid never matches the current order and never throws.
        if (current != null && model.oid != null && model.oid.equals(current.mOrderId)) {
            cache.setCurrentOrder(null);
        }
        cache.removeOrder(model.oid, false);
        // Checked after removal, so the cancelled order no longer counts. For example, a travel
        // with another order still served keeps recording.
        if (!cache.hasServingOrder(travelId)) {
            AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
        }
        Intent intent = new Intent("action_order_canceled_by_driver");
        intent.putExtra("params_oid", model.oid);
        // Sent after the cache is updated, so receivers already find the order gone.
        BroadcastUtil.sendLocalBroadcast(intent);
    }
}
