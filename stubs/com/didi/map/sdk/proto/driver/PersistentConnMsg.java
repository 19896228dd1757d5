// Stand-in for the map SDK's generated protobuf message PersistentConnMsg (com.didi.map.sdk.proto.driver, not served):
// one typed message sent over the long connection, encoded by the served wire runtime.
package com.didi.map.sdk.proto.driver;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PersistentConnMsg extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final Type type;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString msg;

    public PersistentConnMsg(Type type, ByteString msg) {
        this.type = type;
        this.msg = msg;
    }

    private PersistentConnMsg(Builder builder) {
        this(builder.type, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PersistentConnMsg && equals(type, ((PersistentConnMsg) other).type)
                && equals(msg, ((PersistentConnMsg) other).msg);
    }

    @Override
    public int hashCode() {
        // Only msg feeds the hash in this stub, so messages that differ only in type collide; a
        // Wire-generated message mixes every field, type included, and caches the result.
        return msg != null ? msg.hashCode() : 0;
    }

    public enum Type implements ProtoEnum {
        ReportDrvStatus(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<PersistentConnMsg> {
        public Type type;
        public ByteString msg;

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public PersistentConnMsg build() {
            return new PersistentConnMsg(this);
        }
    }
}
