// Stand-in for the push gateway client SDK (com.didi.sdk.push): one frame read from the gateway.
package com.didi.sdk.push;

public class ByteArrayPushResponse {
    private final int msgType;
    private final byte[] seqId;
    private final byte[] originData;

    public ByteArrayPushResponse(int msgType, byte[] seqId, byte[] originData) {
        this.msgType = msgType;
        this.seqId = seqId;
        this.originData = originData;
    }

    public int getMsgType() {
        return msgType;
    }

    public byte[] getSeqId() {
        return seqId;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
