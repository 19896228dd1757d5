/*
 * Receives DMC messages of type 90000 that carry a HomeMsg body and hands each body to
 * MsgManager.addMsg.
 */
package yj;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sg.MsgHandler;

import tg.DmcMsg;

import xj.MsgManager;

/**
 * {@link MsgHandler} for {@link HomeMsg}
 */
public class HomeMsgHandler implements MsgHandler<HomeMsg> {

    @Nullable
    @Override
    public int[] getTargetMsgTypes() {
        // Only message type 90000 is claimed, and each call builds a new array.
        return new int[]{90000};
    }

    @Override
    public void onReceived(@NotNull DmcMsg<HomeMsg> dmcMsg) {
        MsgManager.addMsg(dmcMsg.msgBody);
    }
}
