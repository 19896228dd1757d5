/*
 * Moves the nav status manager through its states with changeState, which takes a state constant
 * and a text label. After each step the test checks which windows the manager allows.
 */
package g8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The navigation page's state decides which windows may show: all in the normal state, only the end while the voice assistant shows, none after the end. */
@RunWith(RobolectricTestRunner.class)
public class NavStatusManagerTest {

    @Test
    public void windowsFollowTheState() {
        NavStatusManager manager = new NavStatusManager();
        assertTrue(manager.isStateZero());
        assertTrue(manager.allowShowYawWindow());
        manager.changeState(NavWindow.STATE_VOICE_ASSIST, "test");
        assertFalse(manager.allowShowYawWindow());
        assertTrue(manager.allowChangeToNavEnd());
        manager.changeState(NavWindow.STATE_POI_SELECT_AND_ASSIST, "test");
        // STATE_POI_SELECT_AND_ASSIST passes both the three-or-five check and the four-or-five
        // check.
        assertTrue(manager.isStateThreeOrFive() && manager.isStateFourOrFive());
        manager.changeState(NavWindow.STATE_NAV_END, "test");
        assertFalse(manager.allowChangeToNavEnd());
        // After the switch to landscape the first state entry is still enabled, and the
        // description reads nav_end in the end state.
        manager.setLandscape(true);
        assertTrue(manager.states[0].isEnabled());
        assertEquals("nav_end", manager.getDescription());
    }
}
