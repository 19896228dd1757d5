/*
 * Reuses NavState1's overrides unchanged; only the state id and name differ.
 */
package h8;

import g8.NavWindow;

/** The junction picture (mjo) covers the map: allows what the bigview state allows. */
public class NavState2 extends NavState1 {
    public NavState2() {
        super(NavWindow.STATE_MJO, "mjo");
    }
}
