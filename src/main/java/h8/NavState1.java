/*
 * Answers true for the yaw window, inner window, SolmeLio change, window showing and navigation
 * end. The dynamic window, MJO and bigview switches, mission window and effect button keep
 * NavState's answers.
 */
package h8;

import g8.NavState;
import g8.NavWindow;

/** The junction picture (bigview) covers the map: the yaw windows, voice assist, the POI page and the navigation end stay allowed. */
public class NavState1 extends NavState {
    public NavState1() {
        this(NavWindow.STATE_BIGVIEW, "bigview");
    }

    /**
     * Lets a subclass keep these answers under its own state id and name, as NavState2 does.
     */
    protected NavState1(int state, String description) {
        super(state, description);
    }

    @Override
    public boolean allowShowYawWindow() {
        return true;
    }

    @Override
    public boolean isInnerWindowShowing() {
        return true;
    }

    @Override
    public boolean allowChangeToSolmeLio() {
        return true;
    }

    @Override
    public boolean canShowWindow() {
        return true;
    }

    @Override
    public boolean canShowNavEnd() {
        return true;
    }
}
