/*
 * Builds a map through MapRouterView on the empty-vendor backend and checks MyLocationMarker. It
 * must add arrow, avatar and accuracy-circle elements at the given location, change the map's
 * element list when hidden or removed, and clamp the circle's radius to the toggle's limits.
 */
package sr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.sdk.map.common.R;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The my-location marker on the serving page's map, drawn by the app's own map backend (u.StubMapFactory). */
@RunWith(RobolectricTestRunner.class)
public class MyLocationMarkerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawsArrowAvatarAndCircleWhereTheCameraPoints() {
        Map map = new MapRouterView(context).getMap();
        assertEquals(MapVendor.EMPTY_MAP, map.getMapVendor());
        LatLng here = new LatLng(39.9, 116.4);
        // Centring the camera on here at zoom 18 puts the avatar at the horizontal middle of the
        // screen, which the projection checks below rely on.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 18f));

        MyLocationMarker marker = new MyLocationMarker(context, map);
        marker.setLocation(here, 50f);

        // Three elements: the arrow marker, the avatar marker and the accuracy circle.
        assertEquals(3, map.getElements().size());
        assertTrue(marker.isVisible());
        assertSame(here, marker.arrowMarker.position);
        assertEquals(here, marker.accuracyCircle.center);
        PointF p = map.getProjection().toScreenLocation(marker.avatarMarker.position);
        int w = context.getResources().getDisplayMetrics().widthPixels;
        assertEquals(w / 2f, p.x, 0.01f);
        LatLng back = map.getProjection().fromScreenLocation(new PointF(p.x, p.y));
        // Projecting to the screen and back must return the same latitude to within 1e-6.
        assertEquals(here.latitude, back.latitude, 1e-6);

        marker.setVisible(false);
        assertFalse(marker.isVisible());
        // Hiding drops the element count from 3 to 2, so hiding takes one element off the map;
        // removeMarkers then clears the rest.
        assertEquals(2, map.getElements().size());
        marker.removeMarkers();
        assertTrue(map.getElements().isEmpty());
    }

    @Test
    public void accuracyCircleFollowsTheToggleLimits() {
        // Toggle params turn the circle on and bound its radius between 30 and 400.
        Apollo.update("{\"toggles\":[{\"name\":\"android_user_location_accuracy_circle\",\"allow\":1,\"experiment\":{\"name\":\"e\","
                + "\"params\":{\"is_show\":\"1\",\"radius_min\":30,\"radius_max\":400}}}]}");
        Map map = new MapRouterView(context).getMap();
        MyLocationMarker marker = new MyLocationMarker(context, map);
        marker.setLocation(new LatLng(30, 120), 800f);
        assertNotNull(marker.accuracyCircle);
        // An accuracy of 800 is clamped down to radius_max, 400.
        assertEquals(400.0, marker.accuracyCircle.radius, 0);

        // An accuracy of 20 is below radius_min 30, so the circle is dropped and the field becomes
        // null; it is not raised to 30.
        marker.updateAccuracyCircle(20f);
        assertEquals(null, marker.accuracyCircle);

        // a location error: the error icons, no circle
        marker.updateLocation(new LatLng(30.1, 120.1));
        assertEquals(R.drawable.location_arrow_error, marker.arrowOptions.icon.resId);
        // Two elements remain, the arrow and the avatar.
        assertEquals(2, map.getElements().size());
    }
}
