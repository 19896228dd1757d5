/*
 * Static forwarder: each message goes unchanged to MsgManager.addMsg, which passes it to
 * MsgHelper.
 */
package xj;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

/** The home message intake under the name the marketing push uses; hands on to {@link MsgManager}. */
public final class HomeMsgManager {
    private HomeMsgManager() {
    }

    public static void receiveMsg(HomeMsg msg) {
        MsgManager.addMsg(msg);
    }
}
