/*
 * Checks that the destination line manager draws a two-point polyline from the car marker to the
 * target after a camera move, redraws it from the marker's new position on the next move, hides it
 * when disabled and takes it off the map on removal. The global guide-line switch is a static
 * field, so the test turns it on before init and off again at the end, leaving it as other tests
 * expect.
 */
package guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Polyline;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import ba.NavigationGlobal;
import config.GuideSettings;

/** The straight line from the car's marker to the destination follows the map's camera moves while the switch is on. */
@RunWith(RobolectricTestRunner.class)
public class DestinationLineManagerTest {

    @Test
    public void lineIsDrawnOnCameraMovesAndHiddenWhenDisabled() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        DidiMapExt ext = new DidiMapExt(map);
        LatLng target = new LatLng(39.95, 116.45);
        MapMarker car = new MapMarker(new LatLng(39.90, 116.40));
        DestinationLineManager manager = new DestinationLineManager();
        NavigationGlobal.guideLineOpen = true;
        manager.init(ext, target, new GuideSettings(1));
        manager.setMarker(car);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.didi.common.map.model.LatLng(39.9, 116.4), 15));
        // Idling the main looper runs whatever the camera move posted, so the line is read only
        // after the redraw.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Nothing else was added to this map, so the line is its first element.
        Polyline line = (Polyline) map.getElements().get(0);
        assertEquals(Arrays.asList(car.getPosition(), target), line.points);

        car.setPosition(new LatLng(39.92, 116.42));
        // Zeroing lastUpdateTime makes the manager measure the next camera move against time zero
        // rather than against the first redraw.
        manager.lastUpdateTime = 0;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.didi.common.map.model.LatLng(39.9, 116.4), 16));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The same Polyline object read earlier is checked, so the manager changes the existing
        // line's points in place instead of adding a second line.
        assertEquals(Arrays.asList(new LatLng(39.92, 116.42), target), line.points);

        manager.setEnabled(false);
        assertFalse(line.isVisible());
        manager.remove(ext);
        // After remove(ext) the map holds no elements at all.
        assertEquals(0, map.getElements().size());
        NavigationGlobal.guideLineOpen = false;
    }
}
