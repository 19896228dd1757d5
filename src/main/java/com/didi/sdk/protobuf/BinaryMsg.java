/*
 * Wraps a byte string as a Wire protobuf message with one bytes field at tag 1. The Builder gives
 * the usual copy-and-build path.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/** A message sent up the link as raw bytes. */
public final class BinaryMsg extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString data;

    public BinaryMsg(ByteString data) {
        this.data = data;
    }

    private BinaryMsg(Builder builder) {
        this(builder.data);
        // setBuilder carries the builder's unknown fields over to the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Two messages are equal when both data values are equal or both are null, using Wire's
        // null-safe equals.
        return other == this || (other instanceof BinaryMsg && equals(data, ((BinaryMsg) other).data));
    }

    @Override
    public int hashCode() {
        // Unlike PushMsg, the hash is computed on every call, and null data hashes to 0.
        return data != null ? data.hashCode() : 0;
    }

    public static final class Builder extends Message.Builder<BinaryMsg> {
        public ByteString data;

        public Builder() {
        }

        public Builder(BinaryMsg message) {
            super(message);
            if (message != null) this.data = message.data;
        }

        public Builder data(ByteString data) {
            this.data = data;
            return this;
        }

        @Override
        public BinaryMsg build() {
            return new BinaryMsg(this);
        }
    }
}
