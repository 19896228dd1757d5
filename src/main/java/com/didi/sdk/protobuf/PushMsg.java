/*
 * Defines a Wire protobuf envelope with a type integer, a byte payload and a p_id long at tags 1
 * to 3, plus a Builder for making and copying it.
 */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/** Envelope of a pushed message: its kind (a PushMessageType value), its body, and the push id. */
public final class PushMsg extends Message {
    /**
     * The constructor does not apply these defaults, so an unset field stays null in the message.
     */
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    public static final Long DEFAULT_P_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString payload;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long p_id;

    public PushMsg(Integer type, ByteString payload, Long p_id) {
        this.type = type;
        this.payload = payload;
        this.p_id = p_id;
    }

    private PushMsg(Builder builder) {
        this(builder.type, builder.payload, builder.p_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PushMsg)) return false;
        PushMsg o = (PushMsg) other;
        // Compares field by field and is null-safe, so two messages with all fields null are
        // equal.
        return equals(type, o.type) && equals(payload, o.payload) && equals(p_id, o.p_id);
    }

    @Override
    public int hashCode() {
        // hashCode is Message's cache field, and 0 means not yet computed.
        int result = hashCode;
        if (result == 0) {
            // Example: type 1 with null payload and null p_id gives (1*37+0)*37+0 = 1369.
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            result = result * 37 + (p_id != null ? p_id.hashCode() : 0);
            // A message whose hash really is 0, such as one with all fields null, recomputes it on
            // every call.
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public ByteString payload;
        public Long p_id;

        public Builder() {
        }

        public Builder(PushMsg message) {
            super(message);
            // A null message leaves all builder fields null.
            if (message == null) return;
            this.type = message.type;
            this.payload = message.payload;
            this.p_id = message.p_id;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        public Builder p_id(Long p_id) {
            this.p_id = p_id;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
