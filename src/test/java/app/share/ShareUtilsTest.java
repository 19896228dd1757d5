/*
 * Opens the screenshot share panel on a real activity, picks an entry and checks the tracking
 * event that the pick sends. The panel is an AlertDialog list with one row per platform in
 * ShareInfo. The click is handled through the main looper before the events are read.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** A screenshot share: the panel lists the platforms, and the pick is tracked with the page it was taken on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareUtilsTest {

    @Test
    public void screenshotSharePanelTracksThePickWithThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareInfo info = new ShareInfo();
        info.content = "Trip";
        info.platforms = List.of(SharePlatform.WXCHAT_PLATFORM, SharePlatform.WXMOMENTS_PLATFORM);

        ShareUtils.shareScreenshot(activity, info);
        // The panel is the latest dialog Robolectric saw shown.
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, panel.getListView().getAdapter().getCount());
        // Row 1 is the second platform, WXMOMENTS_PLATFORM, whose pick sends the moment event.
        shadowOf(panel).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        Omega.Event moment = Omega.sentEvents().stream()
                .filter(e -> e.getEventId().equals("kf_screenshot_share_moment_ck")).findFirst().get();
        assertEquals("FragmentActivity", moment.getAllAttrs().get("page"));
    }
}
