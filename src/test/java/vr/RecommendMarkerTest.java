/*
 * A single test places a marker on a real map view at zoom 17, then checks drawing, side
 * switching, tap reporting and removal in that order, since each step relies on the state the
 * previous one left.
 */
package vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recommended place's marker: drawn at its point with its label, redrawn on the other side, and a tap away from the camera's centre tells the listener. */
@RunWith(RobolectricTestRunner.class)
public class RecommendMarkerTest {

    @Test
    public void drawsTurnsAndReportsTaps() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 17));
        RecommendMarker marker = new RecommendMarker(RuntimeEnvironment.getApplication(), map, "order_after_start_poi_confirm");
        marker.setName("North gate");
        marker.setPosition(30.001, 120.001);
        assertTrue(marker.hasMarker());
        assertTrue(marker.getWidth() > 0);
        // changeDirection(0) moves the marker to the other side, so its x drops by its own width,
        // within one unit; for example, x 200 and width 80 give 120.
        double right = marker.getX();
        marker.changeDirection(0);
        assertEquals(right - marker.getWidth(), marker.getX(), 1);

        RecommendMarker[] told = new RecommendMarker[1];
        // A one-slot array lets the lambda record which marker the listener was given.
        marker.setListener(m -> told[0] = m);
        // The click is fed directly with the marker's own map marker, so the listener should
        // receive this RecommendMarker.
        marker.onMarkerClick(marker.getMarker());
        assertEquals(marker, told[0]);
        // After clearing, hasMarker reports false.
        marker.clearMarker();
        assertFalse(marker.hasMarker());
    }
}
