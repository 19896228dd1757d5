/*
 * Creates the passenger marker set through a factory lambda that builds markers on an in-memory
 * map. It then moves the set, lets the main looper run for three seconds and removes the set. Five
 * map elements after creation show that every marker went through the factory, and an empty map
 * after removal shows that all of them were taken off.
 */
package g9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** The passenger's markers stand on the serving page's map and glide to the passenger's new place. */
@RunWith(RobolectricTestRunner.class)
public class PassengerMarkerSetTest {

    @Test
    public void markersMoveToTheNewPlaceAndGoWhenRemoved() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        PassengerMarkerSet set = new PassengerMarkerSet("p1", 3, 200);
        // The factory ignores rotation and anchors and sets only the z-index, so the zIndex of 9
        // on moving_bg_circle comes from the set itself, from the base of 10 passed below.
        set.createMarkers((icon, at, rotation, u, v, z) -> {
            Marker m = new Marker(map, icon, at);
            m.setZIndex(z);
            return m;
        }, 1, 2, 10, new LatLng(39.9, 116.4), 500);
        assertEquals(5, map.getElements().size());
        assertEquals(9, set.moving_bg_circle.zIndex);

        set.updateMarkers(12, new LatLng(40.0, 116.5), 100);
        // Three seconds of looper time outlasts the move, so both the avatar and the slow circle
        // end on the new place.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(new LatLng(40.0, 116.5), set.avatarMarker.getPosition());
        assertEquals(new LatLng(40.0, 116.5), set.shining_circle_slow.getPosition());

        set.removeAllMarkers();
        assertTrue(map.getElements().isEmpty());
    }
}
