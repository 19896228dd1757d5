/*
 * Runs DeparturePin against a MockWebServer that serves the POI host's answers in queue order. The
 * first answer has one recommended start point and a start point in city 5; the second is a 500.
 * Setting a location moves the map's camera at once, but the server's answer arrives on another
 * thread. await therefore sleeps and idles the main looper until the pin store or the pin's POI
 * shows the expected city. At the end the test clears the selected store id and shuts the server,
 * so shared singletons start empty for other tests.
 */
package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureStore;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.app.AppHostConfig;
import com.sdk.poibase.PoiSelectParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The departure pin: a set location moves the camera, its start point comes from the POI host and the pin keeps it, the recommended points get markers; a failed answer gives the placeholder place. */
@RunWith(RobolectricTestRunner.class)
public class DeparturePinTest {

    @Test
    public void pinTakesTheServersStartPointOrThePlaceholder() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 takes a free port, and the host config points the HTTP helper at this server's
        // URL so the pin's requests reach it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Answers are served in order: this one for the first location, and the 500 below for the
        // second.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"recStartPoints\":[{\"base_info\":{\"displayname\":\"Gate 2\",\"lat\":30.1,\"lng\":120.2}}],"
                + "\"startPointList\":[{\"base_info\":{\"displayname\":\"Gate 2\",\"lat\":30.1,\"lng\":120.2,\"city_id\":5}}]}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        Context app = RuntimeEnvironment.getApplication();
        Map map = new MapRouterView(app).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 17));
        DeparturePin pin = new DeparturePin(app, map);
        pin.initController(false, new PoiSelectParam(), null);

        // The camera moves before any answer arrives, which is why its latitude is asserted before
        // await.
        pin.setDepartureLocation(null, new LatLng(30.1001, 120.2001), false, null, true, false, "gcj02");
        assertEquals(30.1001, map.getCameraPosition().target.latitude, 1e-9);
        // City 5 is the city_id of the answer's start point. The loop stops when that city shows,
        // or after 100 rounds of 20 ms.
        await(pin, 5);
        assertEquals("Gate 2", pin.departurePoi.base_info.displayname);
        assertEquals(1, DepartureStore.getInstance().getRecommendDepartures().size());
        // One recommended point in the answer gives one entry in the store and one marker on the
        // map.
        assertEquals(1, ((DepartureController) pin.departureController).recommendManager.getMarkerItems().size());

        // After the failed answer the pin holds the placeholder place, whose poi_id is
        // rgeo_default. -1 is the city that await waits for in this case.
        pin.setDepartureLocation(null, new LatLng(31, 121), true, null, true, false, "gcj02");
        await(pin, -1);
        assertEquals("rgeo_default", pin.departurePoi.base_info.poi_id);
        com.didi.sdk.map.mappoiselect.PoiSelectState.getInstance().selectedStoreId = null;
        server.shutdown();
    }

    private static void await(DeparturePin pin, int cityId) throws InterruptedException {
        // The loop ends when either the shared DeparturePinStore's city or the pin's own POI city
        // equals cityId. A null POI keeps it waiting.
        for (int i = 0; i < 100 && DeparturePinStore.getInstance().cityId != cityId && (pin.departurePoi == null || pin.departurePoi.base_info.city_id != cityId); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
