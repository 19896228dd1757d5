/*
 * Wire message with two optional fields: an int type at tag 1 and a text at tag 2. It is made
 * either through the public constructor or through Builder. It compares and hashes by both fields,
 * and readers use the DEFAULT_ values where a field is null.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A common pushed message: a business type and its text. */
public final class CommonMsgReq extends Message {
    /**
     * These are the values to read in place of a field that was absent and so stays null.
     */
    public static final Integer DEFAULT_RECOMMOND_TYPE = 0;
    public static final String DEFAULT_RECOMMOND_MSG = "";

    /**
     * The tag number fixes the field's place on the wire, so changing it breaks reading messages
     * written with the old tag.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer recommond_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String recommond_msg;

    public CommonMsgReq(Integer recommond_type, String recommond_msg) {
        this.recommond_type = recommond_type;
        this.recommond_msg = recommond_msg;
    }

    private CommonMsgReq(Builder builder) {
        this(builder.recommond_type, builder.recommond_msg);
        // Hands the builder to the base Message so the unknown fields the builder collected carry
        // over into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommonMsgReq)) return false;
        CommonMsgReq o = (CommonMsgReq) other;
        // Message's two-argument equals compares null-safely, so two messages whose fields are
        // both null are equal.
        return equals(recommond_type, o.recommond_type) && equals(recommond_msg, o.recommond_msg);
    }

    @Override
    public int hashCode() {
        int result = recommond_type != null ? recommond_type.hashCode() : 0;
        // For example, type 1 with a null text gives 1 * 37 + 0 = 37.
        return result * 37 + (recommond_msg != null ? recommond_msg.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<CommonMsgReq> {
        public Integer recommond_type;
        public String recommond_msg;

        public Builder() {
        }

        public Builder(CommonMsgReq message) {
            super(message);
            // A null message leaves an empty builder with both fields null.
            if (message == null) return;
            this.recommond_type = message.recommond_type;
            this.recommond_msg = message.recommond_msg;
        }

        public Builder recommond_type(Integer recommond_type) {
            this.recommond_type = recommond_type;
            return this;
        }

        public Builder recommond_msg(String recommond_msg) {
            this.recommond_msg = recommond_msg;
            return this;
        }

        @Override
        public CommonMsgReq build() {
            return new CommonMsgReq(this);
        }
    }
}
