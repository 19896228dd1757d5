/*
 * Checks that the guide-line controller hands its target to the extended map's guide line and
 * keeps that line closed until it is opened. It also checks that a later attach through a plain
 * DidiMap wrapping the same map still updates the first DidiMapExt, and that detaching closes both
 * the map's line and the controller's own flag.
 */
package guideline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The line to the destination on the serving page's map, through the extended map API. */
@RunWith(RobolectricTestRunner.class)
public class MapGuideLineControllerTest {

    @Test
    public void lineFollowsTheTargetWhileOpenAndAPlainMapKeepsTheEarlierOne() {
        DidiMapExt map = new DidiMapExt(new MapRouterView(RuntimeEnvironment.getApplication()).getMap());
        MapGuideLineController controller = new MapGuideLineController();
        LatLng first = new LatLng(39.9, 116.4);
        controller.attach(first, map);
        assertSame(first, map.getGuideLine().target);
        assertFalse(map.getGuideLine().open);

        controller.setGuideLineOpen(true);
        LatLng next = new LatLng(39.95, 116.45);
        // The asserts below read the first DidiMapExt, so attaching through a plain DidiMap still
        // moves that earlier object's target and open state.
        controller.attach(next, new DidiMap(map.map));
        assertSame(next, map.getGuideLine().target);
        assertTrue(map.getGuideLine().open);

        controller.detach();
        assertFalse(map.getGuideLine().open);
        assertFalse(controller.guideLineOpen);
    }
}
