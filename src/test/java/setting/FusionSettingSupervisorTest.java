/*
 * Tests FusionSettingSupervisor. It decides which URLs are hooked from an allow-list carried in a
 * remote toggle's experiment params, and it lays a page's FusionBusinessSetting over the engine's
 * defaults for user agent, final URL and headers. The toggle store is replaced with Apollo.update
 * before each supervisor is built.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** A container's settings: the URL hook allow-list from the remote toggle, and per-page settings over the engine's. */
@RunWith(RobolectricTestRunner.class)
public class FusionSettingSupervisorTest {

    @Test
    public void hookUrlsAreThoseOnTheToggleAllowList() {
        // whitelist_android is a comma-separated list that includes a blank entry; the blank must
        // not make every URL match, as the help URL below shows.
        Apollo.update("{\"toggles\":[{\"name\":\"fusion_url_protocol_hook\",\"allow\":1,"
                + "\"experiment\":{\"name\":\"e\",\"params\":{\"whitelist_android\":\"127.0.0.1/pay/, ,127.0.0.1:8080\"}}}]}");
        FusionSettingSupervisor supervisor = new FusionSettingSupervisor(null, null, null, null);
        // A URL is hooked when it contains an entry, whatever its scheme: the https pay URL
        // contains the first entry, and the plain http URL contains the one with port 8080.
        assertTrue(supervisor.isHookUrl("https://127.0.0.1/pay/order?id=1"));
        assertTrue(supervisor.isHookUrl("http://127.0.0.1:8080/x"));
        assertFalse(supervisor.isHookUrl("https://127.0.0.1/help"));
        assertFalse(supervisor.isHookUrl(null));

        // With an empty toggle set, a newly built supervisor hooks nothing.
        Apollo.update("{\"toggles\":[]}");
        assertFalse(new FusionSettingSupervisor(null, null, null, null).isHookUrl("https://127.0.0.1/pay/order"));
    }

    @Test
    public void pageSettingsAddToTheEngines() {
        FusionSettingSupervisor supervisor = new FusionSettingSupervisor(null, new FusionBusinessSetting() {
            @Override
            public String getUserAgent() {
                return "driver/1";
            }

            @Override
            public String getFinalUrl(String url) {
                // Only http: URLs are rewritten to https. Returning null leaves the URL as given,
                // which the ftp case below checks.
                return url.startsWith("http:") ? "https:" + url.substring(5) : null;
            }

            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("X-Page", "1");
            }
        }, null, null);
        // The page's user agent follows the engine's FusionKit prefix after one space.
        assertEquals("FusionKit driver/1", supervisor.getUserAgent());
        assertEquals("https://127.0.0.1/a", supervisor.getFinalUrl("http://127.0.0.1/a"));
        assertEquals("ftp://127.0.0.1/a", supervisor.getFinalUrl("ftp://127.0.0.1/a"));
        assertEquals(Collections.singletonMap("X-Page", "1"), supervisor.getHeaders());
        // CSS counts as a cached type and HTML does not, though the page sets no cache rule of its
        // own.
        assertTrue(supervisor.isCachedMimeType("text/css"));
        assertFalse(supervisor.isCachedMimeType("text/html"));
    }
}
