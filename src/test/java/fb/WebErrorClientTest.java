/*
 * Drives the hybrid page's web callbacks by hand through Robolectric shadows and records what
 * reaches the page. An activity hosts a fragment subclass that keeps its last load error, and the
 * fragment is committed with commitNow so its web view is in place before getWebView is read. The
 * test feeds progress values to the chrome client and resource errors to the web view client, then
 * reads the progress indicator and the recorded string.
 */
package fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.view.FusionWebView;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

/** The web page's progress bar and load errors: the bar shows below 100 %, and only a failed page (not a part) is a load error. */
@RunWith(RobolectricTestRunner.class)
public class WebErrorClientTest {

    /**
     * Joins url, code and description with spaces into one string, so a single equality check
     * covers all three; null means onLoadError was never called.
     */
    public static class ErrorFragment extends HybridFragment {
        String failed;

        @Override
        protected void onLoadError(String url, int errorCode, String description) {
            failed = url + " " + errorCode + " " + description;
        }
    }

    /**
     * Minimal request stub: only the URL and the main-frame flag vary, and every other getter
     * returns a fixed value.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Error stub with a code and a description; error(-2, "lost") later shows up as "-2 lost" in
     * the recorded string.
     */
    static WebResourceError error(int code, String text) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return text; }
        };
    }

    @Test
    public void progressShowsTheBarAndMainFrameErrorsReachThePage() {
        ActivityController<HybridActivity> controller = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/page"))).setup();
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(new android.os.Bundle());
        fragment.getArguments().putString(HybridFragment.KEY_URL, "https://127.0.0.1/page");
        controller.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        FusionWebView webView = fragment.getWebView();

        // 40 is below the full value, so the bar must be visible and show exactly 40; at 100 it
        // must be gone.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, webView.getProgressIndicator().getVisibility());
        assertEquals(40, webView.getProgressIndicator().getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, webView.getProgressIndicator().getVisibility());

        // Typed as WebView to match the onReceivedError overload that takes a resource request and
        // an error.
        WebView plain = webView;
        shadowOf(webView).getWebViewClient().onReceivedError(plain, request("https://127.0.0.1/a.png", false), error(-2, "lost"));
        assertNull(fragment.failed);
        shadowOf(webView).getWebViewClient().onReceivedError(plain, request("https://127.0.0.1/page", true), error(-2, "lost"));
        assertEquals("https://127.0.0.1/page -2 lost", fragment.failed);
    }
}
