/*
 * Answers true for isInnerWindowShowing and canShowWindow; every other check keeps NavState's
 * answer for the poi_select state.
 */
package h8;

import g8.NavState;
import g8.NavWindow;

/** The POI page is shown: the voice assistant may open over it, and the navigation end is allowed. */
public class NavState4 extends NavState {
    public NavState4() {
        super(NavWindow.STATE_POI_SELECT, "poi_select");
    }

    @Override
    public boolean isInnerWindowShowing() {
        return true;
    }

    @Override
    public boolean canShowWindow() {
        return true;
    }
}
