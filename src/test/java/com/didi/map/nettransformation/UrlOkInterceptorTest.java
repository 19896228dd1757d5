/*
 * Sets the net_transform_https2http_v2 toggle off and then on by feeding JSON to the toggle
 * client, and checks what transformUrl returns in each state.
 */
package com.didi.map.nettransformation;

import static org.junit.Assert.assertEquals;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The https-to-http switch follows its Apollo toggle. */
@RunWith(RobolectricTestRunner.class)
public class UrlOkInterceptorTest {

    @Test
    public void httpsBecomesHttpOnlyWhileTheToggleAllows() {
        Apollo.update("{\"toggles\":[{\"name\":\"net_transform_https2http_v2\",\"allow\":0}]}");
        assertEquals("https://a.test/x", UrlOkInterceptor.transformUrl("https://a.test/x"));

        Apollo.update("{\"toggles\":[{\"name\":\"net_transform_https2http_v2\",\"allow\":1}]}");
        // Only the leading scheme is rewritten: "https" later in the path survives, and a bare
        // "http" comes back unchanged.
        assertEquals("http://a.test/https", UrlOkInterceptor.transformUrl("https://a.test/https"));
        assertEquals("http", UrlOkInterceptor.transformUrl("http"));
    }
}
