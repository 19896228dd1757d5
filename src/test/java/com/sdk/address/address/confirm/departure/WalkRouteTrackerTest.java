/*
 * Draws WalkRouteTracker's line on a map view centred at its start, then feeds a location fix
 * straight to the tracker's listener. The line's first point moves to the fix while the second
 * stays at the departure. stop removes the line, which leaves the map with no elements.
 */
package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The walking line to the departure: its start follows the driver's fixes that move it on screen; stopping takes it off the map. */
@RunWith(RobolectricTestRunner.class)
public class WalkRouteTrackerTest {
    @Test
    public void theLineFollowsTheDriverAndLeavesTheMapOnStop() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.init(MapVendor.DIDI);
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2, 121.4), 16f));
        WalkRouteTracker tracker = new WalkRouteTracker(mapView, "260");
        tracker.setRoute(new LatLng(31.2, 121.4), new LatLng(31.21, 121.41));
        // The line is the map's first element, built from the two points given to setRoute.
        Polyline line = (Polyline) mapView.getMap().getElements().get(0);
        assertEquals(2, line.points.size());

        DIDILocation fix = new DIDILocation();
        fix.setLatitude(31.205);
        fix.setLongitude(121.405);
        // The fix at 31.205, half way along, replaces the start point, while the end point at
        // 31.21 stays.
        tracker.listener.onLocationChanged(fix);
        assertEquals(31.205, line.points.get(0).latitude, 1e-9);
        assertEquals(31.21, line.points.get(1).latitude, 1e-9);

        tracker.stop();
        assertTrue(mapView.getMap().getElements().isEmpty());
    }
}
