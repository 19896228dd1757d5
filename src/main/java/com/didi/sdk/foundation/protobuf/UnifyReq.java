/*
 * Wire message with three optional fields: an int id at tag 1 and two strings at tags 2 and 3. It
 * is made through the constructor or through Builder. It compares and hashes by all three fields,
 * and readers use the DEFAULT_ values for any field left null.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A DMC message: its message id (the handlers' target type) and its JSON body. */
public final class UnifyReq extends Message {
    /**
     * These are the values to read in place of a field that was absent and stays null.
     */
    public static final Integer DEFAULT_ID = 0;
    public static final String DEFAULT_MSG_ID = "";
    public static final String DEFAULT_MSG_BODY = "";

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg_id;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String msg_body;

    public UnifyReq(Integer id, String msg_id, String msg_body) {
        this.id = id;
        this.msg_id = msg_id;
        this.msg_body = msg_body;
    }

    private UnifyReq(Builder builder) {
        this(builder.id, builder.msg_id, builder.msg_body);
        // Keeps the unknown fields that the builder collected.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UnifyReq)) return false;
        UnifyReq o = (UnifyReq) other;
        // The comparison is null-safe per field, so a message with every field null equals any
        // other such message.
        return equals(id, o.id) && equals(msg_id, o.msg_id) && equals(msg_body, o.msg_body);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
        // For example, id 2 with both strings null gives (2 * 37 + 0) * 37 + 0 = 2738.
        return result * 37 + (msg_body != null ? msg_body.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<UnifyReq> {
        public Integer id;
        public String msg_id;
        public String msg_body;

        public Builder() {
        }

        public Builder(UnifyReq message) {
            super(message);
            // A null message leaves every builder field null.
            if (message == null) return;
            this.id = message.id;
            this.msg_id = message.msg_id;
            this.msg_body = message.msg_body;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder msg_body(String msg_body) {
            this.msg_body = msg_body;
            return this;
        }

        @Override
        public UnifyReq build() {
            return new UnifyReq(this);
        }
    }
}
