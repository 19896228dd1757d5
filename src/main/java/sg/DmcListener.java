/*
 * Implementers name their message types in getTargetMsgTypes, and onReceived takes one typed
 * message.
 */
package sg;

import tg.DmcMessage;

/** Receives the JSON DMC messages of its target types. */
public interface DmcListener<T> {
    int[] getTargetMsgTypes();

    void onReceived(DmcMessage<T> dmcMsg);
}
