/*
 * Tests RouteAvoidInterIconController on a map built from a MapRouterView. Dynamic proxies
 * implement NaviMapView, which returns the map and day display options, and NaviEngine, which
 * returns a RouteDownloader whose last request has orderStage 4. An AvoidInterRouteHolder holds
 * one avoid entry. refreshIfNeeded consumes it, draws a bubble and a polyline, and reports an
 * event carrying the order state. A tap on the drawn item reaches the map's avoid listener. After
 * zooming out, onScaleChanged hides the bubble, and destroy removes every bubble.
 */
package v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloader;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import i3.NaviEngine;
import i3.NaviMapView;
import n4.AvoidInterIconClickParam;

/** Route-avoid icons on the serving map: a bubble and a line per place, shown at zoom 15-20, tapped to the map's listener. */
@RunWith(RobolectricTestRunner.class)
public class RouteAvoidInterIconControllerTest {

    @Test
    public void drawsTheRoutesPlacesAndPassesATap() {
        DidiMapExt map = new DidiMapExt(new MapRouterView(RuntimeEnvironment.getApplication()).getMap());
        // The camera starts at zoom 16, so the bubble is drawn visible.
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.didi.common.map.model.LatLng(30, 120), 16));
        i3.DisplayOptions day = new i3.DisplayOptions();
        // On either proxy, methods other than the named getters return null.
        NaviMapView view = (NaviMapView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{NaviMapView.class},
                (p, m, a) -> m.getName().equals("getDidiMap") ? map : m.getName().equals("getDisplayOptions") ? day : null);
        RouteDownloader downloader = new RouteDownloader();
        downloader.lastParam = new DriverRouteParamReq();
        // orderStage 4 shows up as order_state "ontheway" in the reported event.
        downloader.lastParam.orderStage = 4;
        NaviEngine engine = (NaviEngine) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{NaviEngine.class},
                (p, m, a) -> m.getName().equals("getRouteDownloader") ? downloader : null);
        NavRouteAvoidInterInfo info = new NavRouteAvoidInterInfo();
        info.iconId = 5;
        info.iconType = 2;
        info.iconPosition = new LatLng(30, 120);
        // Two geo points, so there is a line to draw for the entry.
        info.geos = Arrays.asList(new LatLng(30, 120), new LatLng(30.01, 120.01));
        AvoidInterRouteHolder holder = new AvoidInterRouteHolder();
        holder.setRawDataList(Arrays.asList(info));

        RouteAvoidInterIconController controller = new RouteAvoidInterIconController(view, engine, RuntimeEnvironment.getApplication(), holder);
        controller.refreshIfNeeded();
        // refreshIfNeeded clears the holder's new-data flag.
        assertFalse(holder.hasNewData());
        // With one entry there is exactly one bubble, so the first value is it.
        Bubble bubble = map.getBubbleManager().bubbles.values().iterator().next();
        assertTrue(bubble.isVisible());
        assertTrue(map.map.getElements().stream().anyMatch(e -> e instanceof Polyline));
        // Only the last event sent is checked.
        assertEquals("ontheway", Omega.sentEvents().get(Omega.sentEvents().size() - 1).getAllAttrs().get("order_state"));

        AvoidInterIconClickParam[] tapped = new AvoidInterIconClickParam[1];
        map.avoidInterIconClickListener = param -> tapped[0] = param;
        // onClick is called directly on the first drawn item rather than through a touch.
        controller.drawList.get(0).onClick();
        // The listener receives the entry's iconId, 5.
        assertEquals(5, tapped[0].iconId);

        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.didi.common.map.model.LatLng(30, 120), 12));
        // onScaleChanged reads the new zoom; at 12 the bubble must be hidden.
        controller.onScaleChanged();
        assertFalse(bubble.isVisible());
        controller.destroy();
        // destroy leaves the bubble manager empty.
        assertTrue(map.getBubbleManager().bubbles.isEmpty());
    }
}
