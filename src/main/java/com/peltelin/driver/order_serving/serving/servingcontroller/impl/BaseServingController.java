/*
 * Ties the serving screen to a StateManager. startServing registers the states, then enters the
 * one matching the cached order's status unless a state already runs. Broadcasts send the
 * bottom-button click to the current state, and a cancel by either side to finishServing.
 * goNextState moves through the fixed order 1, then 2 or 3, then 4, and writes the new status into
 * OrderCache. exitServing unregisters the receiver, stops the status helper and leaves the current
 * state; finishServing also clears serving and closes the activity.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.StateManager;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

/**
 * Runs the serving of the current order: each order status has a state (registerStates); the
 * bottom button goes to the current state; a state that is done moves the flow on
 * (pick up, wait, send off, end).
 */
public abstract class BaseServingController implements IServingController, IStateController {

    public final FragmentActivity mContext;
    /**
     * Built with this controller, so the states reach getContext and goNextState through it.
     */
    public final StateManager stateManager;
    public final ServingStatusHelper statusHelper = new ServingStatusHelper();
    /**
     * Guards registerReceiver and unregisterReceiver, so repeated calls register or unregister
     * only once.
     */
    public boolean receiverRegistered;

    public final BroadcastReceiver baseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_order_bottom_click".equals(action)) {
                IState state = stateManager.getCurrentState();
                if (state != null) {
                    // The click carries no data, so the state is given null.
                    state.handleBottomClick(null);
                }
            } else if ("action_order_canceled_by_driver".equals(action)
                    || "action_order_cancel_by_passenger".equals(action)) {
                finishServing();
            }
        }
    };

    public BaseServingController(FragmentActivity context) {
        this.mContext = context;
        this.stateManager = new StateManager(this);
    }

    /** Registers the state class of each order status this controller serves. */
    public abstract void registerStates();

    @Override
    public void start(Intent intent) {
        startServing(intent);
    }

    @Override
    public void destroy() {
        exitServing();
    }

    @Override
    public IState getCurrentState() {
        return stateManager.getCurrentState();
    }

    @Override
    public FragmentActivity getContext() {
        return mContext;
    }

    public void startServing(Intent arguments) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        ServingUtil.startServing(order);
        registerStates();
        // Entering only when no state is current keeps a second start from entering the state
        // again; with no cached order, no state is entered.
        if (order != null && stateManager.getCurrentState() == null) {
            stateManager.changeState(order.getOrderStatus(), null, getStateCallback());
        }
    }

    public void exitServing() {
        // Unregistering first stops broadcasts from reaching a state that is being left.
        unregisterReceiver();
        statusHelper.stop();
        stateManager.exitCurrent();
    }

    /** Ends serving on this screen: the states stop and the screen closes. */
    public void finishServing() {
        exitServing();
        // Runs after exitServing, so the states have stopped before serving is cleared.
        ServingUtil.clearServingIfEmpty();
        // Skipped when the activity is already finishing, so finish is never called twice.
        if (mContext != null && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    /** Pick up (1) leads to waiting (2), waiting or arrived (3) to sending off (4); after that serving ends. */
    @Override
    public void goNextState(Object objects) {
        IState state = stateManager.getCurrentState();
        // With no current state the status is 0, which falls through to finishServing.
        int status = state != null ? state.getStatus() : 0;
        int next;
        if (status == NOrderInfo.STATUS_PICK_UP) {
            next = NOrderInfo.STATUS_WAIT_PASSENGER;
        } else if (status == NOrderInfo.STATUS_WAIT_PASSENGER || status == NOrderInfo.STATUS_ARRIVED) {
            next = NOrderInfo.STATUS_SEND_OFF;
        } else {
            finishServing();
            return;
        }
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Only moves the cached status forward. For example, leaving the wait state with the
        // cached order already at 4 writes nothing, while a status below 4, such as 2, becomes 4.
        if (order != null && order.mStatus < next) {
            OrderCache.getInstance().setOrderStatus(order.mOrderId, next);
        }
        // The state changes even when the cache was not written.
        stateManager.changeState(next, null, getStateCallback());
    }

    public StateManager.StateCallback getStateCallback() {
        // Only logs the status of each state entered.
        return state -> Logger2.getLogger().info("BaseServingController state -> " + state.getStatus());
    }

    public void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter("action_order_bottom_click");
        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_order_cancel_by_passenger");
        BroadcastUtil.registerReceiver(baseReceiver, filter);
    }

    public void unregisterReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            BroadcastUtil.unregisterReceiver(baseReceiver);
        }
    }
}
