/*
 * Registers EchoModule under the module name "echo", opens a hybrid page, and calls the bridge the
 * web view exposes under JavascriptBridge.NAME. Each JSON request names a module, a method alias,
 * arguments and a callback id. The bridge finds the exported method, runs it, and answers by
 * loading a javascript: URL that passes the id and the result to the page's callback. The main
 * looper must be idled before checking, because the answer is delivered there.
 */
package com.didi.onehybrid.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.foundation.hybrid.view.FusionWebView;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vb.ExportMethod;

/** A page's call through the container's JS bridge runs the exported module method and answers the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class JavascriptBridgeTest {

    public static class EchoModule {
        /**
         * Both names map to this method, so a request for "repeat" reaches echo.
         */
        @ExportMethod({"echo", "repeat"})
        public String echo(JSONObject args) {
            // Doubles the text argument, so "ab" becomes "abab"; a missing text gives "" because
            // optString defaults to an empty string.
            return args.optString("text") + args.optString("text");
        }
    }

    @Test
    public void pageCallRunsExportedMethodAndAnswersCallback() {
        // The module is exported before the activity is built, so it is registered by the time the
        // page calls.
        FusionEngine.getInstance().export("echo", EchoModule.class);
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/page"))).setup().get();
        FusionWebView webView = activity.getHybridFragment().getWebView();
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(webView).getJavascriptInterface(JavascriptBridge.NAME);

        bridge.invoke("{\"module\":\"echo\",\"method\":\"repeat\",\"args\":{\"text\":\"ab\"},\"callbackId\":\"c1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer quotes both the callback id and the string result inside the _callback call.
        assertEquals("javascript:window.didi.bridge._callback(\"c1\",\"abab\");", shadowOf(webView).getLastLoadedUrl());

        // an unknown method or module answers nothing
        bridge.invoke("{\"module\":\"echo\",\"method\":\"nope\",\"callbackId\":\"c2\"}");
        bridge.invoke("{\"module\":\"none\",\"method\":\"echo\",\"callbackId\":\"c3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The last loaded URL is still the c1 answer, which shows that neither c2 nor c3 produced
        // a callback.
        assertEquals("javascript:window.didi.bridge._callback(\"c1\",\"abab\");", shadowOf(webView).getLastLoadedUrl());
    }
}
