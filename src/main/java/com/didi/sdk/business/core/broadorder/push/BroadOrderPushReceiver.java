/*
 * Turns push payloads of message type 20 into BroadOrder objects and passes those with an oid to
 * the manager, which refuses or pulls them.
 */
package com.didi.sdk.business.core.broadorder.push;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import push.PushReceiver;
import spi.ServiceProvider;

/**
 * The common push that offers a broadcast order: it carries what the order's pull needs (oid,
 * push_token, pull_type, is_assign, base_product_id); the broad-order manager pulls the order and
 * shows it.
 */
@ServiceProvider(PushReceiver.class)
public final class BroadOrderPushReceiver implements PushReceiver {
    /**
     * Returned by getMessageType to select which pushes arrive here.
     */
    public static final int TYPE_BROAD_ORDER = 20;

    @Override
    public int getMessageType() {
        return TYPE_BROAD_ORDER;
    }

    @Override
    public void onReceive(String payload) {
        // Snake-case naming maps push_token to pushToken and so on. Malformed JSON throws out of
        // onReceive, while a null payload gives null.
        BroadOrder order = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create().fromJson(payload, BroadOrder.class);
        // A push without an oid is dropped; the oid also fills in a pulled order's id when the
        // pull omits it.
        if (order != null && order.oid != null) {
            BroadOrderManager.getInstance().onOrderPush(order);
        }
    }
}
