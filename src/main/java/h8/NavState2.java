package h8;

import g8.NavState;
import g8.NavWindow;

/** The junction picture (mjo) covers the map: the yaw windows, voice assist, the POI page and the navigation end stay allowed. */
public class NavState2 extends NavState {
    public NavState2() {
        super(NavWindow.STATE_MJO, "mjo");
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
