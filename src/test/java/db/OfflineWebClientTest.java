/*
 * Checks offline packages in two ways. The first test writes a page into the app's bundle folder
 * under host and path, opens HybridActivity on that URL and asks the WebView's client to intercept
 * requests. The file answers a GET for its URL, the runtime info records offline status, and the
 * performance bridge reports off mode 2. A missing file, a POST or another host gets null, which
 * leaves the request to the network. The second test builds OfflineWebClient directly. Its
 * resource setting supplies one interceptor and its bundle setting marks URLs under /off/ as
 * offline. Only offline GETs reach the interceptor, and only its answers count as hits.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import bc.WebMonitor;
import bridge.PerformanceModule;
import eb.Response;
import interceptor.ResourceInterceptor;
import mb.SettingSupervisor;
import sa.IWebView;
import setting.FusionSettingSupervisor;
import setting.OfflineBundleSetting;
import setting.ResourceSetting;
import va.RequestBody;
import xa.IWebResourceResponse;
import xa.ResourceRequest;

/** Offline packages: a page's bundle files answer its requests; the offline client's own rules. */
@RunWith(RobolectricTestRunner.class)
public class OfflineWebClientTest {

    /**
     * Builds the platform's WebResourceRequest for the WebView's own client: a main-frame request
     * with no headers.
     */
    static WebResourceRequest platform(String method, String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Builds the library's ResourceRequest for calling OfflineWebClient directly: not main frame,
     * no headers, no referrer, no body.
     */
    static ResourceRequest request(String method, String url) {
        return new ResourceRequest() {
            public String getMethod() { return method; }
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean isUserGesture() { return false; }
            public String getReferrer() { return null; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            public Map<String, String> getHeaders() { return Collections.emptyMap(); }
            public Object getExtra() { return null; }
            public RequestBody getBody() { return null; }
        };
    }

    @Test
    public void bundleFilesAnswerThePagesRequests() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file sits at BUNDLE_DIR/host/path. The folder URL "/app/" is then answered by its
        // index.html.
        File page = new File(app.getFilesDir(), OfflineBundleSetting.BUNDLE_DIR + "/127.0.0.1/app/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<p>offline</p>".getBytes(StandardCharsets.UTF_8));

        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/app/"))).setup().get();
        WebView webView = activity.getHybridFragment().getWebView();
        // The shadow hands back the client that the activity's hybrid fragment installed on the
        // WebView.
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        WebResourceResponse answer = client.shouldInterceptRequest(webView, platform("GET", "https://127.0.0.1/app/"));
        assertEquals("text/html", answer.getMimeType());
        assertEquals("<p>offline</p>", new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8));
        // The runtime info is stored on the WebView under WebMonitor.KEY_RUNTIME_INFO and keeps a
        // status for each URL.
        FusionRuntimeInfo info = (FusionRuntimeInfo) ((com.didi.onehybrid.container.FusionWebView) webView).getExtraData(WebMonitor.KEY_RUNTIME_INFO);
        assertEquals(Integer.valueOf(Response.STATUS_OFFLINE), info.getStatus("https://127.0.0.1/app/"));
        PerformanceModule performance = (PerformanceModule) shadowOf(webView).getJavascriptInterface(HybridFragment.PERFORMANCE);
        assertEquals(2, performance.getOffMode()); // an offline page; the hit count is the offline client's

        // a file the bundle lacks, a POST, and a host without a bundle go to the network
        assertNull(client.shouldInterceptRequest(webView, platform("GET", "https://127.0.0.1/app/missing.js")));
        assertNull(client.shouldInterceptRequest(webView, platform("POST", "https://127.0.0.1/app/")));
        assertNull(client.shouldInterceptRequest(webView, platform("GET", "https://127.0.0.2/app/")));
    }

    @Test
    public void offlineClientAsksInterceptorsForOfflineGetsOnly() {
        // The interceptor answers only paths ending in .js, with a one-byte offline Response. Its
        // chain form always returns null, so only the first form serves here.
        ResourceInterceptor scripts = new ResourceInterceptor() {
            @Override
            public IWebResourceResponse intercept(IWebView view, ResourceRequest r) {
                return r.getUrl().getPath().endsWith(".js") ? new Response(Response.STATUS_OFFLINE, "text/javascript", "utf-8", new byte[]{1}) : null;
            }

            @Override
            public Response intercept(Interceptor.Chain chain) {
                return null;
            }
        };
        // The supervisor gets a resource setting, an empty slot, the offline bundle setting and
        // another empty slot.
        FusionSettingSupervisor supervisor = new FusionSettingSupervisor(new ResourceSetting() {
            @Override
            public ResourceInterceptor getInterceptor() {
                return scripts;
            }
        }, null, new OfflineBundleSetting() {
            @Override
            public boolean isOfflineUrl(String url) {
                return url.startsWith("https://127.0.0.1/off/");
            }
        }, null);
        FusionRuntimeInfo info = new FusionRuntimeInfo();
        // The client reads its settings through SettingSupervisor and counts hits in info.
        OfflineWebClient client = new OfflineWebClient(new SettingSupervisor(supervisor), info);

        // The lowercase "get" is still intercepted, so the method is matched without regard to
        // case.
        assertNotNull(client.shouldInterceptRequest(null, request("get", "https://127.0.0.1/off/a.js")));
        assertEquals(1, info.getOfflineHits().get());
        // The URL is offline, but the interceptor returns null for .css, so no hit is counted.
        assertNull(client.shouldInterceptRequest(null, request("GET", "https://127.0.0.1/off/b.css")));
        // A POST is not intercepted even though the URL is offline and ends in .js.
        assertNull(client.shouldInterceptRequest(null, request("POST", "https://127.0.0.1/off/a.js")));
        // /on/ fails isOfflineUrl, so the interceptor is not asked.
        assertNull(client.shouldInterceptRequest(null, request("GET", "https://127.0.0.1/on/a.js")));
        assertEquals(1, info.getOfflineHits().get());
        // The count stays at 1, and only the .js URL is listed as hit.
        assertEquals(Collections.singletonList("https://127.0.0.1/off/a.js"), info.getOfflineHitUrls());
    }
}
