/*
 * Wire message holding one optional string, the order id, at tag 1. It is made through the
 * constructor or through Builder, and its equality and hash depend on that id alone, null
 * included.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A pushed payment notice: the order (oid) the passenger has paid for. */
public final class DriverMsgPayReq extends Message {
    /**
     * This is the value to read in place of oid when the field was absent and stays null.
     */
    public static final String DEFAULT_OID = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;

    public DriverMsgPayReq(String oid) {
        this.oid = oid;
    }

    private DriverMsgPayReq(Builder builder) {
        this(builder.oid);
        // Keeps the unknown fields that the builder collected.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DriverMsgPayReq)) return false;
        return equals(oid, ((DriverMsgPayReq) other).oid);
    }

    @Override
    public int hashCode() {
        // A null oid hashes to 0.
        return oid != null ? oid.hashCode() : 0;
    }

    public static final class Builder extends Message.Builder<DriverMsgPayReq> {
        public String oid;

        public Builder() {
        }

        public Builder(DriverMsgPayReq message) {
            super(message);
            // A null message gives an empty builder.
            if (message == null) return;
            this.oid = message.oid;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        @Override
        public DriverMsgPayReq build() {
            return new DriverMsgPayReq(this);
        }
    }
}
