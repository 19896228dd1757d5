/*
 * Builds a SharePresenter on the share view made by ShareViewProviderImpl in a plain Activity,
 * then shares to three platforms. One listener records clicks, completions, errors and cancels as
 * text, in order. WeChat reports "not installed". The system message share starts an ACTION_SEND
 * activity whose text is the content and URL joined by a space. The unknown platform gives no
 * event and starts no activity, and the share list keeps the two entries set.
 */
package oc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kc.ShareCallback;
import share.ShareViewProviderImpl;

/** The share presenter on the share view the provider makes: shares go to their platform, or fail where its app is missing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePresenterTest {

    /**
     * Joins the two callback interfaces so one anonymous listener gets both click and status
     * events.
     */
    interface Listener extends ShareCallback.PlatformClickListener, ShareCallback.ShareStatusListener {
    }

    @Test
    public void sharesGoToTheirPlatformAndAMissingAppFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePresenter presenter = new SharePresenter(activity, new ShareViewProviderImpl().createShareView(activity));
        List<String> got = new ArrayList<>();
        presenter.addListener(new Listener() {
            public void onPlatformClick(SharePlatform p) { got.add("click:" + p); }
            public void onComplete(SharePlatform p) { got.add("done:" + p); }
            public void onError(SharePlatform p, String m) { got.add("error:" + p + ":" + m); }
            public void onCancel(SharePlatform p) { got.add("cancel:" + p); }
        });
        OneKeyShareInfo wechat = info(SharePlatform.WXCHAT_PLATFORM);
        OneKeyShareInfo message = info(SharePlatform.SYSTEM_MESSAGE);
        // This list is read back at the end; sharing leaves its size at 2.
        presenter.setShareList(List.of(wechat, message));

        presenter.share(wechat);
        presenter.share(message);
        // The unknown platform adds nothing to got and starts no activity.
        presenter.share(info(SharePlatform.UNKNOWN));

        assertEquals(List.of("click:WXCHAT_PLATFORM", "error:WXCHAT_PLATFORM:not installed",
                "click:SYSTEM_MESSAGE", "done:SYSTEM_MESSAGE"), got);
        // Only one activity start is recorded, the system message's send intent; the second read
        // finds none.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Trip https://share.invalid/t", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, presenter.getShareList().size());
    }

    /**
     * Every share uses the same content and URL; only the platform differs.
     */
    private static OneKeyShareInfo info(SharePlatform platform) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = platform;
        info.content = "Trip";
        info.url = "https://share.invalid/t";
        return info;
    }
}
