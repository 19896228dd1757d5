/*
 * Lists the push link's frame types as a Wire ProtoEnum whose numbers are written on the wire.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

/** Frame types of the push link. */
public enum MsgType implements ProtoEnum {
    /** A pushed message (a PushMsg) from the gateway to the app. */
    kMsgTypeAppPushMessageReq(0x0101);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        // 0x0101 is serialised as 257.
        return value;
    }
}
