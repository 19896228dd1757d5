/*
 * Changes one answer from NavState: canShowWindow returns true. Every other check keeps NavState's
 * result for this state id.
 */
package h8;

import g8.NavState;
import g8.NavWindow;

/** State 5, the POI page with the voice assistant over it: only the navigation end is allowed. */
public class NavRoadyawState extends NavState {
    public NavRoadyawState() {
        super(NavWindow.STATE_POI_SELECT_AND_ASSIST, "poi_select_and_assist");
    }

    @Override
    public boolean canShowWindow() {
        return true;
    }
}
