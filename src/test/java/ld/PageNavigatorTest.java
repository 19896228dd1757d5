/*
 * Checks PageNavigator's routes into the web screen against the intents that the activity's shadow
 * records. The routes are a plain open with a URL and a title, a for-result open with a request
 * code, and calls that must start nothing.
 */
package ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Page jumps of the page navigator: the router set at the app's start opens them in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {

    @Test
    public void opensWebPagesInTheWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The URL goes into HybridActivity.EXTRA_URL and the title into the standard
        // Intent.EXTRA_TITLE.
        PageNavigator.openWithBaseParams(activity, "https://127.0.0.1/rules", "Rules");
        Intent page = shadow.getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://127.0.0.1/rules", page.getStringExtra(HybridActivity.EXTRA_URL));
        assertEquals("Rules", page.getStringExtra(Intent.EXTRA_TITLE));

        PageRequest request = new PageRequest();
        request.activity = activity;
        request.url = "https://127.0.0.1/bill";
        request.requestCode = 9;
        PageNavigator.openType2(request);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        // A start for result is also recorded as a plain start, so that copy is drained here;
        // otherwise the final assertNull would find it.
        shadow.getNextStartedActivity(); // the same start
        assertEquals(9, forResult.requestCode);
        assertEquals("https://127.0.0.1/bill", forResult.intent.getStringExtra(HybridActivity.EXTRA_URL));

        // no host, no URL, or something that is no screen: nothing opens
        assertFalse(PageNavigator.canOpen("text", "https://127.0.0.1/x"));
        // An empty URL must not start a page.
        PageNavigator.openWithBaseParams(activity, "", "Empty");
        request.activity = null;
        // With the request's activity set to null there is nothing to start from, so openType1
        // must start nothing.
        PageNavigator.openType1(request);
        // One null check covers both calls above, because either one would have queued an intent.
        assertNull(shadow.getNextStartedActivity());
    }
}
