/*
 * Calls the share method of the JsCallHandler that the hybrid screen registers on its web view,
 * from a page at a given URL. The helper waits for the background page check and returns the
 * started share intent, or null when the page is refused. When a share is started, the page must
 * also have been sent an errno 0 callback through evaluated JavaScript.
 */
package com.didi.sdk.foundation.hybrid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page's share bridge: the app's own web pages share to WeChat and hear back; other pages are refused. */
@RunWith(RobolectricTestRunner.class)
public class JsCallHandlerTest {

    /**
     * Builds a HybridActivity on the given URL, calls the share method and returns the intent it
     * started, or null when none was started.
     */
    static Intent shareFrom(String pageUrl) throws InterruptedException {
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl))).setup().get();
        JsCallHandler handler = (JsCallHandler) shadowOf(activity.getHybridFragment().getWebView())
                .getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        // onShared is the name of the page function the result is sent to.
        handler.callWXShare("{\"title\":\"Invite\",\"url\":\"https://127.0.0.1/invite\"}", "onShared");
        // 40 rounds of 50 ms give the background check about 2 s, and each idle runs its posted
        // result on the main thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50); // the page check runs in the background
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The callback is only checked when a share started, because a refused page gets no share
        // intent.
        if (share != null) {
            assertEquals("javascript:onShared({\"errno\":0});",
                    shadowOf(activity.getHybridFragment().getWebView()).getLastEvaluatedJavascript());
        }
        return share;
    }

    @Test
    public void appPagesShareToWechat() throws Exception {
        Intent share = shareFrom("https://127.0.0.1/invite-page");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        // The shared text is the title and the URL joined by a newline.
        assertEquals("Invite\nhttps://127.0.0.1/invite", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherPagesAreRefused() throws Exception {
        // A file: page is refused, so no share intent is started.
        assertNull(shareFrom("file:///sdcard/page.html"));
    }
}
