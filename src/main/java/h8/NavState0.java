/*
 * Overrides each check shown here to return true, so this state never blocks a window, a view
 * switch, the navigation end, the mission window or the effect button. canShow ignores isAuto and
 * answers true for automatic and manual requests alike. The constructor passes the normal state id
 * and name to NavState.
 */
package h8;

import g8.NavState;
import g8.NavWindow;

/** The normal navigation state: every window and switch is allowed. */
public class NavState0 extends NavState {
    public NavState0() {
        super(NavWindow.STATE_NORMAL, "normal");
    }

    @Override
    public boolean allowShowDynamicWindow() {
        return true;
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
    public boolean allowChangeToBigView() {
        return true;
    }

    @Override
    public boolean allowChangeToMJO() {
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

    @Override
    public boolean canShow(boolean isAuto) {
        return true;
    }

    @Override
    public boolean allowShowMissionWindow() {
        return true;
    }

    @Override
    public boolean isNeedEffectButton() {
        return true;
    }
}
