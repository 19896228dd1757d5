/*
 * Turns incoming push payloads into home-screen message objects and saves each one to the home
 * message store. Pay requests are converted by HomeMsg itself. Home messages are filled field by
 * field, with a push time from the time service. Disappear messages carry only their identity and
 * a strategy pointing at another message.
 */
package k80;

import com.didi.sdk.business.api.PushMessageApi;
import com.didi.sdk.business.api.ServiceRegistry;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

@spi.ServiceProvider(PushMessageApi.class)
public class PushMessageHandler implements PushMessageApi {

    @Override
    public void onPushMessage(Object pushMsg) {

        // Any other object, including null, fails the instanceof check and is ignored.
        if (pushMsg instanceof DriverMsgPayReq) {
            handlePayMessage(pushMsg);
        }
    }

    @Override
    public void onHomeMessage(String msgId, int msgType, int msgSubType, String title, String content, String source, String btnText, String btnUrl, boolean isNativeBtnUrl) {
        postHomeMessage(msgId, msgType, msgSubType, title, content, source, btnText, btnUrl, isNativeBtnUrl);
    }

    public final void postHomeMessage(String msgId, int msgType, int msgSubType, String title, String content, String source, String btnText, String btnUrl, boolean isNativeBtnUrl) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = msgType;
        msg.mMsgSubType = msgSubType;
        msg.mTitle = title;
        msg.mText = content;
        msg.mSource = source;

        // The title doubles as statistics content, and btnUrl serves as both the action button URL
        // and the portal URL, with the same type code chosen by isNativeBtnUrl.
        msg.mStatisticsContent = title;
        // Seconds from the time service, so a push at 1000 disappears at 4600.
        msg.mPushTimeInSeconds = ServiceRegistry.getInstance().getTimeService().getCurrentTimeSeconds();
        // the message disappears one hour after it was pushed
        msg.mDisappearTime = msg.mPushTimeInSeconds + 3600L;

        msg.mActionButton = new HomeMsg.ActionButton();
        msg.mActionButton.mType = isNativeBtnUrl ? 18 : 10;
        msg.mActionButton.mText = btnText;
        msg.mActionButton.mUrl = btnUrl;

        msg.mPortalUrl = btnUrl;
        msg.mPortalType = isNativeBtnUrl ? 18 : 10;

        homemsg.HomeMsgStore.saveMsg(msg);
    }

    @Override
    public void onDisappearMessage(String msgId, int msgType, int msgSubType, String targetMsgId) {
        postDisappearMessage(msgId, msgType, msgSubType, targetMsgId);
    }

    public final void postDisappearMessage(String msgId, int msgType, int msgSubType, String targetMsgId) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = msgId;
        msg.mMsgType = msgType;
        msg.mMsgSubType = msgSubType;
        msg.mDisappearStrategy = new HomeMsg.DisappearStrategy();
        msg.mDisappearStrategy.mDisappearType = 1;
        // The disappear target is the message identified by targetMsgId.
        msg.mDisappearStrategy.mDisappearMsgId = targetMsgId;
        homemsg.HomeMsgStore.saveMsg(msg);
    }

    public final void handlePayMessage(Object pushMsg) {
        // The cast is unchecked here; onPushMessage calls this only after its instanceof test, and
        // a null conversion result is skipped rather than stored.
        HomeMsg msg = HomeMsg.fromPayReq((DriverMsgPayReq) pushMsg);
        if (msg != null) {
            homemsg.HomeMsgStore.saveMsg(msg);
        }
    }
}
