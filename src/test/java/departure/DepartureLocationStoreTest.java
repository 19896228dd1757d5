/*
 * Checks DepartureLocationStore's start-info path, with a MockWebServer as the POI host.
 * requestStartInfo posts JSON with the place's coordinates and the request source. The answer is
 * parsed into ReverseStationsInfo and handed to the callback. setStationsInfo and
 * setStationsAddress then post an ActionEvent carrying the departure address to the store's
 * listeners. The second test gives the request a map and checks that the body carries the
 * coordinate type found in the param.
 */
package departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.peltelin.driver.app.AppHostConfig;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import event.ActionEvent;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import request.DestinationRequest;
import request.StartAddressParam;

/** The departure store asks the POI host for the start info of a place, keeps the answer and posts the departure address. */
@RunWith(RobolectricTestRunner.class)
public class DepartureLocationStoreTest {

    @Test
    public void startInfoAnswerBecomesTheDepartureAddress() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"language\":\"en\",\"recStartPoints\":[],"
                + "\"startPointList\":[{\"base_info\":{\"displayname\":\"Gate 2\",\"lat\":30.1,\"lng\":120.2}}]}"));
        Context app = RuntimeEnvironment.getApplication();
        // A dynamic Proxy answers getContext with app and getProductId with 7, and every other
        // call with null, so this request has no map.
        DestinationRequest dcb = (DestinationRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{DestinationRequest.class},
                (p, m, a) -> m.getName().equals("getContext") ? app : m.getName().equals("getProductId") ? 7 : null);
        StartAddressParam param = new StartAddressParam();
        param.latLng = new LatLng(30.1, 120.2);
        List<ReverseStationsInfo> answers = new ArrayList<>();
        DepartureLocationStore store = new DepartureLocationStore();
        // The source is set before the request so the body carries it as requestSrcType.
        store.setRequestSource("rec_poi");
        store.requestStartInfo(dcb, null, param, new store.StoreCallback<ReverseStationsInfo>() {
            public void onSuccess(ReverseStationsInfo info) { answers.add(info); }
            public void onFail(int errno) { }
        });
        // takeRequest without a timeout blocks until the request arrives.
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("\"reverseLat\":30.1") && body.contains("\"requestSrcType\":\"rec_poi\""));
        // Idles the main looper every 20 ms for up to 50 rounds, about 1 s, so a callback posted
        // there can run.
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Once the answer has come, getRequestSourceOrUnknown gives "default" rather than the
        // "rec_poi" set before the request.
        assertEquals("default", store.getRequestSourceOrUnknown());

        List<event.StoreEvent> events = new ArrayList<>();
        // The listener is added after the request, so only events from the two setters below are
        // collected.
        store.addListener(events::add);
        store.setStationsInfo(answers.get(0));
        // param.latLng, null, "drag_map" and "frontend" are passed as they stand.
        store.setStationsAddress(answers.get(0), param.latLng, null, "drag_map", "frontend");
        ActionEvent event = (ActionEvent) events.get(0);
        // The first event is an ActionEvent with code 1. Its data is a CommonAddressResult holding
        // the first entry of startPointList.
        assertEquals(1, event.code);
        assertEquals("Gate 2", ((CommonAddressResult) event.data).getAddress().base_info.displayname);
        server.shutdown();
    }

    @Test
    public void startInfoRequestCarriesTheMapsCoordinateType() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"startPointList\":[]}"));
        Context app = RuntimeEnvironment.getApplication();
        // This map is returned through the proxy's getMap, unlike the first test.
        com.didi.common.map.Map map = new com.didi.common.map.Map(app);
        DestinationRequest dcb = (DestinationRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{DestinationRequest.class},
                (p, m, a) -> m.getName().equals("getContext") ? app : m.getName().equals("getProductId") ? 7 : m.getName().equals("getMap") ? map : null);
        StartAddressParam param = new StartAddressParam();
        param.latLng = new LatLng(30.1, 120.2);
        new DepartureLocationStore().requestStartInfo(dcb, null, param, new store.StoreCallback<ReverseStationsInfo>() {
            public void onSuccess(ReverseStationsInfo info) { }
            public void onFail(int errno) { }
        });
        String body = server.takeRequest().getBody().readUtf8();
        // The param's coordinateType is non-empty by the time it is read here, and the body
        // carries exactly that value.
        assertTrue(body, !param.coordinateType.isEmpty() && body.contains("\"coordinateType\":\"" + param.coordinateType + "\""));
        server.shutdown();
    }
}
