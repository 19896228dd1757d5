/*
 * Bridges the push layer's DmcListener callback to the receiver's own overload: the default method
 * rewraps each incoming message with DmcMsg.of, so implementers write only onReceived(DmcMsg).
 */
package dmcreceiver;

import dmcmessage.DmcMsg;
import sg.DmcListener;
import tg.DmcMessage;

/**
 * A receiver of the JSON DMC messages of its target types, as the in-trip receivers are written;
 * the push layer finds it as a {@link DmcListener} and hands each message on to
 * {@link #onReceived(DmcMsg)}.
 */
public interface DmcMsgReceiver<T> extends DmcListener<T> {

    void onReceived(DmcMsg<T> dmcMsg);

    @Override
    default void onReceived(DmcMessage<T> dmcMsg) {
        onReceived(DmcMsg.of(dmcMsg));
    }
}
