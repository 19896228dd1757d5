/*
 * Wire enum whose one entry takes its number from the push client's own MsgType enum, so the two
 * always agree. AbsNormalDiPushListener compares each frame's msgType with it.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Frame types of the push link, as the foundation's listeners name them. */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(com.didi.sdk.protobuf.MsgType.kMsgTypeAppPushMessageReq.getValue());

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
