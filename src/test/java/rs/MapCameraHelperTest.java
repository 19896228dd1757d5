/*
 * Checks the serving page's camera helper and the geo maths beside it. An animated move changes
 * the target but keeps the zoom. moveCamera zooms to 18 only when its last flag is true, and
 * ignores a null target. A pending departure is shown only if the camera rests on it once the
 * delayed check runs. The distance routines must agree with each other, and the coordinate system
 * follows the map vendor.
 */
package rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import pickup.DeparturePoint;

/** The camera helper moves the serving page's map, and shows a waiting departure once the pin lands on it. */
@RunWith(RobolectricTestRunner.class)
public class MapCameraHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void movesTheCameraAndZoomsTo18OnlyWhenAsked() {
        Map map = new MapRouterView(context).getMap();
        // Starting at zoom 12 makes the unchanged zoom after the animated move visible.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 12f));
        LatLng target = new LatLng(31.2, 121.5);

        MapCameraHelper.moveCameraAnimated(map, target);
        assertEquals(target, map.getCameraPosition().target);
        assertEquals(12.0, map.getCameraPosition().zoom, 0);

        // The final true argument asks for zoom 18; the case does not vary the third argument.
        MapCameraHelper.moveCamera(map, new LatLng(31.3, 121.6), false, true);
        assertEquals(18.0, map.getCameraPosition().zoom, 0);
        // A null target leaves the camera where the previous call put it, at latitude 31.3.
        MapCameraHelper.moveCamera(map, null, false, false);
        assertEquals(31.3, map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void showsThePendingDepartureOnlyWhileTheCameraIsOnIt() {
        Map map = new MapRouterView(context).getMap();
        HpDepartureMarker pin = new HpDepartureMarker(new DepartureMarkerView(context));
        DeparturePoint here = departure(31.2, 121.5);
        DeparturePoint away = departure(31.3, 121.5);
        // The camera sits 0.000004 degrees, about 0.4 m, from "here" and about 0.1 degrees,
        // roughly 11 km, from "away".
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(31.200004, 121.5)));

        MapCameraHelper.runAfterMarkerAnimation(map, pin, here, 100);
        MapCameraHelper.runAfterMarkerAnimation(map, pin, away, 100);
        // Both checks were posted 100 ms ahead, so idling the main looper for 1 s runs them both.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(here.isShown());
        // Only the departure under the camera is shown; the other stays hidden.
        assertFalse(away.isShown());
    }

    @Test
    public void geoMathsAgree() {
        LatLng a = new LatLng(39.9, 116.4);
        LatLng b = new LatLng(39.91, 116.4);
        // 0.01 degrees of latitude is about 1112 m.
        double cos = GeoUtils.calculateDistance(a.longitude, a.latitude, b.longitude, b.latitude);
        assertEquals(1112, cos, 2);
        // The second distance routine agrees with the first to within 2 m on the same pair of
        // points.
        assertEquals(cos, geo.GeoDistance.INSTANCE.distance(a, b), 2);
        assertEquals(0, GeoUtils.calculateDistance(116.4, 39.9, 116.4, 39.9), 0.5);
        assertTrue(GeoUtils.isNearlySameLatLng(a, new LatLng(39.900009, 116.4)));
        // 0.000009 degrees of latitude still counts as nearly the same point, while 0.00002 no
        // longer does.
        assertFalse(GeoUtils.isNearlySameLatLng(a, new LatLng(39.90002, 116.4)));
        assertFalse(GeoUtils.isSameLatLng(a, null));
        // The GOOGLE vendor maps to "wgs84", and the vendor of a default map view maps to "gcj02".
        assertEquals("wgs84", solmelio.LatLngUtils.getCoordSystem(com.didi.common.map.MapVendor.GOOGLE));
        assertEquals("gcj02", solmelio.LatLngUtils.getCoordSystem(map().getMapVendor()));
    }

    private Map map() {
        return new MapRouterView(context).getMap();
    }

    private static DeparturePoint departure(double lat, double lng) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.lat = lat;
        poi.base_info.lng = lng;
        return new DeparturePoint(poi, true);
    }
}
