/*
 * Checks recommended pick-up markers on a map whose camera sits at (30,120) with zoom 17. Two POIs
 * are drawn: "Gate" about 15 m from the centre and "Far" about 1.4 km away. The check then asks
 * whether a point is near a marker and which POI is nearest the centre. After disable, no POI is
 * returned and the markers are gone.
 */
package recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import tr.DestinationRequest;

/** Recommended pick-up points on the map: one marker per POI, shown at close zoom, the nearest one picked up near the pin. */
@RunWith(RobolectricTestRunner.class)
public class RecommendMarkerManagerTest {

    /**
     * Builds a POI from display name and coordinates only; every other field is left at its
     * default.
     */
    private static RpcPoi poi(String name, double lat, double lng) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.displayname = name;
        info.lat = lat;
        info.lng = lng;
        return new RpcPoi(info);
    }

    @Test
    public void marksThePoisAndPicksTheNearestOne() {
        Map map = new MapRouterView(RuntimeEnvironment.getApplication()).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 17));
        DestinationRequest request = new DestinationRequest.Builder(RuntimeEnvironment.getApplication(), map, 0, "1", "r1").build();
        RecommendMarkerManager manager = new RecommendMarkerManager(request);
        RpcPoi gate = poi("Gate", 30.0001, 120.0001);
        RpcPoi far = poi("Far", 30.01, 120.01);
        // The POI list is copied into a mutable ArrayList, so the manager can hold or change it
        // without touching the fixed-size Arrays.asList view.
        manager.updateMarkers(new ArrayList<>(Arrays.asList(gate, far)), new PoiMarkerListener(request, new HpCommonPoiMarker(gate)),
                null, "1", null, null, 15, false);
        // One marker per POI: two POIs give two markers.
        assertEquals(2, manager.getMarkers().size());
        assertTrue(manager.isNearMarker(new LatLng(30.0001, 120.0001)));
        // Drawing the markers also registers touch areas on the map.
        assertTrue(map.markerTouchRects.length > 0);

        // Gate is about 0.0001 degrees off in each axis, roughly 11 m north and 10 m east, so it
        // wins over Far.
        assertSame(gate, manager.findNearestPoi(new LatLng(30, 120), manager.getPois(), 17, "1", 15));
        manager.disable();
        // Once disabled, the lookup returns null even when given a list that holds Gate alone.
        assertNull(manager.findNearestPoi(new LatLng(30, 120), Arrays.asList(gate), 17, "1", 15));
        assertTrue(manager.getMarkers().isEmpty());
    }
}
