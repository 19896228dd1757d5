/*
 * Loads a blank page in the hybrid activity and calls the bridge registered under the fragment's
 * WHITE_CHECK name as the page's script would. The main looper is then advanced in two steps, and
 * the script's answer is fed back by hand. The verdict lands in the runtime info kept on the web
 * view, keyed by the page URL.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.foundation.hybrid.view.FusionWebView;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import bc.WebMonitor;

/** The blank-page check: a second after the page's DOM is loaded the page is asked what it shows, and a blank answer is recorded. */
@RunWith(RobolectricTestRunner.class)
public class WhiteCheckBridgeTest {

    @Test
    public void blankPageIsRecordedASecondAfterDomContentLoaded() {
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/blank"))).setup().get();
        FusionWebView webView = activity.getHybridFragment().getWebView();
        FusionRuntimeInfo info = (FusionRuntimeInfo) webView.getExtraData(WebMonitor.KEY_RUNTIME_INFO);
        // The bridge is taken from the web view's Robolectric shadow, so calling it here stands in
        // for the page's own call.
        WhiteCheckBridge bridge = (WhiteCheckBridge) shadowOf(webView).getJavascriptInterface(HybridFragment.WHITE_CHECK);

        bridge.onDomContentLoaded();
        // At 900 ms no script has been evaluated yet, and at 1100 ms in total one has, so the
        // probe is sent between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(webView).getLastEvaluatedJavascriptCallback());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A result of "0" is read as a blank page, and the runtime info then records true for this
        // URL.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        assertEquals(Boolean.TRUE, info.isBlank("https://127.0.0.1/blank"));
    }
}
