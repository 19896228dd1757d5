/*
 * Static, non-instantiable forwarder; each message goes unchanged to MsgHelper.handleHomeMsg on
 * the caller's thread.
 */
package xj;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import homemsg.MsgHelper;

/** Takes in the home messages that arrive by push and hands them to the message flow. */
public final class MsgManager {
    private MsgManager() {
    }

    public static void addMsg(HomeMsg msg) {
        MsgHelper.handleHomeMsg(msg);
    }
}
