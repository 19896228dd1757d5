/*
 * Exercises the fence manager against an in-memory map, using the map's element count as the
 * visible effect. Fences built like server records are added together with a tap callback that
 * collects the tapped items. Each fence accounts for two map elements here, so two fences give
 * four and one fence gives two. The order add, select, add again checks that an unchanged fence
 * keeps its item object across a server update.
 */
package fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult.RecommendFence;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import overlay.OverlayBase;

/** Recommended fences on the hot map: kept while unchanged, redrawn when their text changes, dropped when gone. */
@RunWith(RobolectricTestRunner.class)
public class FenceManagerTest {

    /**
     * Square fence 0.01 degrees on a side, spanning lat to lat + 0.01 and longitude 116.40 to
     * 116.41, with its centre at lat + 0.005; for example, lat 39.90 covers 39.90 to 39.91.
     */
    private static RecommendFence fence(String id, String text, double lat) {
        RecommendFence f = new RecommendFence();
        f.fenceID = id;
        f.description = text;
        f.centerPoint = new LatLng(lat + 0.005, 116.405);
        f.fenceVertexList = Arrays.asList(new LatLng(lat, 116.40), new LatLng(lat + 0.01, 116.40),
                new LatLng(lat + 0.01, 116.41), new LatLng(lat, 116.41));
        return f;
    }

    @Test
    public void fencesFollowTheServerListAndTapsSelect() {
        Context context = RuntimeEnvironment.getApplication();
        Map map = new MapRouterView(context).getMap();
        FenceManager manager = new FenceManager(context, new OverlayBase.OverlayParams(new DidiMap(map)));
        manager.setZoom(14);
        List<FenceManager.FenceItem> tapped = new ArrayList<>();
        manager.addFences(Arrays.asList(fence("a", "A", 39.90), fence("b", "B", 39.80)), tapped::add);
        assertEquals(4, map.getElements().size());
        FenceManager.FenceItem a = manager.fences.get(0);
        assertTrue(manager.isFirstFenceVisible());
        // Clicking the marker of fence a must hand that same FenceItem to the callback.
        a.getMarker().click();
        assertSame(a, tapped.get(0));
        // 39.905, 116.405 lies inside a's square (39.90 to 39.91). 39.85 falls between a and b
        // (39.80 to 39.81), so no fence is found there.
        assertSame(a, manager.findFenceAt(new LatLng(39.905, 116.405)));
        assertNull(manager.findFenceAt(new LatLng(39.85, 116.405)));

        manager.selectFence(a);
        // Fence a keeps its id and text, so the same item stays first. Fence b's text changes from
        // B to B2, yet the count stays at four, so the redraw replaces b instead of adding to it.
        manager.addFences(Arrays.asList(fence("a", "A", 39.90), fence("b", "B2", 39.80)), tapped::add);
        assertSame(a, manager.fences.get(0));
        assertEquals(4, map.getElements().size());
        // The new list holds only c, so a and b are dropped and c alone leaves two elements.
        manager.addFences(Arrays.asList(fence("c", "C", 39.70)), tapped::add);
        assertEquals(2, map.getElements().size());
        // Deselecting leaves the fence list in place.
        manager.deselectFence();
        assertFalse(manager.fences.isEmpty());
    }
}
