/*
 * Checks DepartureMapElementController's drawing on a map taken from a MapRouterView. It covers
 * the departure marker and its click callback, the 200 m circle drawn when no server circle is
 * passed, the inside and outside tests, the zoom level, the part of a fence polygon inside the
 * circle, and removeAll clearing both the controller and the map. A FenceManager is built on the
 * same map first; the test keeps no reference to it.
 */
package departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polygon;
import com.didi.map.outer.map.DidiMap;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import circle.CircleInfo;
import fence.FenceManager;
import overlay.OverlayBase;
import tr.DestinationRequest;

/** The departure on the map: its marker, its circle (200 m without the server's), the part of a fence inside it. */
@RunWith(RobolectricTestRunner.class)
public class DepartureMapElementControllerTest {

    /**
     * Builds one polygon corner from a latitude and a longitude.
     */
    private static FenceLatLng corner(double lat, double lng) {
        FenceLatLng c = new FenceLatLng();
        c.lat = lat;
        c.lng = lng;
        return c;
    }

    @Test
    public void drawsTheDepartureItsCircleAndTheFencePartInside() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        new FenceManager(RuntimeEnvironment.getApplication(), new OverlayBase.OverlayParams(new DidiMap(map)));
        // The builder's arguments are passed as they stand.
        DepartureMapElementController controller = new DepartureMapElementController(
                new DestinationRequest.Builder(RuntimeEnvironment.getApplication(), map, 0, "1", "r1").build());
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.displayname = "North gate";
        info.lat = 30;
        info.lng = 120;
        RpcPoi poi = new RpcPoi(info);
        RpcPoi[] clicked = new RpcPoi[1];
        controller.drawStartLatLngElement(poi, p -> clicked[0] = p);
        Marker marker = controller.departureMarker;
        assertTrue(map.getElements().contains(marker));
        // Fires the marker's click listener directly. The callback must get the very RpcPoi object
        // that was drawn.
        marker.clickListener2.onMarkerClick(marker);
        assertSame(poi, clicked[0]);

        // With no CircleInfo the circle falls back to a 200 m radius.
        controller.drawDepartureCircle(null, poi);
        Circle circle = controller.departureCircle;
        assertEquals(200, circle.getRadius(), 0);
        // 0.01° of latitude is about 1.1 km, well outside 200 m; 0.001° is about 111 m, inside.
        assertTrue(controller.isOutsideCircle(new LatLng(30.01, 120)));
        assertFalse(controller.isOutsideCircle(new LatLng(30.001, 120)));
        // The third argument is null, and the zoom is only checked to lie between 13 and 18.
        float zoom = controller.calculateZoomLevel(map, new LatLng(30, 120), null);
        assertTrue(zoom >= 13 && zoom <= 18);

        // The fence is a 1° by 1° square with the departure at its south-west corner (30, 120).
        // Only the north-east quarter of the circle overlaps it, so every point of that part has
        // lat ≥ 30 and lng ≥ 120, within 1e-9 of rounding.
        FenceInfo fence = new FenceInfo();
        fence.polygon = new ArrayList<>();
        fence.polygon.add(corner(30, 120));
        fence.polygon.add(corner(30, 121));
        fence.polygon.add(corner(31, 121));
        fence.polygon.add(corner(31, 120));
        controller.drawIntersectFetch(fence);
        Polygon part = controller.intersectElements.get(0);
        assertTrue(part.options.points.stream().allMatch(p -> p.latitude >= 30 - 1e-9 && p.longitude >= 120 - 1e-9));

        // removeAll must null departureMarker and leave the map with no elements.
        controller.removeAll();
        assertNull(controller.departureMarker);
        assertTrue(map.getElements().isEmpty());
    }
}
