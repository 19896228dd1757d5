/*
 * Copies id (or UnifyReq.DEFAULT_ID when absent) and msg_id from the push, then lets parseBody
 * turn msg_body into T for the handler.
 */
package message;

import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.squareup.wire.Wire;

import handler.MsgHandler;

/** A DMC message read from a UnifyReq push, its body parsed for the handler it goes to. */
public class DmcMessage<T> extends DmcMsg<T> {

    public DmcMessage(UnifyReq req, MsgHandler<T> handler) {
        msgType = Wire.get(req.id, UnifyReq.DEFAULT_ID);
        msgId = req.msg_id;
        msgBody = parseBody(req.msg_body, handler, MsgHandler.class);
    }
}
