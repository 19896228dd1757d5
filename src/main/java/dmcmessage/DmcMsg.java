/*
 * Builds a new instance of this subclass and copies the type, id and body fields into it. The body
 * object is shared, not cloned.
 */
package dmcmessage;

/** A DMC message under the name the in-trip receivers use. */
public class DmcMsg<T> extends tg.DmcMsg<T> {

    /** The same message (type, id and parsed body) under this name. */
    public static <T> DmcMsg<T> of(tg.DmcMsg<T> msg) {
        DmcMsg<T> copy = new DmcMsg<>();
        copy.msgType = msg.msgType;
        copy.msgId = msg.msgId;
        copy.msgBody = msg.msgBody;
        return copy;
    }
}
