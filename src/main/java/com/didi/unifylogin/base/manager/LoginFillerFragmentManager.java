/*
 * A static queue of the server's post-login actions. saveActions loads a fresh list and mapState
 * drains it one action per call, recording each action it turns into a state. getAction later
 * finds that recorded action from a page's state. All three methods synchronize on the class.
 */
package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions the server asked for after a login, done one after the other: each action opens the
 * page of its state.
 */
public class LoginFillerFragmentManager {

    private static final List<ActionResponse.Action> actions = new ArrayList<>();
    /**
     * Actions already handed out by mapState, kept so getAction can find the one behind a page.
     */
    private static final List<ActionResponse.Action> shown = new ArrayList<>();

    /** Replaces the pending actions; null clears them. */
    public static synchronized void saveActions(List<ActionResponse.Action> list) {
        actions.clear();
        shown.clear();
        if (list != null) {
            actions.addAll(list);
        }
    }

    /**
     * The state to show next: the given one, or (for null) the state of the next pending action,
     * which is then taken off the list. Null when nothing is left to do.
     */
    public static synchronized LoginState mapState(LoginState state) {
        if (state != null) {
            return state;
        }
        while (!actions.isEmpty()) {
            ActionResponse.Action action = actions.remove(0);
            // Actions whose name fromName cannot map are dropped and the loop moves on. For
            // example, an unknown name followed by the code state's name yields the code state and
            // leaves the list empty.
            LoginState next = LoginState.fromName(action.state);
            if (next != null) {
                shown.add(action);
                return next;
            }
        }
        return null;
    }

    /** The action that opened the page of this state, null when none did. */
    public static synchronized ActionResponse.Action getAction(LoginState state) {
        if (state == null) {
            return null;
        }
        // The first match wins, so if two shown actions name the same state, the earlier one is
        // returned.
        for (ActionResponse.Action action : shown) {
            if (state.getStateName().equals(action.state)) {
                return action;
            }
        }
        return null;
    }
}
