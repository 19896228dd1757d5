/*
 * Maps order statuses to state classes. On changeState it builds a fresh instance of the matching
 * class, exits the running state and enters the new one, so only one instance is ever held in
 * currentState. A status must be registered before changeState can resolve it.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import android.os.Bundle;
import android.util.SparseArray;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

/** Keeps the state class of each order status and runs one state at a time. */
public class StateManager {

    /** Told when a state has been entered. */
    public interface StateCallback {
        void onStateChanged(IState state);
    }

    /**
     * Keyed by status; registering the same status again replaces its class.
     */
    private final SparseArray<Class<? extends IState>> states = new SparseArray<>();
    private final IStateController controller;
    private IState currentState;

    public StateManager(IStateController controller) {
        this.controller = controller;
    }

    public void registerState(int status, Class<? extends IState> stateClass) {
        states.put(status, stateClass);
    }

    public IState getCurrentState() {
        return currentState;
    }

    public boolean hasState(int status) {
        return states.get(status) != null;
    }

    /** Leaves the current state and enters the one of {@code status}; false when none is registered. */
    public boolean changeState(int status, Bundle data, StateCallback callback) {
        Class<? extends IState> stateClass = states.get(status);
        if (stateClass == null) {
            Logger2.getLogger().info("StateManager no state for status " + status);
            return false;
        }
        IState next;
        try {
            // Needs a no-argument constructor that can be reached. The instance is built before
            // the current state exits, so a failure here leaves the running state in place.
            next = stateClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + stateClass.getName(), e);
        }
        // The order matters: the old state exits, then init gives the new one its controller
        // before enter, and only then does the callback see the entered state.
        exitCurrent();
        currentState = next;
        next.init(controller);
        next.enter(data);
        if (callback != null) {
            callback.onStateChanged(next);
        }
        return true;
    }

    public void exitCurrent() {
        IState state = currentState;
        // Cleared before exit() runs, so a call back into the manager from exit finds no current
        // state and cannot exit it twice.
        currentState = null;
        if (state != null) {
            state.exit();
        }
    }
}
