/*
 * Drives the order serving screen through its send-off stage under Robolectric. An order with one
 * stopover is cached and the screen is built for it. Location fixes fed to the router presenter
 * then check the remaining distance, the stopover-arrival broadcast, the car marker, the camera
 * following the car, road-camera markers and a reroute. The main looper is idled after each step
 * because broadcasts and map updates are posted to it. tearDown clears the shared singletons so no
 * order or toggle carries into the next test.
 */
package navi.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The serving screen's send-off stage is guided by the navigation engine: distance left, the stopover reached, the map following the rest of the route, a reroute off the route. */
@RunWith(RobolectricTestRunner.class)
public class SendoffGuidanceTest {
    /**
     * Runs after each test. The order cache, ServingUtil and the Apollo toggles are process-wide,
     * so a leftover current order or an enabled toggle would change how the next test's screen
     * starts.
     */
    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServingUtil.reset();
        com.didichuxing.apollo.sdk.Apollo.update("{\"toggles\":[]}");
    }

    @Test
    public void sendOffIsGuidedPastTheStopover() {
        // Start and destination share longitude 116.40 and differ by 0.02 degrees of latitude. At
        // about 111.2 km per degree that is about 2224 m, the remaining distance asserted later.
        // The stopover sits midway, at 39.91.
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o9";
        order.mStatus = NOrderInfo.STATUS_SEND_OFF;
        order.mFromLat = 39.90;
        order.mFromLng = 116.40;
        order.mToLat = 39.92;
        order.mToLng = 116.40;
        StopoverPoint stop = new StopoverPoint();
        stop.stopId = "s1";
        stop.name = "stop";
        stop.lat = 39.91;
        stop.lng = 116.40;
        order.stopoverPoints = new ArrayList<>(Collections.singletonList(stop));
        OrderCache.getInstance().addOrder(order);
        // Collects the stopover id from each arrival broadcast. The receiver is registered before
        // the screen starts, so an early broadcast cannot be missed.
        List<String> reached = new ArrayList<>();
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reached.add(intent.getStringExtra("order_stopover_point_id"));
            }
        }, new IntentFilter("action_arrived_pass_point_40"));

        // The driver_loc_upload toggle is set before setup. The test expects the upload loop to
        // run during the stage and to stop when the screen is destroyed.
        com.didichuxing.apollo.sdk.Apollo.update("{\"toggles\":[{\"name\":\"driver_loc_upload\",\"allow\":1}]}");
        // The params_oid extra carries o9, the id of the order added to the cache above.
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class);
        intent.putExtra("params_oid", "o9");
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        // The order is broadcast after setup, and the looper is idled so its handling runs before
        // the fragment is read.
        ServingUtil.broadcastOrderInfo(order);
        shadowOf(Looper.getMainLooper()).idle();

        // The serving fragment fills the content container; its view controller holds the map view
        // whose presenter owns the guidance.
        GoPickFragment page = (GoPickFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        MapRouterView.RouterPresenter router = page.viewController.mapView.getPresenter();
        assertNotNull(router.guidance);
        // the stage runs as the send-off scene, which opens the map's guide line to the destination
        MapRouterView map = page.viewController.mapView;
        assertNotNull(map.scenes.presenters.get("SendOffScene"));
        // Before any fix the camera targets the start latitude 39.90 at zoom 18, and the open
        // guide line targets the destination latitude 39.92.
        assertEquals(39.90, map.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(18f, map.getMap().getCameraPosition().zoom, 0);
        assertTrue(map.guideLine.mapExt.getGuideLine().open);
        assertEquals(39.92, map.guideLine.mapExt.getGuideLine().target.latitude, 1e-9);
        // and the driver's status upload loop runs while the stage does
        assertTrue(t9.UploadDriverLocManager.getInstance().isRunning());
        // 2224 m, within a tolerance of 3, is the straight start-to-destination span worked out
        // above.
        assertEquals(2224, router.guidance.getNaviInfo().remainDistance, 3);

        // This fix is 0.0001 degrees, about 11 m, past the stopover, so onLocation returns true
        // and the idled broadcast carries s1 once. From 39.9101 to 39.92 is 0.0099 degrees, about
        // 1101 m, which is inside the 15 m tolerance around 1112.
        assertTrue(router.onLocation(39.9101, 116.4001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("s1"), reached);
        assertEquals(1112, router.guidance.getNaviInfo().remainDistance, 15);
        // the navigation manager's matched place puts the car's marker on the route
        assertEquals(116.40, router.getMarker().getPosition().longitude, 1e-6);
        // Only the sideways offset is removed: the marker keeps the fix's latitude 39.9101, while
        // its longitude was moved onto the route's 116.40.
        assertEquals(39.9101, router.getMarker().getPosition().latitude, 1e-6);
        // and its map events reach the map's navigation engine (b0.MapNaviBridge): the camera keeps the rest of the route in view
        assertEquals((39.9101 + 39.92) / 2, map.getMap().getCameraPosition().target.latitude, 1e-6);
        // the engine's road cameras are drawn by the navigation SDK's map view (i3.CameraDisplay; the picture put where its asset loader keeps it)
        router.naviMap.cameras.bitmapCache.put("0camera_red_light.png1", android.graphics.Bitmap.createBitmap(40, 48, android.graphics.Bitmap.Config.ARGB_8888));
        // This camera sits at 39.915, on the route between car and destination. Its bitmap was
        // placed in the cache under the loader's key, so drawing its marker needs no asset file.
        v2.CameraInfo camera = new v2.CameraInfo();
        camera.eyeType = 1;
        camera.mapPoint = new com.didi.map.outer.model.LatLng(39.915, 116.40);
        // The engine callback delivers the camera list. Idling lets the posted drawing run before
        // the marker is read.
        router.easy.engineCallback.onCameras("", new ArrayList<>(Collections.singletonList(camera)));
        shadowOf(Looper.getMainLooper()).idle();
        com.didi.map.outer.model.Marker cameraMarker = router.naviMap.cameras.entries.get(0).marker;
        assertEquals(camera.mapPoint, cameraMarker.getPosition());
        assertTrue(map.getMap().getElements().contains(cameraMarker));
        // with the map's auto zoom off the camera follows the car (i3.BestViewController): on its matched place
        router.bridge.setAutoZoomToNaviRoute(false);
        // This fix is 0.001 degrees further north. With auto zoom off, the camera target becomes
        // the matched place: 39.9111 on longitude 116.40.
        router.onLocation(39.9111, 116.4001);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9111, map.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals(116.40, map.getMap().getCameraPosition().target.longitude, 1e-6);

        // far off the route: the reroute request plans anew from the car, past the reached stopover
        NaviManager before = router.guidance;
        // 0.01 degrees east is about 854 m at this latitude, so the fix is off the route and a new
        // guidance object replaces the old one. From 39.915, 116.41 to the destination is 0.005
        // degrees north (about 556 m) and 854 m west, about 1019 m in a straight line. That fits
        // 1018 within 5, so the stopover is not planned again.
        router.onLocation(39.915, 116.41);
        assertTrue(before != router.guidance);
        assertEquals(1018, router.guidance.getNaviInfo().remainDistance, 5);
        // Tearing the screen down stops the upload loop, closes the guide line and takes the
        // camera marker off the map.
        screen.pause().stop().destroy();
        assertFalse(t9.UploadDriverLocManager.getInstance().isRunning());
        assertFalse(map.guideLine.mapExt.getGuideLine().open);
        assertFalse(map.getMap().getElements().contains(cameraMarker));
    }
}
