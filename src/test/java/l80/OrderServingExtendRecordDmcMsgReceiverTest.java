/*
 * Sends pushes through PushClient's mock publish path, so they pass through real decoding and
 * listener dispatch into AudioRecordServingCacheManager's extend-record cache. The setup order
 * matters: first the app context, then a push option with a token on the shared client, then all
 * listeners registered, then an emptied cache. A push whose end time has already passed goes out
 * first. Pushes for a second order are then repeated until the cache holds that order.
 */
package l80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.audiorecorder.ServingRecordCacheModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okio.ByteString;

/** The extend-recording push (991011), reached through the push link and the lookup, keeps an order's recording on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderServingExtendRecordDmcMsgReceiverTest {

    @Test
    public void riskOrderPushExtendsRecordingUntilItsEndTimeAndExpiredOnesAreIgnored() throws Exception {
        com.didi.sdk.tools.utils.ktx.AppContextKt.init(RuntimeEnvironment.getApplication());
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        // The cache is a shared singleton, so it is emptied here; otherwise the check that "o0" is
        // absent would mean nothing.
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        // Times are epoch seconds, the unit the end_timestamp field in the bodies uses.
        long now = System.currentTimeMillis() / 1000;
        // The end time is five seconds in the past, so this order must never enter the cache.
        publish("old", "{\"scene_type\":1,\"oid\":\"o0\",\"base_product_id\":\"7\",\"end_timestamp\":" + (now - 5) + "}");
        ServingRecordCacheModel model = null;
        // the receivers are loaded off the main thread: publish until the push lands
        for (int i = 0; i < 50 && model == null; i++) {
            // Each retry gets its own message id, and its end time is 600 s after now.
            publish("m" + i, "{\"scene_type\":1,\"oid\":\"o9\",\"base_product_id\":\"7\",\"end_timestamp\":" + (now + 600) + "}");
            // Idling the main looper runs any work the receiver posted there before the cache is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            model = AudioRecordServingCacheManager.INSTANCE.getExtendRecordCache().get("o9");
        }
        assertNotNull(model);
        assertEquals("7", model.getOrderInfo().baseProductId);
        // The duration is the time left until end_timestamp: about 600 s, with 5 s of slack for
        // the time spent retrying.
        assertEquals(600, model.getDuration(), 5);
        assertFalse(AudioRecordServingCacheManager.INSTANCE.getExtendRecordCache().containsKey("o0"));
    }

    /**
     * Wraps the JSON body in a UnifyReq of type 991011, packs its bytes into a unify-request
     * PushMsg, and publishes that as an app push message with an empty trailing byte array.
     */
    private static void publish(String id, String body) {
        UnifyReq req = new UnifyReq(991011, id, body);
        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeUnifyReq.getValue(),
                ByteString.of(req.toByteArray()), 1L);
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                envelope.toByteArray(), new byte[0]);
    }
}
