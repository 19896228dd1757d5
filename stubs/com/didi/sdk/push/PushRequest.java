// Stand-in for the push gateway client SDK (com.didi.sdk.push): one frame to send to the gateway.
package com.didi.sdk.push;

public class PushRequest {
    final int msgType;
    final byte[] data;
    final byte[] seqIdOut;
    final int priority;

    PushRequest(Builder b) {
        msgType = b.msgType;
        data = b.data == null ? new byte[0] : b.data;
        seqIdOut = b.seqIdOut;
        priority = b.priority;
    }

    public static class Builder {
        int msgType;
        byte[] data;
        byte[] seqIdOut;
        int priority;

        public Builder msgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder seqIdOut(byte[] seqIdOut) {
            this.seqIdOut = seqIdOut;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public PushRequest build() {
            return new PushRequest(this);
        }
    }
}
