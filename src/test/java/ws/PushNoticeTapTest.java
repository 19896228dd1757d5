/*
 * Checks the push path end to end under Robolectric. A pass-through message goes through
 * PushDispatcher, and the test idles the main looper until a notification is posted. It then reads
 * the tap intent out of the notice's PendingIntent and launches DispatchMsgActivity with it. That
 * activity must in turn start LauncherActivity in a new task. The test runs no setup of its own
 * and relies on what the application start has already registered.
 */
package ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.messagecenter.dispatcher.DispatchMsgActivity;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.peltelin.driver.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push that arrives is posted as a notice; tapping it opens DispatchMsgActivity, which opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTapTest {

    @Test
    public void tappedNoticeOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // the start registered the notices
        PushDispatcher.getInstance().dispatchMessage(app, "{\"title\":\"Fare update\",\"content\":\"New fares\"}",
                "5002", ExternalMessage.Action.PASS_THROUGH_ARRIVE);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting may wait on the main looper, so the looper is idled up to 100 times until a
        // notice appears; if none ever comes, get(0) below fails with an index error rather than
        // hanging.
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        // getSavedIntent gives the intent the PendingIntent wraps, so its target can be checked
        // without sending it.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(DispatchMsgActivity.class.getName(), tap.getComponent().getClassName());

        // setup() runs create, start and resume; the activity's onward start is recorded by the
        // shadow application rather than performed, which is why getNextStartedActivity can read
        // it.
        Robolectric.buildActivity(DispatchMsgActivity.class, tap).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opens the app", opened);
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
