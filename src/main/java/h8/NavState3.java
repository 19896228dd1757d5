/*
 * Only canShowWindow is changed to true; every other answer is NavState's own for this state.
 */
package h8;

import g8.NavState;
import g8.NavWindow;

/** The voice assistant is shown: only the navigation end is allowed. */
public class NavState3 extends NavState {
    public NavState3() {
        super(NavWindow.STATE_VOICE_ASSIST, "voice_assist");
    }

    @Override
    public boolean canShowWindow() {
        return true;
    }
}
