/*
 * Walks the dialog window manager through showing and dismissing inner windows by their constant
 * ids, and reads its permission checks after each step.
 */
package g8;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Navigation pop-ups do not overlap: one inner window at a time, and the outer windows block the end dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogWindowManagerTest {

    @Test
    public void innerWindowBlocksOthersAndALateDismissKeepsTheNewerWindow() {
        DialogWindowManager manager = new DialogWindowManager();
        manager.setInnerWindowShow(DialogWindowManager.DYNAMIC_ROAD);
        assertFalse(manager.canShowRoadYaw());
        assertFalse(manager.canShowNavEnd());

        manager.setInnerWindowShow(DialogWindowManager.MULTI_ROUTE);
        // MULTI_ROUTE replaced DYNAMIC_ROAD, so this late dismiss of DYNAMIC_ROAD must leave
        // MULTI_ROUTE showing.
        manager.dismissInnerWindow(DialogWindowManager.DYNAMIC_ROAD);
        assertTrue(manager.isMultiRouteShowing());
        assertTrue(manager.canShowEventReport(false));

        manager.dismissInnerWindow(DialogWindowManager.MULTI_ROUTE);
        assertTrue(manager.canShowRoadYaw());
    }
}
