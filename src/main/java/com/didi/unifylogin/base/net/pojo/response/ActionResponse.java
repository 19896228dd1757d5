/*
 * The server's list of post-login actions. LoginFillerFragmentManager.saveActions stores the list,
 * and mapState turns each state name into a LoginState, in order.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/** What the account has to do after login, one page state per action, in order. */
public class ActionResponse extends BaseResponse {
    /**
     * May be null; saveActions treats null as no actions.
     */
    public List<Action> actions;

    public static class Action implements Serializable {
        /** Name of the LoginState the action opens. */
        public String state;
        public boolean skip;

        public Action(String state, boolean skip) {
            this.state = state;
            this.skip = skip;
        }
    }
}
