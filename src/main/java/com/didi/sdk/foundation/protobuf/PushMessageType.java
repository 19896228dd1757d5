/*
 * Wire enum with values 1 to 4. AbsNormalDiPushListener compares a PushMsg envelope's type with
 * getValue to decide whether the payload is the listener's kind, and the marketing listener
 * reports 3.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Kinds of pushed message, carried in PushMsg.type. */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeCommonMsgReq(1),
    kPushMessageTypeUnifyReq(2),
    kPushMessageTypeMarketingMsgReq(3),
    kPushMessageTypeDriverMsgPayReq(4);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
