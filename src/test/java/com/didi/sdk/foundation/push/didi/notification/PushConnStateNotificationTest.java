/*
 * Starts PushConnService under a bare Application and reads the text of its last foreground
 * notification after each change: connecting through DiPushCenter, stopping push, and asking
 * PushConnStateNotification for a state directly. The text follows the real link whenever it is up
 * or push is off, and shows connecting for a state it does not know.
 */
package com.didi.sdk.foundation.push.didi.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;

import com.didi.sdk.foundation.push.R;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.PushConnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The link-state foreground notice of PushConnService follows the link, whatever state is asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushConnStateNotificationTest {

    @Test
    public void noticeShowsTheLinkStateAndFollowsTheLiveLink() {
        Application app = RuntimeEnvironment.getApplication();
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        // Creates the service and starts it with flags 0 and start id 1, so it has posted its
        // notice before the first check.
        ServiceController<PushConnService> controller = Robolectric.buildService(PushConnService.class).create().startCommand(0, 1);
        PushConnService service = controller.get();

        // started while push is off: offline notice
        assertEquals(app.getString(R.string.push_notification_offline_content), text(service));

        // Marking the link connected is enough to update the service's notice.
        DiPushCenter.onPushConnected();
        assertEquals(app.getString(R.string.push_notification_connected_content), text(service));

        // asking for "connecting" while the link is up still shows "connected"
        new PushConnStateNotification().dispatchState(PushNotificationProvider.TYPE_CONNECTING, service);
        assertEquals(app.getString(R.string.push_notification_connected_content), text(service));

        // Stopping push turns the notice to offline.
        DiPushCenter.stopPush();
        assertEquals(app.getString(R.string.push_notification_offline_content), text(service));
        // an unknown state counts as connecting
        new PushConnStateNotification().dispatchState(42, service);
        assertEquals(app.getString(R.string.push_notification_connecting_content), text(service));
        // Destroyed so the service does not outlive the test.
        controller.destroy();
    }

    private static String text(PushConnService service) {
        // Fails if the service never went to the foreground.
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        // String.valueOf turns a missing text into "null", so the equality check fails instead of
        // throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
