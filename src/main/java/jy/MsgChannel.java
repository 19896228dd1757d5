package jy;

import com.didi.sdk.protobuf.BinaryMsg;

import java.math.BigInteger;

public interface MsgChannel {

    /**
     * Returns a BigInteger for each sent message.
     */
    public BigInteger send(int type, BinaryMsg msg);

    public void setMessageListener(MessageListener listener);

    public boolean isConnected();
}
