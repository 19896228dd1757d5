/*
 * Checks the page-jump service found through the lookup. It builds app URLs from the default
 * scheme and tells the app's scheme apart from others, null included. It opens web links, in any
 * letter case, as a VIEW intent with the title as an extra. A URI that no screen takes is logged
 * without opening anything or throwing.
 */
package k80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.PageJumpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import spi.ServiceLoader;

/** Page jumps through the lookup: the app's URLs, web links to the web page, other URIs to the app's router. */
@RunWith(RobolectricTestRunner.class)
public class PageJumpServiceTest {

    @Test
    public void buildsDriverUrlsAndRoutesUrisByScheme() {
        PageJumpApi jump = ServiceLoader.load(PageJumpApi.class).get();
        Application app = RuntimeEnvironment.getApplication();

        String url = jump.buildDefaultUrl("home");
        // A built URL is the default scheme, then "://", then the path given.
        assertEquals(jump.getDefaultScheme() + "://home", url);
        assertTrue(jump.isDriverScheme(jump.getDefaultScheme()));
        // Only the exact default scheme counts; this other string is rejected.
        assertFalse(jump.isDriverScheme("HHMVPDRIVER"));
        assertFalse(jump.isDriverScheme(null));

        // The scheme is in capitals yet still treated as a web link, and the data string keeps
        // that case.
        jump.openUriObject(Uri.parse("HTTPS://127.0.0.1/help"), 1, "Help");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("HTTPS://127.0.0.1/help", web.getDataString());
        // The title argument travels as EXTRA_TITLE on the intent.
        assertEquals("Help", web.getStringExtra(Intent.EXTRA_TITLE));

        // no screen of the app takes this URI: the failure is logged, nothing opens, nothing is thrown
        assertFalse(jump.canHandleUri(Uri.parse(url)));
        jump.openUri(url);
        // No started activity confirms the failed jump opened nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
