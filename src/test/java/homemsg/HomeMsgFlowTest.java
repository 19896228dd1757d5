/*
 * Follows home messages from a push envelope through the push client's dispatch into HomeMsgDb,
 * and checks what MsgHelper does with them. A push is built as a UnifyReq with a DMC id and a JSON
 * body, wrapped in a PushMsg and published through the push client's mock hook. Storing happens
 * off the test thread, so the tests poll the database with short sleeps. A later message can name
 * an earlier one in its disappear strategy, either to delete it or to mark it cancelled. The
 * display type is derived from the message type and its importance.
 */
package homemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okio.ByteString;

/** Home messages: from the push link (DMC 90000 and marketing pushes) into the message store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeMsgFlowTest {

    @Before
    public void setUp() throws Exception {
        // each test has a fresh application and database files: drop the store opened by an earlier test
        java.lang.reflect.Field store = HomeMsgDb.class.getDeclaredField("instance");
        // setAccessible lets the static field be written whatever its visibility, and null serves
        // as the target because the field is static.
        store.setAccessible(true);
        store.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // The application context is set up first, ahead of the user, listener and push-client
        // setup that follow.
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(app);
        // The marketing test later expects this user id on its stored message.
        UserInfoApi.getInstance().setUser("u-5", "13800000000", "tok");
        // The push center's listeners are registered before any test publishes a message.
        DiPushCenter.registerAllListeners();
        PushClient.getClient().setOption(new com.didi.sdk.push.PushOption.Builder().token("tok").build());
    }

    @Test
    public void dmcAndMarketingPushesBecomeStoredHomeMessages() throws Exception {
        // the DMC dispatcher loads its handlers off the calling thread: push until it has them
        HomeMsg stored = null;
        // Makes up to 20 tries, each re-sending the same push and then waiting 100 ms, for about
        // two seconds in all. The count of 2 checked later shows that repeated sends of h1 leave a
        // single row.
        for (int i = 0; i < 20 && stored == null; i++) {
            push(PushMessageType.kPushMessageTypeUnifyReq, 90000,
                    "{\"msg_id\":\"h1\",\"title\":\"Peak hours\",\"text\":\"Go online now\",\"push_time\":100}");
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            stored = HomeMsgDb.findById("h1");
        }
        assertNotNull(stored);
        assertEquals("Go online now", stored.mText);
        // The push_time from the JSON is stored unchanged as seconds.
        assertEquals(100, stored.mPushTimeInSeconds);

        push(PushMessageType.kPushMessageTypeMarketingMsgReq, 1,
                "{\"msg_id\":\"m1\",\"title\":\"Bonus\",\"text\":\"Earn more today\"}");
        HomeMsg marketing = waitForMsg("m1");
        assertEquals("u-5", marketing.mUid);
        assertTrue("a message without a push time gets its arrival time", marketing.mPushTimeInSeconds > 0);
        // The two rows are h1, stored once despite any repeat sends, and m1.
        assertEquals(2, HomeMsgDb.getCount());
    }

    @Test
    public void disappearStrategiesDeleteOrCancelTheOldMessage() throws Exception {
        // Messages handed straight to MsgHelper skip the push link but are still stored
        // asynchronously, hence the waits.
        MsgHelper.handleHomeMsg(msg("old1", null, 0));
        MsgHelper.handleHomeMsg(msg("old2", null, 0));
        waitForMsg("old1");
        waitForMsg("old2");

        // type 1: the target message is deleted
        MsgHelper.handleHomeMsg(msg("new1", "old1", 1));
        // type 2: the target message is cancelled and no longer displayable
        MsgHelper.handleHomeMsg(msg("new2", "old2", 2));
        // Polls up to 100 times at 20 ms each, about two seconds, until old1 is gone and old2
        // carries cancel state 2.
        for (int i = 0; i < 100 && (HomeMsgDb.findById("old1") != null || HomeMsgDb.findById("old2").mCouldCancel != 2); i++) {
            Thread.sleep(20);
        }
        assertNull(HomeMsgDb.findById("old1"));
        assertEquals(2, HomeMsgDb.findById("old2").mCouldCancel);
        // The messages that carry the disappear strategies are not stored themselves.
        assertNull(HomeMsgDb.findById("new1"));
        assertNull(HomeMsgDb.findById("new2"));
        // Nothing is displayable: old1 is deleted, old2 is cancelled and the new messages were
        // never stored.
        assertTrue(HomeMsgDb.queryDisplayable().isEmpty());
    }

    @Test
    public void displayTypeFollowsTypeAndImportance() {
        HomeMsg m = new HomeMsg();
        // A fresh message gets display type 1 and importance 1 raises it to 4. Message type 2
        // gives 3 even while the message is important, so the type takes precedence over
        // importance. A null message also gets 1.
        assertEquals(1, MsgHelper.getDisplayType(m));
        m.mImportant = 1;
        assertEquals(4, MsgHelper.getDisplayType(m));
        m.mMsgType = 2;
        assertEquals(3, MsgHelper.getDisplayType(m));
        assertEquals(1, MsgHelper.getDisplayType(null));
    }

    /**
     * Builds a message whose text is "t " plus its id, and attaches a disappear strategy only when
     * a target id is given.
     */
    private static HomeMsg msg(String id, String disappearId, int disappearType) {
        HomeMsg m = new HomeMsg();
        m.mMsgId = id;
        m.mText = "t " + id;
        if (disappearId != null) {
            m.mDisappearStrategy = new HomeMsg.DisappearStrategy();
            m.mDisappearStrategy.mDisappearMsgId = disappearId;
            m.mDisappearStrategy.mDisappearType = disappearType;
        }
        return m;
    }

    /**
     * Wraps the JSON in a UnifyReq carrying the DMC id and a push id of "p-" plus that id, then in
     * a PushMsg of the given kind. It publishes the result as an app push message with an empty
     * trailing byte array.
     */
    private static void push(PushMessageType kind, int dmcId, String json) {
        UnifyReq req = new UnifyReq(dmcId, "p-" + dmcId, json);
        PushMsg envelope = new PushMsg(kind.getValue(), ByteString.of(req.toByteArray()), 1L);
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                envelope.toByteArray(), new byte[0]);
    }

    /**
     * Polls up to 100 times: the first check is immediate and later ones follow 30 ms sleeps,
     * about three seconds in all. Each round idles the main looper before querying, and the test
     * fails if the message never appears.
     */
    private static HomeMsg waitForMsg(String id) throws InterruptedException {
        HomeMsg found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            if (i > 0) {
                Thread.sleep(30);
            }
            shadowOf(Looper.getMainLooper()).idle();
            found = HomeMsgDb.findById(id);
        }
        assertNotNull("message " + id + " stored", found);
        return found;
    }
}
