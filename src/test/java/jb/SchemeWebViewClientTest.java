/*
 * Checks how the hybrid page's WebViewClient routes links. The test builds a HybridActivity on a
 * loopback page and takes the client from the WebView's shadow. It feeds that client hand-made
 * requests and reads the next started activity from the activity's shadow. Links matching a scheme
 * from the config toggle, and links to .apk files, return true and start an outside activity.
 * Other links return false and start nothing, and with no toggle no scheme leaves the page.
 */
package jb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** Scheme routing of the web pages: configured app schemes and .apk links leave the page, other links load in it. */
@RunWith(RobolectricTestRunner.class)
public class SchemeWebViewClientTest {

    /**
     * A minimal main-frame GET with a user gesture, no redirect and no headers, so only the URL
     * varies between cases.
     */
    static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void configuredSchemesAndApkLinksOpenOutsideThePage() {
        // The toggle's scheme param is a comma-separated list of scheme prefixes.
        Apollo.update("{\"toggles\":[{\"name\":\"passenger_fusion_scheme_intent\",\"allow\":1,"
                + "\"experiment\":{\"name\":\"e\",\"params\":{\"scheme\":\"weixin://,alipays://\"}}}]}");
        Activity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/page"))).setup().get();
        WebView webView = ((HybridActivity) activity).getHybridFragment().getWebView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        // The link's scheme is the second entry of the list, so matching is not limited to the
        // first.
        assertTrue(client.shouldOverrideUrlLoading(webView, get("alipays://pay?x=1")));
        // Returning true alone is not enough: the link must also have been handed out as a VIEW
        // intent carrying the full URL.
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("alipays://pay?x=1", app.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(webView, get("https://127.0.0.1/app.apk")));
        // A link ending in .apk on an ordinary web host is still sent out, as a browsable intent.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));

        assertFalse(client.shouldOverrideUrlLoading(webView, get("https://127.0.0.1/next")));
        // A scheme outside the configured list is not taken over, even though it is not a web
        // scheme.
        assertFalse(client.shouldOverrideUrlLoading(webView, get("tel:10086")));
        // Two false results above mean no activity was started for either link.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noSchemeLeavesThePageWithoutConfig() {
        // An empty toggle list leaves no configured schemes, so even a scheme that was configured
        // in the other test stays in the page.
        Apollo.update("{\"toggles\":[]}");
        Activity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/page"))).setup().get();
        WebView webView = ((HybridActivity) activity).getHybridFragment().getWebView();

        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, get("weixin://dl")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
