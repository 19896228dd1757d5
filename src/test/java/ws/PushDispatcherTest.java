/*
 * Robolectric tests on push dispatch and notices, run with a bare Application. A listener collects
 * each push into a thread-safe list because delivery runs off the test thread, and waitFor polls
 * that list while idling the main looper. The dispatcher is a singleton, so the listener is
 * unregistered in finally. Notice tests read posted notifications back through the notification
 * manager's shadow.
 */
package ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.messagecenter.db.MessageCenterDB;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push dispatch: the interceptor chain, the push history it keeps, and push notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushDispatcherTest {

    /**
     * CopyOnWriteArrayList because onPush may run on a different thread from the one reading the
     * list.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    private final PushListener listener = new PushListener() {
        @Override
        public void onPush(String message, ExternalMessage.Action action, String pushType) {
            // Records the push type and body together, such as order:{...}, so both can be checked
            // at once.
            got.add(pushType + ":" + message);
        }

        @Override
        public DPushType pushType() {
            return DPushType.EXTERNAL_PUSH;
        }
    };

    @Test
    public void passThroughPushReachesListenersOnceAndIsRecorded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushDispatcher dispatcher = PushDispatcher.getInstance();
        dispatcher.registerPush(listener);
        try {
            String body = "{\"p_id\":\"77\",\"title\":\"t\",\"content\":\"c\"}";
            // p_id 77 is the id the record store is queried by below.
            dispatcher.dispatchMessage(context, body, "order", ExternalMessage.Action.PASS_THROUGH_ARRIVE);
            waitFor(1);
            assertEquals("order:" + body, got.get(0));
            // The count runs on a separate executor thread, off the test thread, and must show
            // exactly one stored record for id 77.
            assertEquals(1L, (long) java.util.concurrent.Executors.newSingleThreadExecutor().submit(
                    () -> MessageCenterDB.getInstance(context).messageRecordDao().countById("77")).get());

            // the same id again is dropped by the DistinctInterceptor
            dispatcher.dispatchMessage(context, body, "order", ExternalMessage.Action.PASS_THROUGH_ARRIVE);
            // A check that nothing arrives has no event to wait for, so the test sleeps a fixed
            // time and idles the looper before counting.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, got.size());

            // a push without an id is not deduplicated; an empty one is dropped before that
            dispatcher.dispatchMessage(context, "{\"a\":1}", "order", ExternalMessage.Action.PASS_THROUGH_ARRIVE);
            dispatcher.dispatchMessage(context, "", "order", ExternalMessage.Action.PASS_THROUGH_ARRIVE);
            // Only the push without an id arrives, making two in all; the extra pause gives any
            // late third delivery time to show up.
            waitFor(2);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, got.size());
        } finally {
            // Unregistering must return true, which shows the listener was still registered;
            // keeping it in finally leaves the singleton clean even on failure.
            assertTrue(dispatcher.unregisterPush(listener));
        }
    }

    @Test(expected = AssertionError.class)
    public void chainPastItsLastInterceptorFails() {
        // Index 0 of an empty interceptor list is already past the end, so proceed fails with an
        // AssertionError.
        new InterceptorChain(null, new PushMessage("m", "t", null), new java.util.ArrayList<>(), 0)
                .proceed(new PushMessage("m", "t", null));
    }

    @Test
    public void noticeTakesTitleAndContentFromTheBodyAndNeedsBoth() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Title and content are taken from the JSON body, and the returned id is used to read the
        // notice back.
        int id = NotificationHelper.showMessageWithNewId(context,
                new ExternalMessage("order", "{\"title\":\"New order\",\"content\":\"Pick up at gate 3\"}"),
                android.R.drawable.stat_notify_chat, 1);
        Notification n = shadowOf(nm).getNotification(id);
        assertEquals("New order", shadowOf(n).getContentTitle().toString());
        assertEquals("Pick up at gate 3", shadowOf(n).getContentText().toString());

        int none = NotificationHelper.showMessageWithNewId(context,
                new ExternalMessage("order", "{\"title\":\"only a title\"}"), android.R.drawable.stat_notify_chat, 1);
        // A body with a title but no content posts nothing under the returned id.
        assertNull(shadowOf(nm).getNotification(none));
        // caller-given texts win; a body that is no JSON still shows them
        int given = NotificationHelper.showMessage(context, "T", "C", new ExternalMessage("x", "not json"),
                android.R.drawable.stat_notify_chat, 1);
        assertEquals("T", shadowOf(shadowOf(nm).getNotification(given)).getContentTitle().toString());
    }

    @Test
    public void anOlderNoticeOpensWithItsOwnPush() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String first = "{\"title\":\"Order 1\",\"content\":\"Gate 3\"}";
        // Each call to showMessageWithNewId gets its own id, so the second notice does not replace
        // the first.
        int older = NotificationHelper.showMessageWithNewId(context, new ExternalMessage("order", first),
                android.R.drawable.stat_notify_chat, 1);
        NotificationHelper.showMessageWithNewId(context,
                new ExternalMessage("order", "{\"title\":\"Order 2\",\"content\":\"Gate 5\"}"),
                android.R.drawable.stat_notify_chat, 1);

        // The older notice's pending intent still carries the first body as its message extra, so
        // posting a later notice did not overwrite it.
        Intent opened = shadowOf(shadowOf(nm).getNotification(older).contentIntent).getSavedIntent();
        assertEquals(first, opened.getStringExtra("message"));
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds), idling the main looper each round. It
     * then asserts the exact count, so both too few and too many deliveries fail.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 200 && got.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, got.size());
    }
}
