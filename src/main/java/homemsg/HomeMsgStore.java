/*
 * saveMsg passes the message to MsgManager.addMsg unchanged, with no check of its own.
 */
package homemsg;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import xj.MsgManager;

/** Keeps a home message the way the pushed ones are kept (and shown) by {@link MsgManager}. */
public final class HomeMsgStore {

    private HomeMsgStore() {
    }

    public static void saveMsg(HomeMsg msg) {
        MsgManager.addMsg(msg);
    }
}
