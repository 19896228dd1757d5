/*
 * Runs the POI screen model against a MockWebServer acting as the POI host. Three responses are
 * queued in order: home/company data, a good recommend answer, and a 500. The home/company fetch
 * must yield one common address. Two recommend queries follow, and the failed second one must
 * still be answered with the first answer's search id. Callbacks arrive through the main looper,
 * which the await helper keeps idling.
 */
package rd0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peltelin.driver.app.AppHostConfig;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import te0.ResultCallback;

/** The POI screen model: home and company from the POI host, and a failed recommend request answered from the last good one. */
@RunWith(RobolectricTestRunner.class)
public class SolmeLioAddressModelTest {

    @Test
    public void homeCompanyAndKeptRecommendations() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server binds to loopback on a free port, and the host config is then pointed at its
        // URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"home_poi\":{\"base_info\":{\"displayname\":\"Flat\",\"lat\":30,\"lng\":120}}}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\"}"));
        // MockWebServer serves queued responses in order, so the third request, the second
        // recommend query, receives this 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        SolmeLioAddressModel model = new SolmeLioAddressModel(RuntimeEnvironment.getApplication(), false);
        PoiSelectParam param = new PoiSelectParam();
        List<Object> answers = new ArrayList<>();
        ResultCallback<Object> cb = new ResultCallback<Object>() {
            public void onSuccess(Object r) { answers.add(r); }
            public void onFailure(IOException e) { answers.add(e); }
        };

        // The raw ResultCallback cast lets the single Object-typed callback collect both result
        // types in one list.
        model.fetchHomeCompanyAddress(param, (ResultCallback) cb);
        await(answers, 1);
        RpcCommon common = (RpcCommon) answers.get(0);
        assertEquals(1, common.commonAddresses.size());
        // The single common address built from "home_poi" carries type 3.
        assertEquals(3, common.commonAddresses.get(0).type);
        assertTrue(server.takeRequest().getPath().endsWith("/poiservice/homecompany/get"));

        model.queryRecommendPoi(param, (ResultCallback) cb);
        await(answers, 2);
        model.queryRecommendPoi(param, (ResultCallback) cb);
        await(answers, 3);
        // The third answer is an RpcRecSug with "s1" rather than an IOException, so the failed
        // query was answered with the earlier good result.
        assertEquals("s1", ((RpcRecSug) answers.get(2)).search_id);
        // Fetching home and company did not fill the cache that getCachedCommonAddress reads for
        // "home".
        assertNull(model.getCachedCommonAddress("home"));
        server.shutdown();
    }

    /**
     * Polls for at most 100 rounds of 20 ms, about 2 s. Each round idles the main looper so
     * callbacks posted there can run and add their answers.
     */
    private static void await(List<Object> answers, int n) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < n; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
