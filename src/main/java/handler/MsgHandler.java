/*
 * A handler lists the message ids it takes; onReceived gets each match.
 */
package handler;

import tg.DmcMsg;

/** Handles the DMC messages (UnifyReq pushes) whose id is one of its target types. */
public interface MsgHandler<T> {
    int[] getTargetMsgTypes();

    void onReceived(DmcMsg<T> dmcMsg);
}
