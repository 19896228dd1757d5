/*
 * Sends customer-service page messages to the web view's kefu interface and reads the JavaScript
 * loaded back into the view. A start then stop for one id must produce a bridge callback naming
 * voiceLocalFinish and that id. When app recording is flagged on through HybridSpiDepsApi, a stop
 * is held until the flag is cleared.
 */
package com.didi.sdk.foundation.hybrid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The customer-service page's voice recorder: the page's messages reach the recorder and its
 * results go back to the page; while the app records audio a message waits until that recording stops.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceBridgeTest {

    @Test
    public void recorderResultsReachThePageAndMessagesWaitForTheAppsRecording() {
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/kefu"))).setup().get();
        FusionWebView webView = activity.getHybridFragment().getWebView();
        // The interface is the object registered on the web view under HybridFragment.KEFU,
        // fetched through the shadow.
        HybridFragment.KefuJsInterface kefu = (HybridFragment.KefuJsInterface) shadowOf(webView).getJavascriptInterface(HybridFragment.KEFU);

        kefu.onMessage("{\"action\":\"start\",\"id\":\"v1\"}");
        kefu.onMessage("{\"action\":\"stop\",\"id\":\"v1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The callback reaches the page as a javascript: URL, so the last loaded URL is the last
        // result sent.
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:window.didi.bridge._callback({") && js.contains("voiceLocalFinish") && js.contains("v1"));

        kefu.onMessage("{\"action\":\"start\",\"id\":\"v2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is set after v2 starts, so only its stop meets app recording.
        HybridSpiDepsApi.setAudioRecording(true);
        kefu.onMessage("{\"action\":\"stop\",\"id\":\"v2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged last URL shows the v2 result was held back.
        assertEquals(js, shadowOf(webView).getLastLoadedUrl());
        HybridSpiDepsApi.setAudioRecording(false);
        // No looper idle follows the flag change, so the held stop is delivered by the time
        // setAudioRecording(false) returns.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("v2"));
    }
}
