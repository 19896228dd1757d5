/*
 * Base for the serving states. It keeps the controller given by init, logs entry and hides the
 * loading dialog on exit. It also gives subclasses helpers to show loading, hand over to the next
 * state through the controller, and drop network replies that arrive for a stale order or status.
 * Helpers check for a null controller, because the controller is only set once init runs.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

/** What every serving state shares: its controller, the loading dialog and moving on. */
public abstract class BaseState implements IState {

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();

    public IStateController controller;

    @Override
    public void init(IStateController controller) {
        this.controller = controller;
    }

    @Override
    public void enter(Bundle data) {
        Logger2.getLogger().info(TAG, "enter status " + getStatus());
    }

    @Override
    public void onResume(Bundle data) {
    }

    @Override
    public void exit() {
        // Every exit dismisses the dialog, so a dialog shown by notifyPreChanged does not outlive
        // the state that showed it.
        hideLoading();
    }

    @Override
    public void handleBottomClick(Object data) {
    }

    /** Shows the loading dialog while a status change is on its way to the server. */
    public void notifyPreChanged() {
        if (controller != null) {
            ServingUtil.showServingDialog(controller.getContext());
        }
    }

    public void hideLoading() {
        ServingUtil.dismissDialog();
    }

    /** Hands over to the next state of the flow; {@code from} names the state that asks. */
    public void switchState(Bundle data, String from) {
        Logger2.getLogger().info(TAG, "switchState from " + from);
        // Before init the controller is null, and the switch is skipped without notice.
        if (controller != null) {
            controller.goNextState(data);
        }
    }

    /**
     * True when an answer for order {@code requestOid} no longer fits: the current order is
     * another one, or the cached order has already gone past {@code status}.
     */
    public boolean isInvalidStatusOrOrder(String requestOid, String currentOid, int status) {
        // Example: request A while the current order is B gives true. Request A with current A and
        // a cached status above status also gives true. Current A with no cached order for A gives
        // false, so the answer is still applied.
        if (TextUtils.isEmpty(requestOid) || !requestOid.equals(currentOid)) {
            return true;
        }
        NOrderInfo order = OrderCache.getInstance().getOrder(requestOid);
        return order != null && order.mStatus > status;
    }

    /** Id of the order being served now, or null. */
    public static String currentOid() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        return order != null ? order.mOrderId : null;
    }
}
