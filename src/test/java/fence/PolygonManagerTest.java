/*
 * Checks the polygon manager, which keys fences by type and tag and draws them through a map
 * wrapper supplied by a lambda. The raw map therefore sees every element the manager draws. Adding
 * again with the same type and tag replaces the earlier fence, and an empty tag is refused.
 * fitBounds moves the camera around a given centre using only the waiting fences, and onDestroy
 * removes everything drawn.
 */
package fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolygonOptions;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fences on the serving page's map through the second map API (DidiMap over the same in-memory map). */
@RunWith(RobolectricTestRunner.class)
public class PolygonManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Square 0.01 degrees on a side with its south-west corner at lat, lng.
     */
    private static PolygonOptions square(double lat, double lng) {
        PolygonOptions o = new PolygonOptions();
        o.points.add(new LatLng(lat, lng));
        o.points.add(new LatLng(lat + 0.01, lng));
        o.points.add(new LatLng(lat + 0.01, lng + 0.01));
        o.points.add(new LatLng(lat, lng + 0.01));
        return o;
    }

    @Test
    public void fencesReplaceByTypeAndTagAndTheCameraFitsWaitingFencesAroundTheCentre() {
        Map map = new MapRouterView(context).getMap();
        DidiMap didiMap = new DidiMap(map);
        PolygonManager manager = new PolygonManager(context, () -> didiMap);

        // The second wait fence tagged a replaces the first. The work fence tagged a is kept apart
        // because its type differs, so two elements remain. The empty tag returns false and adds
        // nothing.
        assertTrue(manager.addPolygon(PolygonManager.TYPE_WAIT_FENCE, "a", square(39.90, 116.40)));
        assertTrue(manager.addPolygon(PolygonManager.TYPE_WAIT_FENCE, "a", square(39.92, 116.42)));
        assertTrue(manager.addPolygon(PolygonManager.TYPE_WORK_FENCE, "a", square(10, 10)));
        assertFalse(manager.addPolygon(PolygonManager.TYPE_WORK_FENCE, "", square(10, 10)));
        assertEquals(2, map.getElements().size());

        LatLng centre = new LatLng(39.90, 116.40);
        // Only the remaining wait fence near the centre is fitted, and the camera target stays on
        // the given centre.
        assertTrue(manager.fitBounds(centre, didiMap));
        CameraPosition camera = map.getCameraPosition();
        assertEquals(39.90, camera.target.latitude, 1e-9);
        assertEquals(116.40, camera.target.longitude, 1e-9);
        // The work fence far away is not fitted: the zoom shows a few kilometres, not the world.
        assertTrue(camera.zoom > 10);

        // With no wait fence left, fitBounds has nothing to fit and returns false.
        assertTrue(manager.removePolygon(PolygonManager.TYPE_WAIT_FENCE, "a"));
        assertFalse(manager.fitBounds(centre, didiMap));
        manager.onDestroy();
        assertTrue(map.getElements().isEmpty());
    }
}
