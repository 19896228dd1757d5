/*
 * Exercises the 3/4-height web pop-up fragment, hosted in a plain FragmentActivity. show adds it
 * to the content frame synchronously, and webViewOf pulls the WebView out of its container. One
 * test covers the normal path: the URL is loaded, then the close button removes the fragment. The
 * other feeds a main-frame load error to the fragment's WebViewClient, which swaps the web
 * container for the empty view, whose own close button closes the pop-up.
 */
package com.didi.sdk.business.core.home.component.widgets.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** The home's 3/4-height web pop-up. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupWebViewThreeFourthsFragmentTest {
    /**
     * A loopback URL on port 1: Robolectric's shadow WebView does no network loading, so the URL
     * only has to come back unchanged from getLastLoadedUrl.
     */
    private static final String URL = "http://127.0.0.1:1/popup";

    private HomePopupWebViewThreeFourthsFragment show(FragmentActivity activity) {
        // newInstance is called on a throwaway instance; its return value, which carries the URL,
        // is the fragment actually shown.
        HomePopupWebViewThreeFourthsFragment popup = new HomePopupWebViewThreeFourthsFragment().newInstance(URL);
        // commitNow attaches the fragment and creates its view before returning, so requireView
        // works as soon as show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popup).commitNow();
        return popup;
    }

    private static WebView webViewOf(HomePopupWebViewThreeFourthsFragment popup) {
        // The WebView must be the first child of the layout_web_view container, or this cast
        // fails.
        return (WebView) ((ViewGroup) popup.requireView().findViewById(R.id.layout_web_view)).getChildAt(0);
    }

    @Test
    public void loadsItsUrlAndClosesThroughItsCloseButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePopupWebViewThreeFourthsFragment popup = show(activity);

        // The shadow records the last URL passed to loadUrl, so this proves the fragment loaded
        // its argument.
        assertEquals(URL, shadowOf(webViewOf(popup)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, popup.requireView().findViewById(R.id.layout_web_view).getVisibility());

        popup.requireView().findViewById(R.id.iv_close).performClick();
        // Flushes any queued removal caused by the close click, so isAdded reflects the close
        // before the assertion.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(popup.isAdded());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheEmptyViewWhoseCloseButtonCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePopupWebViewThreeFourthsFragment popup = show(activity);
        WebView webView = webViewOf(popup);

        // Calls the client the fragment installed on its WebView directly, as the WebView would
        // after a failed page load.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });

        View root = popup.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_empty_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_web_view).getVisibility());
        root.findViewById(R.id.iv_empty_close).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Either a pending removal or a finished one counts as closed, so the check holds however
        // far the transaction has run.
        assertTrue(popup.isRemoving() || !popup.isAdded());
    }

    /**
     * A GET request for the pop-up URL with isForMainFrame true, so the error stands for the page
     * itself rather than a sub-resource.
     */
    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
