/*
 * Sends a web jump through the page-jump service found by spi.ServiceLoader and checks that the
 * started intent resolves to HybridActivity. The activity is then built from that intent. The test
 * checks its title, the URL loaded into the FusionWebView, that JavaScript is on, the three named
 * bridges and the number of web clients.
 */
package com.didi.sdk.foundation.hybrid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.didi.onehybrid.jsbridge.JavascriptBridge;
import com.didi.sdk.business.api.PageJumpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import bridge.WhiteCheckBridge;
import spi.ServiceLoader;

/** A web jump of the lookup's page-jump service opens the web screen, which loads the URL in the hybrid container. */
@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {

    @Test
    public void webJumpOpensHybridActivityWhichLoadsTheUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 1 is the web jump and "Help" the page title that the screen must show.
        ServiceLoader.load(PageJumpApi.class).get().openUriWithType("https://127.0.0.1/help?id=7", 1, "Help");

        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolving the intent through the package manager proves the manifest routes it to
        // HybridActivity, not just that some intent was started.
        ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
        assertEquals(HybridActivity.class.getName(), target.activityInfo.name);

        // Building the activity from the caught intent passes it the URL and title exactly as
        // sent.
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class, started).setup().get();
        assertEquals("Help", activity.getTitle().toString());
        FusionWebView webView = activity.getHybridFragment().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://127.0.0.1/help?id=7", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadow.getJavascriptInterface(JavascriptBridge.NAME));
        assertNotNull(shadow.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias));
        assertTrue(shadow.getJavascriptInterface(HybridFragment.WHITE_CHECK) instanceof WhiteCheckBridge);
        // The web view holds four web clients after setup.
        assertEquals(4, webView.getWebClients().size());
    }
}
