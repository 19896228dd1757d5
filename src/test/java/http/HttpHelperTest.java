/*
 * Checks HttpHelper's static request setup: how resolveUrl rewrites a URL's host through the host
 * config, and how init builds the extra params. It also checks that successful responses reach the
 * global response listeners and that the Gson serializer escapes non-ASCII characters. All of this
 * lives in static fields, so setUp and tearDown reset the host config, extra params and signing
 * flag between tests.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.didichuxing.foundation.io.StreamUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;

import param.Param;

/** The request settings of HttpHelper: host rewriting, extra params, signing params, JSON body. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Before
    public void setUp() {
        HttpHelper.extraParams = null;
        HttpHelper.setHostConfig(null);
    }

    @After
    public void tearDown() {
        HttpHelper.setHostConfig(null);
        HttpHelper.isNeedSign = false;
    }

    /**
     * Builds a host config that reports every path as synced or unsynced alike, and gives the host
     * only for the path /v1/x, returning null for every other path.
     */
    private static HttpHelper.HostConfig config(final boolean synced, final String host) {
        return new HttpHelper.HostConfig() {
            @Override
            public boolean isSynced(String path) {
                return synced;
            }

            @Override
            public String getHostByPath(String path) {
                return "/v1/x".equals(path) ? host : null;
            }
        };
    }

    @Test
    public void resolveUrlFollowsTheHostConfig() throws Exception {
        // With no host config the URL is returned unchanged.
        assertEquals("https://a.test/v1/x?q=1", HttpHelper.resolveUrl("https://a.test/v1/x?q=1"));

        HttpHelper.setHostConfig(config(true, "http://127.0.0.1:9"));
        // For the mapped path the host is replaced while path and query are kept; a path the
        // config has no host for is left as it was.
        assertEquals("http://127.0.0.1:9/v1/x?q=1", HttpHelper.resolveUrl("https://a.test/v1/x?q=1"));
        assertEquals("https://a.test/v2/y", HttpHelper.resolveUrl("https://a.test/v2/y"));
        try {
            // A string that cannot be parsed as a URL raises IOException.
            HttpHelper.resolveUrl("no url");
            fail();
        } catch (IOException expected) {
        }

        // An unsynced config makes resolveUrl throw IOException even for the mapped path.
        HttpHelper.setHostConfig(config(false, "http://127.0.0.1:9"));
        try {
            HttpHelper.resolveUrl("https://a.test/v1/x");
            fail("unsynced host config must refuse");
        } catch (IOException expected) {
        }
    }

    @Test
    public void signingInitAddsSourceAndVersionOnceEach() {
        // With the first flag off, init adds no extra params.
        HttpHelper.init(RuntimeEnvironment.getApplication(), false, true, "2");
        assertTrue(HttpHelper.extraParams == null || HttpHelper.extraParams.isEmpty());

        HttpHelper.putExtraParam("src", "old");
        HttpHelper.putExtraParam("k", " v ");
        // With signing on, init trims the values, drops the earlier src and appends src set to the
        // given version plus signVersion "2.0". Each key therefore appears once, in the order k,
        // src, signVersion.
        HttpHelper.init(RuntimeEnvironment.getApplication(), true, true, "2");
        StringBuilder sb = new StringBuilder();
        for (Param p : HttpHelper.extraParams) {
            sb.append(p.getName()).append('=').append(p.getValue()).append(';');
        }
        assertEquals("k=v;src=2;signVersion=2.0;", sb.toString());
    }

    @Test
    public void successfulResponsesReachTheGlobalListeners() {
        final java.util.List<Object> seen = new java.util.ArrayList<>();
        // The listener stays in the static list until it is cleared at the end of this test.
        HttpHelper.addResponseListener(seen::add);
        com.didi.drivingrecorder.net.http.BaseResponse response = new com.didi.drivingrecorder.net.http.BaseResponse();
        // The empty anonymous subclass keeps the base onSuccess, which is what forwards the
        // response to the listeners.
        new ResponseCallback<com.didi.drivingrecorder.net.http.BaseResponse>() {
        }.onSuccess(response);
        assertEquals(Collections.singletonList(response), seen);
        HttpHelper.responseListeners.clear();
    }

    @Test
    public void jsonBodyIsPlainAscii() throws Exception {
        byte[] bytes = StreamUtils.readBytes(new GsonSerializer().serialize(Collections.singletonMap("name", "Zoë")));
        assertEquals("{\"name\":\"Zo\\u00eb\"}", new String(bytes, "US-ASCII"));
    }
}
