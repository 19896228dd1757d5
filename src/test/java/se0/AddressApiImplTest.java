/*
 * Checks the home/company address API against a MockWebServer acting as the POI host. A write is
 * sent to the server first. Only when the server accepts it does the value go into the local store
 * for that uid and reach the registered listeners. A deletion clears the value and notifies in the
 * same way. A refused write, or one without a uid, changes nothing and notifies no one.
 */
package se0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.peltelin.driver.app.AppHostConfig;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.store.KeyValueStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home/company store: writes go to the address server (a MockWebServer as the POI host), then to the local store and the listeners. */
@RunWith(RobolectricTestRunner.class)
public class AddressApiImplTest {
    private MockWebServer server;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each of these singletons is cleared, so every case builds a fresh API over a fresh store
        // and sends to its own server.
        AddressApiImpl.instance = null;
        AddressRepository.instance = null;
        AddressStore.store = null;
        KeyValueStore.instance = null;
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // All POI requests go to this case's mock server on a free loopback port.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a request parameter whose callback reports the given uid and the token "tk".
     */
    private static PoiSelectParam param(String uid) {
        PoiSelectParam p = new PoiSelectParam();
        p.getUserInfoCallback = new PoiSelectParam.UserInfoCallback() {
            public String getUid() { return uid; }
            public String getToken() { return "tk"; }
        };
        return p;
    }

    private static RpcPoi poi(String id, double lat, double lng) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.poi_id = id;
        poi.base_info.lat = lat;
        poi.base_info.lng = lng;
        return poi;
    }

    /**
     * Each call registers a listener that appends a short tag per event to heard, so the order of
     * notifications can be compared as one string.
     */
    private AddressApi api() {
        AddressApi api = AddressApiImpl.getInstance(RuntimeEnvironment.getApplication());
        api.getNotifier().addListener(new AddressListener() {
            public void onCompanyDeleted() { heard.add("companyDeleted"); }
            public void onCompanyUpdated(RpcPoi company) { heard.add("company " + company.base_info.poi_id); }
            public void onHomeUpdated(RpcPoi home) { heard.add("home " + home.base_info.poi_id); }
            public void onHomeAndCompanyUpdated(RpcPoi home, RpcPoi company) { heard.add("both"); }
            public void onHomeCleared() { heard.add("homeCleared"); }
            public void onCompanyCleared() { heard.add("companyCleared"); }
        });
        return api;
    }

    @Test
    public void homeSetOnTheServerIsKeptAndHeardThenDeleted() throws Exception {
        AddressApi api = api();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"update_time\":12}"));
        // errno 0 in the response makes updateHome return true.
        assertTrue(api.updateHome(param("u1"), poi("p9", 39.9, 116.4)));
        RecordedRequest sent = server.takeRequest();
        assertEquals(AddressRepository.PATH_UPDATE, sent.getPath());
        // The uid from the parameter is sent in the request body.
        assertTrue(sent.getBody().readUtf8().contains("\"uid\":\"u1\""));
        HomeAndCompany hc = api.getHomeAndCompany("u1");
        assertEquals("p9", hc.home.base_info.poi_id);
        // The stored home has its srctag set to "home".
        assertEquals("home", hc.home.base_info.srctag);
        assertNull(hc.company);
        // Storage is keyed by uid, so another user sees no home.
        assertNull(api.getHomeAndCompany("u2").home);

        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        assertTrue(api.deleteHome(param("u1")));
        assertNull(api.getHomeAndCompany("u1").home);
        // Exactly two notifications, in order: the home update with id p9, then the clearing.
        assertEquals("[home p9, homeCleared]", heard.toString());
    }

    @Test
    public void refusedOrUnsignedWriteChangesNothing() throws Exception {
        AddressApi api = api();
        server.enqueue(new MockResponse().setBody("{\"errno\":500,\"errmsg\":\"no\"}"));
        // errno 500 makes the update return false.
        assertFalse(api.updateCompany(param("u1"), poi("c1", 1, 2)));
        // An empty uid makes the update return false without sending anything, so the server has
        // still seen only one request.
        assertFalse(api.updateCompany(param(""), poi("c1", 1, 2)));
        assertEquals(1, server.getRequestCount());
        assertNull(api.getHomeAndCompany("u1").company);
        // Neither failed write notified any listener.
        assertTrue(heard.isEmpty());
    }
}
