/*
 * Overrides nothing, so every check returns NavState's own answer for this state.
 */
package h8;

import g8.NavState;
import g8.NavWindow;

/** The navigation has ended: nothing more is shown or switched to. */
public class NavState6 extends NavState {
    public NavState6() {
        super(NavWindow.STATE_NAV_END, "nav_end");
    }
}
