/*
 * Runs the API from AddressFactory.create against a local MockWebServer whose root URL is set as
 * the host config, so calls go through the real repository, store and HTTP client. The static
 * instances of the API, repository, store and key-value store are nulled before each test, so
 * every test builds them again against its own server. into turns a callback into one
 * AtomicReference that holds either the result or the IOException. await then polls that reference
 * while idling the main looper.
 */
package md0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.app.AppHostConfig;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.store.KeyValueStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import a7.CityIndex;
import d7.CityIndexProvider;
import d7.CityIndexStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import se0.AddressApiImpl;
import se0.AddressRepository;
import se0.AddressStore;
import te0.ResultCallback;

/** The address SDK as the app's start prepares it (AddressFactory.init) and AddressFactory.create hands it out. */
@RunWith(RobolectricTestRunner.class)
public class AddressFactoryTest {
    /**
     * Started on a free port before each test and shut down after it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // These static instances outlive a test, so they are reset so that create builds fresh
        // ones.
        AddressApiImpl.instance = null;
        AddressRepository.instance = null;
        AddressStore.store = null;
        KeyValueStore.instance = null;
        server = new MockWebServer();
        // Port 0 lets the system choose a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to 500 rounds of 10 ms, about 5 s, idling the main looper each round because
     * callbacks may be posted there; on timeout it returns null.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /**
     * Success and failure both land in the same reference, so a failure shows up as a
     * ClassCastException at the caller's cast rather than as a timeout.
     */
    private static <T> ResultCallback<T> into(AtomicReference<Object> ref) {
        return new ResultCallback<T>() {
            public void onSuccess(T result) { ref.set(result); }
            public void onFailure(IOException e) { ref.set(e); }
        };
    }

    /**
     * Builds a param of the given address type whose user callback always answers uid "u7" and
     * token "tk".
     */
    private static AddressParam param(int type) {
        AddressParam p = new AddressParam();
        p.addressType = type;
        p.getUserInfoCallback = new PoiSelectParam.UserInfoCallback() {
            public String getUid() { return "u7"; }
            public String getToken() { return "tk"; }
        };
        return p;
    }

    @Test
    public void submittedCompanyComesBackAsCommonAddress() throws Exception {
        AddressApi api = AddressFactory.create(RuntimeEnvironment.getApplication());
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.displayname = "Works";
        // Only this one reply is queued for the whole test.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        AtomicReference<Object> got = new AtomicReference<>();
        // The callback receives an RpcCommon whose only common address carries the submitted name
        // and type 4.
        api.submitPoi(RuntimeEnvironment.getApplication(), param(4), poi, into(got));
        RpcCommon common = (RpcCommon) await(got);
        assertEquals(1, common.commonAddresses.size());
        assertEquals("Works", common.commonAddresses.get(0).name);
        assertEquals(4, common.commonAddresses.get(0).type);

        // The reference is cleared so that await waits for the new callback instead of returning
        // the old value.
        got.set(null);
        api.fetchCommonPois(RuntimeEnvironment.getApplication(), param(4), into(got));
        assertEquals(1, ((List<?>) await(got)).size());
        try {
            // Type 1 is refused at once with AddressException, thrown from the call itself rather
            // than sent to the callback.
            api.submitPoi(RuntimeEnvironment.getApplication(), param(1), poi, into(got));
            fail("only home or company may be submitted");
        } catch (AddressException expected) {
        }
    }

    @Test
    public void cityListIsFetchedIndexedAndThenServedFromTheCache() throws Exception {
        // Registers the city index content provider under its authority so that the indexing step
        // has a place to write.
        Robolectric.setupContentProvider(CityIndexProvider.class, "com.didi.gf.driver");
        AddressApi api = AddressFactory.create(RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"cities\":[{\"cityId\":3,\"cityName\":\"Cobham\",\"group\":\"C\"}]}"));
        AtomicReference<Object> got = new AtomicReference<>();
        // The reply lists one city. Besides returning it, the call builds a city index in the
        // background, which the loop below polls for up to 2 s.
        api.fetchCityList(RuntimeEnvironment.getApplication(), 0, true, true, 0, into(got));
        ArrayList<?> cities = (ArrayList<?>) await(got);
        assertEquals("Cobham", ((RpcCity) cities.get(0)).cityName);
        List<CityIndex> index = null;
        for (int i = 0; i < 100 && (index == null || index.isEmpty()); i++) {
            Thread.sleep(20);
            index = CityIndexStore.queryCityList(RuntimeEnvironment.getApplication());
        }
        assertEquals(3, index.get(0).cityID);

        // The reference is cleared so that the second fetch's result is the one awaited.
        got.set(null);
        api.fetchCityList(RuntimeEnvironment.getApplication(), 0, true, true, 0, into(got));
        assertEquals(1, ((ArrayList<?>) await(got)).size());
        // The second fetch is answered from the cache: the server has still seen only the first
        // request.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void addressPageOpensTheSearchConfirmPageWithTheParam() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressApi api = AddressFactory.create(activity);
        AddressParam param = param(2);
        // Request code 21; the param travels as the Serializable extra "ExtraAddressParam", and
        // its type 2 is read back from it.
        api.openAddressActivity(activity, param, 21);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sdk.address.AddressApiImpl.SEARCH_CONFIRM_PAGE, started.getComponent().getClassName());
        assertEquals(2, ((PoiSelectParam) started.getSerializableExtra("ExtraAddressParam")).addressType);
        try {
            // A null param is refused with AddressException, and no page starts, as the null check
            // below confirms.
            api.openSolmeLioActivity(activity, null, 22);
            fail("a page needs its param");
        } catch (AddressException expected) {
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
